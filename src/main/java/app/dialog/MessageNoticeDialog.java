/*
 * Shows a banner at the top of the screen for an incoming recent-contact message, plays a sound,
 * and closes itself after three seconds. tryShow is the entry point. It skips certain screens, app
 * states, system senders and configured link conditions, then builds and shows the banner for
 * text, image and video messages while the activity is alive. The constructor sets up the window,
 * looks up views and binds data, in that order. An upward swipe dismisses the banner, and any
 * other release opens the P2P chat.
 */
package app.dialog;

import ui.helpers.CommonUtils;
import ui.helpers.ImageUtils;

import utils.DeviceUtils;
import utils.CollectionUtils;
import utils.LinkUtils;
import utils.LogUtils;
import utils.StringUtils;

import app.session.InitStore;
import app.stats.StatisEngine;
import app.rtm.RtcManager;

import aicall.beinvite.AICallInviteActivity;
import aicall.beinvite.AIChatActivity;
import aicall.beinvite.AIChatVideoActivity;
import aicall.beinvite.BeInviteActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.dravano.platform.base.BaseApplication;
import com.netease.nim.helper.UserInfoHelper;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 消息提示弹窗
 */
@SuppressWarnings("all")
public class MessageNoticeDialog extends Dialog {
    private final static String TAG = MessageNoticeDialog.class.getSimpleName();

    /**
     * Y positions of the last ACTION_DOWN and ACTION_UP, compared in onTouchEvent to tell an
     * upward swipe from a tap.
     */
    private float startY, endY;
    private RecentContact contact;

    /**
     * Cast to Activity in show, dismiss and the user-info callback, so it must be an Activity.
     */
    private Context context;

    private ImageView avatarView;

    private TextView nameView;

    private TextView contentView;

    /**
     * Plays the arrival sound. It is created in bindMessage and stopped by dismiss and by the
     * auto-dismiss timer.
     */
    private AsyncPlayer player;

    public MessageNoticeDialog(@NonNull Context context, RecentContact contact) {
        // notification dialog style
        super(context, 2131951966);
        this.context = context;
        this.contact = contact;
        // initWindow must run first because setContentView supplies the views that findViews looks
        // up, and bindMessage writes into those views.
        initWindow();
        findViews();
        bindMessage();
    }

