package aicall.beinvite;

import ui.helpers.CommonUtils;

import ui.helpers.ActivityHelper;

import app.rtm.RtcManager;

import utils.AnimUtils;

import app.session.InitStore;

import utils.CollectionUtils;
import utils.StringUtils;
import utils.VideoUtils;

import ui.helpers.ImageUtils;

import app.session.AccountManager;

import router.PageRouter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.ChargeStatusBean;
import com.belsavan.call.bean.InviteErrorItem;
import com.belsavan.call.bean.ProviderUserBean;
import com.belsavan.call.biz.aichat.adapter.AIInviteLabelAdapter;
import com.belsavan.call.databinding.A3beinvite9dcall5sctivityBinding;
import com.belsavan.call.vm.AICallBeinviteViewModel;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

import java.util.HashMap;
import java.util.Map;

public class BeInviteActivity extends BaseActivity<A3beinvite9dcall5sctivityBinding, AICallBeinviteViewModel> implements View.OnClickListener {

    public int inviteType;
    public ChannelInfo channelInfo;
    public AIInviteLabelAdapter labelAdapter;

    public static void start(Context context, int beInvitedType, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, BeInviteActivity.class);
        intent.putExtra("beInvitedType", beInvitedType);
        intent.putExtra("channelInfo", channelInfo);
        // NEW_TASK lets callers start this screen from a non-Activity context, such as the
        // application or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void initListeners() {
        viewModel.init(this, channelInfo, inviteType);
        // Video stays off for type 1 invites, and finish turns it off again.
        RtcManager.getInstance().setVideoEnabled(inviteType != 1);
        binding.backImage.setOnClickListener(this);
        binding.effectView.setOnClickListener(this);
        binding.hangupImage.setOnClickListener(this);
        viewModel.startRinging();

