/*
 * Drives the waiting screen of an outgoing call invite: a per-second countdown text, a progress
 * ring filled in tenth-of-a-second steps and an avatar animation. When a result arrives, it
 * replaces the screen with a result dialog that has its own button countdown. All timing runs as
 * Runnables posted on one Handler bound to the constructing thread's Looper, and UI refreshes go
 * through that Handler's messages 100 to 400. A caller constructs it, sets a CountdownListener,
 * then calls startCountdown and scheduleTimeout; showStatus or showStatusWithFlag later shows a
 * dialog, and release drops every pending task. In this class, inviteCountdown and popupCountdown
 * only decrease and progress only increases; none of them is ever reset.
 */
package app.call.ui;

import ui.helpers.ScreenUtils;

import app.session.CopyWritingPicker;
import app.session.InitStore;

import app.dialog.AIInviteDialog;

import utils.AnimUtils;
import utils.DeviceUtils;
import utils.LogUtils;
import utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import widget2.CircleProgressView;

import com.opensource.svgaplayer.SVGAImageView;

public class InvitePopup {

    public static final String TAG = "OXXO6OO";

    public final Context context;
    public final View rootView;

    public final TextView countdownText; // 主界面显示的倒计时文本
    public final SVGAImageView svgaView; // 主界面SVGA动画

    public final ImageView avatarView;   // 头像动画视图
    public final CircleProgressView progressBar; // 圆形进度条

    // 倒计时相关常量
    private static final long SECOND_MILLIS = 1000L; // 每秒更新

    public final long timeoutMillis;  // 总超时时间（毫秒）

    public final float progressStep;  // 进度条每次更新步长（百分比）

    public int inviteCountdown; // 邀请等待总倒计时（秒）

    public int followState; // 状态 0 未关注 1 已关注

    public float progress = 0f; // 当前进度百分比0～100f

    public CountdownListener listener;

    public final TextView descText;

    /**
     * Last status passed to showStatus; resumeCountdown reads it to decide whether the dialog
     * countdown should restart.
     */
    public int status;


    /**
     * Read once from the init config, decremented only by countdownTask and shown in the button
     * text. It is not reset when a new dialog is built, so a later dialog continues from whatever
     * seconds remain.
     */
    public int popupCountdown; // 弹窗点击事件之前的倒计时

    private static final int STATE_IDLE = -1;      // 未处理

    private static final int STATE_PROCESSING = 1;      // 正在处理

    private static final int STATE_ENDED = 2;      // 已结束

    /**
     * In this class, only inviteTask sets PROCESSING, and it reads ENDED to skip the cancel
     * callback; other values arrive through setDialogState.
     */
    public int dialogState = STATE_IDLE;

    public AIInviteDialog dialog; // 邀请结果弹窗

    // 启动倒计时和进度条：
    public void startCountdown() {
        countdownText.setVisibility(View.VISIBLE);
        refreshTimeText();

        // 每秒刷新邀请倒计时
        handler.postDelayed(acceptTimeoutTask, SECOND_MILLIS);

        // The progress ring gets its first step after 100 ms, ten times as often as the text
        // countdown.
        handler.postDelayed(progressTask, SECOND_MILLIS / 10);

        AnimUtils.start(avatarView);// 启动头像动画
    }

    public final void dismissDialog() {
        // Dismissing is skipped when the host activity is no longer valid.
        if (dialog != null && dialog.isShowing() && DeviceUtils.isActivityValid(context)) {
            dialog.dismiss();
        }
    }

    // 展示超时后结束的view
    public final void showEndView() {
        rootView.setVisibility(View.GONE);
        countdownText.setText("");
        svgaView.setVisibility(View.VISIBLE);
        svgaView.startAnimation();
        descText.setText(CopyWritingPicker.getInstance().randomInviteWait15sAfter());
    }

    public Handler getHandler() {
        return handler;
    }

    // 展示弹窗提示
    public final void showDialog() {
        if (dialog != null && DeviceUtils.isActivityValid(context)) {
            dialog.show();
        }
    }

    public int getDialogState() {
        return dialogState;
    }

    public synchronized void setDialogState(int dialogState) {
        this.dialogState = dialogState;
    }

    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public final void closeDialog() {
        if (listener != null) {
            // The countdown is removed first, so no later tick can edit the dialog or end it after
            // it closes.
            handler.removeCallbacks(countdownTask);
            dismissDialog();
            listener.onClose();
        }
    }