    /**
     * Returns the shown dialog, or null when a guard suppresses it or the message type is not
     * text, image or video.
     */
    public static MessageNoticeDialog tryShow(Context context, RecentContact contact) {
        // No banner appears on the chat, video chat, picture selector, call invite or be-invite
        // screens.
        if (context instanceof AIChatActivity) {
            return null;
        }

        if (context instanceof AIChatVideoActivity) {
            return null;
        }

        if (context instanceof PictureSelectorTransparentActivity) {
            return null;
        }

        if (context instanceof PictureSelectorSupporterActivity) {
            return null;
        }

        if (context instanceof AICallInviteActivity) {
            return null;
        }

        if (context instanceof BeInviteActivity) {
            return null;
        }

        // Also suppressed whenever BaseApplication.foregroundState equals 1.
        if (BaseApplication.foregroundState == 1) {
            return null;
        }

        // Image messages whose display name is hy_market_loading are skipped.
        if (contact.getAttachment() instanceof ImageAttachment) {
            ImageAttachment attachment = (ImageAttachment) contact.getAttachment();
            if (CollectionUtils.isNotEmpty(attachment)) {
                if (attachment.getDisplayName().equals("hy_market_loading")) {
                    return null;
                }
            }
        }

        // Messages from the configured system-notify account never produce a banner.
        if (contact.getContactId().equals(InitStore.getInstance().getInitBean().getSystemNotifyId())) {
            return null;
        }

        // An opened recharge URL, or a secure domain that LinkUtils does not allow, suppresses the
        // banner; each loop returns on the first match.
        if (CollectionUtils.isNotEmpty(InitStore.getInstance().getInitBean().getConfigCollection())) {
            if (CollectionUtils.isNotEmpty(InitStore.getInstance().getInitBean().getConfigCollection().getRechargeUrl())) {
                for (String s : InitStore.getInstance().getInitBean().getConfigCollection().getRechargeUrl()) {
                    if (LinkUtils.isUrlOpened(s)) {
                        return null;
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(InitStore.getInstance().getInitBean().getConfigCollection().getSecureDomain())) {
                for (String s : InitStore.getInstance().getInitBean().getConfigCollection().getSecureDomain()) {
                    if (!LinkUtils.isDomainAllowed(s)) {
                        return null;
                    }
                }
            }
        }

        MessageNoticeDialog dialog = null;

        // Other message types fall through the switch and leave dialog null.
        if (DeviceUtils.isActivityAlive(context)) {
            switch (contact.getMsgType()) {
                case text:
                case image:
                case video:
                    dialog = new MessageNoticeDialog(context, contact);
                    dialog.show();
                    break;
            }
        }

        return dialog;
    }

    private void bindMessage() {

        // The sound starts during construction, before show is called. The false argument plays it
        // once without looping.
        player = new AsyncPlayer(TAG);
        // new message sound
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131820548");
        player.play(context, uri, false, AudioManager.STREAM_RING);

        // Name and avatar load asynchronously, so the callback first checks whether the activity
        // has finished or been destroyed. A failure leaves the views unchanged.
        UserInfoHelper.getUser(contact.getContactId(), new UserInfoHelper.FetchUserInfoListener() {
            @Override
            public void success(NimUserInfo nimUserInfo) {
                Activity activity = (Activity) context;
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    return;
                }

                ImageUtils.loadUrlAvatar(avatarView, nimUserInfo.getAvatar());
                nameView.setText(nimUserInfo.getName());
            }

            @Override
            public void failed(String error) {

            }
        });

        String content = contact.getContent();

        // Image and video messages show a localized label instead of the raw content.
        if (contact.getMsgType() == MsgTypeEnum.image) {
            content = CommonUtils.getAppString(R.string.belsavan_im_image);
        } else if (contact.getMsgType() == MsgTypeEnum.video) {
            content = CommonUtils.getAppString(R.string.belsavan_im_video);
        }

        contentView.setText(content);

        // After 3 * 1000 = 3000 ms the sound stops and the banner closes if it is still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.stop();
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        }, 3 * 1000);
    }

    private void findViews() {
        avatarView = findViewById(R.id.avatar_iv);
        nameView = findViewById(R.id.nickname_tv);
        contentView = findViewById(R.id.description_tv);
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // notification layout
        setContentView(2131558523);
        setCancelable(false);setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing while RtcManager reports video enabled. Otherwise only P2P sessions with a
     * non-empty contact id log event E00221, open the chat and close the banner.
     */
    public void openSession() {
        if (RtcManager.getInstance().isVideoEnabled()) {
            return;
        }

        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            if (StringUtils.isEmpty(contact.getContactId())) {
                return;
            }

            StatisEngine.getInstance().postEvent("E00221", "click", contact.getContactId());
            AIChatActivity.launch(getContext(), contact.getContactId());
            dismiss();
        }
    }

    @Override
    public void dismiss() {

        // The sound stops even when the activity is destroyed and super.dismiss is skipped.
        player.stop();

        if (((Activity) context).isDestroyed()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                LogUtils.log(TAG,"start_y"+startY);
                break;
            case MotionEvent.ACTION_UP:
                endY = event.getY();
                LogUtils.log(TAG,"end_y"+endY);

                // An upward move of more than 50 pixels counts as a swipe. For example, start 120
                // and end 60 gives -60 and dismisses, while end 100 gives -20 and opens the chat.
                if (endY < startY && (endY - startY) < -50) {
                    // 上滑删除提醒;
                    dismiss();
                } else {
                    // 点击进入聊天;
                    openSession();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Showing is skipped for a destroyed activity, the same guard dismiss uses.
        if (((Activity) context).isDestroyed()) {
            return;
        }

        // The window attributes below are applied after super.show.
        super.show();

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.TOP;
        // The assignment replaces every other flag, and FLAG_NOT_TOUCH_MODAL lets touches outside
        // the banner reach the activity beneath.
        attr.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // A transparent background with zero dim keeps the screen underneath fully visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);

        getWindow().setAttributes(attr);
    }


}