        ///获取被邀请信息
        viewModel.loadProviderUser(channelInfo.getFromUserId());
        startTimeoutTimer();
    }

    @Override
    public void initStatusBar() {
        // A missing extra defaults to type 3. Both fields must be set before initListeners runs,
        // because it uses them right away.
        inviteType = getIntent().getIntExtra("beInvitedType", 3);
        channelInfo = (ChannelInfo) getIntent().getSerializableExtra("channelInfo");
    }

    @Override
    public void initData() {
        viewModel.providerUser.observe(this, this::bindUserInfo);
        viewModel.inviteError.observe(this, this::handleInviteError);
        viewModel.error.observe(this, this::showError);
        viewModel.chargeStatus.observe(this, this::handleChargeStatus);
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        ActivityHelper.registerCrashHandler(this, null);
    }

    public final void startTimeoutTimer() {
        // Timeout per invite type, taken from the init config (default 30)
        long timeout;
        if (inviteType == 1) {
            // For example, a config value of "45" gives a 45000 ms timeout; a value that can't be
            // parsed falls back to 30, giving 30000 ms.
            timeout = StringUtils.parseIntOrDefault(InitStore.getInstance().getInitBean().getInitConfig().getTargetUserTimeOut(), 30) * 1000L;
        } else if (inviteType == 2 || inviteType == 3) {
            timeout = StringUtils.parseIntOrDefault(InitStore.getInstance().getInitBean().getInitConfig().getRtcForwardAcceptTimeout(), 30) * 1000L;
        } else {
            timeout = 30L;
        }
        // When the delay runs out, cancelInvite(false) fires, which counts as a non-user cancel.
        handler.postDelayed(timeoutRunnable, timeout);
    }

    public final Runnable timeoutRunnable = () -> cancelInvite(false);

    public final void bindUserInfo(ProviderUserBean textBean) {
        ImageUtils.loadUrl(binding.avatarImage, textBean.getFace());
        binding.statusText.setText(textBean.getNickName());
        // The label list and its adapter are created only when tags exist; otherwise labelAdapter
        // stays null.
        if (CollectionUtils.isNotEmpty(textBean.getTagList())) {
            initLabelList();
            labelAdapter.addData(textBean.getTagList());
        }
        if (StringUtils.isNotEmpty(textBean.getVideoFace())) {
            playVideoFace(textBean.getVideoFace());
        } else {
            binding.videoView.setVisibility(View.GONE);
        }
    }

    public final void playRingtone() {
        AnimUtils.fadeOut(binding.avatarImage, 2000L);
        binding.rootLayout.setBackgroundColor(CommonUtils.getColor2(this, R.color.black));
        binding.videoView.start();
    }

    private void replayRingtone(String url, MediaPlayer mp) {
        VideoUtils.loadVideo(this, binding.videoView, url);
        binding.videoView.start();
    }

    private void onVideoPrepared(MediaPlayer mp) {
        playRingtone();
    }

    public final void goCharge() {
        viewModel.triggerMsgEvent(channelInfo.getFromUserId(), 3);
        PageRouter.openPage(this, "P00030", channelInfo.getFromUserId(), "P00030", true);
    }

    public final void goRepurchase() {
        if (!AccountManager.getInstance().isVip()) {
            PageRouter.openPage(this, "P00030", true);
            return;
        }
        AICallInviteActivity.launch(this, channelInfo.getFromUserId(), "repurchase");
        finish();
    }

    public final Map<String, Object> getStatParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("invitedType", inviteType);
        return map;
    }

    public final void initLabelList() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.memberList.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new AIInviteLabelAdapter(this);
        binding.memberList.setAdapter(labelAdapter);
    }

    public final void cancelInvite(boolean userClick) {
        // The timer is stopped first, so a pending timeout can't send a second cancel after this
        // one.
        cancelTimeoutTimer();
        if (inviteType == 1) {
            // The two calls use opposite codes. Type 1 sends "1" for a user tap and "2" for a
            // timeout. Types 2 and 3 send "0" for a tap and "1" for a timeout.
            viewModel.invite(channelInfo, !userClick ? "2" : "1");
        } else if (inviteType == 2 || inviteType == 3) {
            viewModel.endCall(userClick ? "0" : "1");
        }
    }

    public final void cancelTimeoutTimer() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public final void acceptCall() {
        // The timer stops before any check. If a membership dialog stops the accept, the invite no
        // longer times out.
        cancelTimeoutTimer();
        if (inviteType == 1) {
            if (!AccountManager.getInstance().isVip()) {  //不是会员
                PageRouter.openPage(this, "P00032", false);
                return;
            }
            viewModel.replyInvite(channelInfo);  //回复  会员
        } else if (inviteType == 2) {
            acceptInvite();
        } else if (inviteType == 3) {
            goRepurchase();
        }
    }

    public final void acceptInvite() {
        if (!AccountManager.getInstance().isVip()) {
            PageRouter.openPage(this, "P00030", true);
            return;
        }
        if (!AccountManager.getInstance().isFirstCharged()) {  //没有充值
            goCharge();
            return;
        }
        viewModel.loadChargeStatus();
    }

    public final void onCancelClicked() {
        // The tag marks the first tap. Only that tap sends a cancel; later taps just show the
        // loading dialog.
        if (binding.hangupImage.getTag() == null) {
            binding.hangupImage.setTag(true);
            cancelInvite(true);
        } else {
            showLoadingDialog();
        }
    }

    private void handleChargeStatus(ChargeStatusBean chargeStatusBean) {
        // Only "0" starts the charge flow. Any other status, including null, relaunches the invite
        // as repurchase.
        if ("0".equals(chargeStatusBean.getUserFirstChargeStatus())) { //未充值
            goCharge();
        } else {
            AICallInviteActivity.launch(BeInviteActivity.this, channelInfo.getFromUserId(), "repurchase");
            finish();
        }
    }

    private void handleInviteError(InviteErrorItem item) {
        ErrorItem errorItem = item.getErrorItem();
        // Reasons not listed here are ignored, so the screen stays open.
        switch (item.getReason()) {
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 10004:
                finish();
                break;
            case 10002:
                handleAcceptError(errorItem);
                break;
        }
    }

    public final void handleAcceptError(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());
        // Both buttons are re-enabled so the user can retry or hang up after a failed accept.
        binding.hangupImage.setEnabled(true);
        binding.backImage.setEnabled(true);
        // Code 4002 keeps the screen open behind the dialog; every other code closes it.
        switch (errorItem.getErrorCode()) {
            case 4002:
                PageRouter.openPage(this, "P00032", channelInfo.getFromUserId(), "P00032", false);
                break;
            default:
                showToast(errorItem.getErrorMessage());
                finish();
        }
    }

    private void showError(ErrorItem errorItem) {
        // This also clears the loading dialog that repeated hang-up taps show.
        dismissLoadingDialog();
        showToast(errorItem.getErrorMessage());
    }

    public final void playVideoFace(String url) {
        try {
            binding.videoView.setVisibility(View.VISIBLE);
            VideoUtils.loadVideo(this, binding.videoView, url);
            VideoUtils.prepareVideo(binding.videoView);
            // On completion the same url is reloaded and restarted, so the video loops until the
            // screen closes.
            binding.videoView.setOnCompletionListener(mp -> replayRingtone(url, mp));
            // Playback, the avatar animation and the black background start only once the video is
            // prepared.
            binding.videoView.setOnPreparedListener(this::onVideoPrepared);
        } catch (Exception e) {
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through here, including error codes and repurchase, so ringing and
        // video always stop.
        super.finish();
        dismissLoadingDialog();
        RtcManager.getInstance().setVideoEnabled(false);
        viewModel.stopRinging();
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a3beinvite9dcall5sctivity;
    }

    @Override
    public int getVariableId() {
        return 2;
    }

    @Override
    public AICallBeinviteViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(AICallBeinviteViewModel.class);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.backImage || view == binding.effectView) {
            trackClick("E00316", String.valueOf(inviteType));
            // The accept button is disabled against repeated taps; handleAcceptError turns it back
            // on.
            binding.backImage.setEnabled(false);
            acceptCall();
        } else if (view == binding.hangupImage) {
            trackClick("E00314", String.valueOf(inviteType));
            onCancelClicked();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the timeout stops cancelInvite from running after the screen is destroyed.
        cancelTimeoutTimer();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoadWithParams("P00032", getStatParams());
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForwardWithParams("P00032", getStatParams());
    }

    //取消键盘Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing Back means the user can leave only by accepting or hanging up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