    public final void notifyAccept() {
        // Each notify method acts only when a listener is set; without one, even the dialog
        // dismissal is skipped.
        if (listener != null) {
            dismissDialog();
            listener.onAccept();
        }
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void notifyStatusChange(int status) {
        if (listener != null) {
            dismissDialog();
            listener.onStatusChange(status);
        }
    }

    public final void notifyTimeout() {
        if (listener != null) {
            dismissDialog();
            listener.onTimeout();
        }
    }

    // ---------------------- 构造函数 ----------------------
    public InvitePopup(Context context,
                       View rootView,
                       ImageView avatarView,
                       CircleProgressView progressBar,
                       TextView countdownText,
                       TextView descText,
                       SVGAImageView svgaView) {
        this.context = context;
        this.rootView = rootView;
        this.countdownText = countdownText;
        this.descText = descText;
        this.svgaView = svgaView;
        this.avatarView = avatarView;
        this.progressBar = progressBar;

        // 初始化progressBar属性:设置内环和外环宽度
        progressBar.setInnerStrokeWidth(ScreenUtils.dp2pxWithContext(context, 5.0f));
        progressBar.setStrokeWidth(ScreenUtils.dp2pxWithContext(context, 5.0f));

        // The configured accept timeout in seconds is scaled to milliseconds, for example 30
        // becomes 30000 ms, for scheduleTimeout.
        timeoutMillis = StringUtils.toInt(InitStore.getInstance().getInitBean().getInitConfig().getRtcAcceptTimeout(), 30) * 1000L;

        inviteCountdown = InitStore.getInstance().getInitBean().getInitConfig().getRtcChannelInviteCountdown();

        popupCountdown = InitStore.getInstance().getInitBean().getInitConfig().getAppPopUpCountdown();

        // Each step is one tenth of a second's share of 100 percent. With inviteCountdown 15 the
        // step is 100/15/10 ≈ 0.667, and 150 ticks of 100 ms fill the ring in the same 15 seconds
        // the text counts down.
        progressStep = (float) (100.0 / inviteCountdown / 10);

        // 随机展示匹配中的描述文案
        String waitContent = CopyWritingPicker.getInstance().randomInviteWait15s();
        if (StringUtils.isNotEmpty(waitContent)) {
            descText.setText(waitContent);
        }

        AnimUtils.prepare(avatarView, 3000L);// 初始化头像动画
    }

    /**
     * Uses the Looper of the constructing thread, so the object must be built on a thread that has
     * one. All view updates below then run on that thread.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 100 redraws the dialog button with the seconds left, 200 redraws the countdown
                // text, 300 opens the timeout dialog (status 4) and 400 applies progress capped at
                // 100.
                case 100: {
                    dialog.setButtonText("OK<font color='#FF5486'>(" + popupCountdown + "s)</font>", true);
                    break;
                }
                case 200: {
                    refreshTimeText();
                    break;
                }
                case 300: {
                    showStatus(4, null);
                    break;
                }
                case 400: {
                    if (progress <= 100) {
                        progressBar.setProgress(progress);
                    } else {
                        progressBar.setProgress(100);
                    }
                    break;
                }
            }
        }
    };

    // 倒计时任务：每隔1秒刷新邀请倒计时
    public final Runnable acceptTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // At 0 the end view replaces the waiting view; otherwise the text is redrawn and the
            // task posts itself again one second later.
            inviteCountdown--;
            if (inviteCountdown == 0) {// 倒计时结束，显示超时界面
                showEndView();
                getHandler().removeCallbacks(this);
                return;
            }

            // 继续倒计时
            getHandler().sendEmptyMessage(200);
            getHandler().postDelayed(this, SECOND_MILLIS);
        }
    };

    // 定义弹窗点击事件倒计时任务，每1秒更新一次
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            popupCountdown--;

            // Passes 2 (STATE_ENDED) to onStatusChange when the seconds run out before the button
            // is pressed.
            if (popupCountdown == 0) {// 倒计时结束，仍没点击OK按钮，消失弹窗弹出匹配失败的弹窗
                notifyStatusChange(STATE_ENDED);
                getHandler().removeCallbacks(this);
                return;
            }

            // 更新按钮文字
            getHandler().sendEmptyMessage(100);

            // 继续倒计时
            getHandler().postDelayed(this, SECOND_MILLIS);
        }
    };

    // 用户发起通话后，没有及时处理
    public final Runnable inviteTask = new Runnable() {

        @Override
        public void run() {
            // When the invite has already ended, the cancel callback and the timeout dialog are
            // both skipped.
            if (getDialogState() == STATE_ENDED) {// 处于结束状态，则不调用取消接口
                getHandler().removeCallbacks(this);
                return;
            }
            notifyCancel();
            // Marking the state as PROCESSING before the dialog message is sent records that the
            // timeout was handled.
            setDialogState(STATE_PROCESSING);
            getHandler().sendEmptyMessage(300); // 展示超时弹窗
            getHandler().removeCallbacks(this);
        }
    };

    public final Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            // 按固定比例增加进度
            progress = progress + progressStep;

            getHandler().sendEmptyMessage(400);

            // 到达100%后停止更新
            if(progress > 100) {
                getHandler().removeCallbacks(InvitePopup.this.progressTask);
            } else {
                // 继续0.1秒后再刷新
                getHandler().postDelayed(this, SECOND_MILLIS / 10);
            }
        }
    };

    public final void refreshTimeText() {
        // Pads single digits, so 7 gives "00:07" and 15 gives "00:15".
        if (inviteCountdown < 10) {
            countdownText.setText(("00:0").concat(String.valueOf(inviteCountdown)));
        } else {
            countdownText.setText(("00:").concat(String.valueOf(inviteCountdown)));
        }
    }

    public void showStatus(int status, String message) {
        LogUtils.log(TAG, "-->status:" + status + ",desc:" + message);
        this.status = status;// 用于重新进入处理流程

        // 创建新的弹窗
        dismissDialog();
        dialog = new AIInviteDialog(context);

        String desc = message;
        String buttonText;
        // The dialog's icon (AIInviteDialog sets it as an image): the invite dialog icon, as the video room's dialog uses.
        int contentResId = R.mipmap.ic_invite_dialog;
        boolean isEnabled = true;

        switch (status) {
            case 1:
                // Busy (1): the button reads Follow until followState is 1. The button is disabled
                // and the close icon hidden, and no countdown is started.
                buttonText = (followState == 0) ? "Follow" : "OK";
                if (StringUtils.isEmpty(desc)) {
                    desc = CopyWritingPicker.getInstance().randomInviteBusy();
                }
                dialog.setCloseVisible(false);
                isEnabled = false;
                contentResId = R.mipmap.ic_invite_dialog;
                break;
            case 2:
                buttonText = "OK<font color='red'>(" + popupCountdown + "s)</font>";
                if (StringUtils.isEmpty(desc)) {
                    desc = CopyWritingPicker.getInstance().randomInviteOffline();
                }
                dialog.setCloseVisible(true);
                contentResId = R.mipmap.ic_invite_dialog;
                break;
            case 3:
                buttonText = "Send a message";
                if (StringUtils.isEmpty(desc)) {
                    desc = CopyWritingPicker.getInstance().randomInviteReject();
                }
                dialog.setCloseVisible(true);
                isEnabled = false;
                contentResId = R.mipmap.ic_invite_dialog;
                break;
            default:
                // Any other status, including 4 from inviteTask, shows the timeout text with the
                // countdown button.
                buttonText = "OK<font color='red'>(" + popupCountdown + "s)</font>";
                if (StringUtils.isEmpty(desc)) {
                    desc = CopyWritingPicker.getInstance().randomInviteTimeout();
                }
                dialog.setCloseVisible(true);
        }

        // 设置内容和回调
        dialog.setContent(contentResId, desc, buttonText, isEnabled);
        dialog.setListener(new AIInviteDialog.InviteListener() {
            @Override
            public void onConfirm() {
                // 处理确认事件
                if (status == 1) {
                    // 判断是否已关注
                    if (followState == 0) {
                        notifyTimeout();
                    } else {
                        // 关闭弹窗
                        closeDialog();
                    }
                } else if (status == 3) {
                    notifyAccept();
                } else {
                    // For 2, 4 and others, the countdown stops before the status is reported, so
                    // countdownTask cannot report again later.
                    getHandler().removeCallbacks(countdownTask);
                    notifyStatusChange(status);
                }
            }

            @Override
            public void onClose() {
                // 关闭弹窗
                closeDialog();
            }
        });
        // Assumes the context is an Activity; any other Context fails at this cast.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            showDialog();
        }
        // Only offline (2) and timeout (4) count down. Removing first keeps a single copy of the
        // task, so the countdown never ticks twice per second.
        if(status == 2 || status == 4) {
            getHandler().removeCallbacks(countdownTask);
            getHandler().postDelayed(countdownTask, SECOND_MILLIS);
        }
    }

    public void showStatusWithFlag(int status, String desc, int isFollow) {
        // The follow flag is stored before showStatus runs, because the status 1 button text reads
        // it.
        this.followState = isFollow;
        showStatus(status, desc);
    }

    public void pauseCountdown() {
        // Nothing is removed when no dialog is showing, and popupCountdown keeps its value for
        // resumeCountdown.
        if(isDialogShowing()) {
            getHandler().removeCallbacks(countdownTask);// 暂停倒计时
        }
    }

    public void resumeCountdown() {
        LogUtils.log(TAG, "-->busyStatus:" + status);
        if (isDialogShowing() && (status == 2 || status == 4)) {
            // The task is posted with no delay, so one second is taken off popupCountdown at once
            // on resume.
            getHandler().post(countdownTask);// 重新开始倒计时
        }
    }

    /**
     * Clears the four timed tasks and the end animation; the dialog and the avatar animation are
     * left as they are.
     */
    public void release() {
        // 停止所有定时任务
        handler.removeCallbacks(acceptTimeoutTask);
        handler.removeCallbacks(countdownTask);
        handler.removeCallbacks(inviteTask);
        handler.removeCallbacks(progressTask);
        svgaView.stopAnimation();
    }

    // ---------------------- 启动接听超时任务 ----------------------
    public void scheduleTimeout() {
        // inviteTask fires once after timeoutMillis unless release removes it first.
        handler.postDelayed(inviteTask, timeoutMillis);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onAccept();   // 拒绝弹窗中点击发送消息
        void onTimeout();  // 忙碌弹窗中点击关注
        void onCancel();     // 邀请超时未处理
        void onStatusChange(int status); // 按钮点击或倒计时结束时回调状态
        void onClose();// 单纯的关闭弹窗
    }
}
