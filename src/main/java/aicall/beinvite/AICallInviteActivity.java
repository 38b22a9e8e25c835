/*
 * Runs an incoming AI call invitation screen. It reads the target user id and page source from the
 * launching intent, starts ringing and an invitation countdown popup, and asks the view model to
 * load the provider user. When that user arrives, the screen shows the avatar, name, tags and a
 * muted looping video. It then accepts the invitation, or, for accounts that are not VIP or not
 * first-charged, schedules a delayed jump to a web page. View model LiveData drives the rest:
 * invite errors pick a status popup, a delayed ring stop, a jump or finish, and a ready invite
 * state opens the video chat screen. initListeners builds callHelper, which initData uses, so
 * initListeners must run first.
 */
package aicall.beinvite;

import app.main.ViewModelFactory;

import app.call.ui.InvitePopup;

import app.session.AccountManager;

import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;
import ui.helpers.ImageUtils;

import utils.CollectionUtils;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;
import utils.AnimUtils;
import utils.VideoUtils;

import router.PageRouter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.ProviderUserBean;
import com.belsavan.call.bean.RejectReasonBean;
import com.belsavan.call.biz.aichat.adapter.AIInviteLabelAdapter;
import com.belsavan.call.databinding.A6invite11call22activityBinding;
import com.belsavan.call.vm.AICallInviteViewModel;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

public class AICallInviteActivity extends BaseActivity<A6invite11call22activityBinding, AICallInviteViewModel> implements View.OnClickListener {

    public static final String TAG = AICallInviteActivity.class.getSimpleName();

    /**
     * Built in initListeners over several binding views. Its handler carries every delayed task
     * posted here, so it must exist before any schedule method, initData or onResume runs.
     */
    public InvitePopup callHelper;
    public String userId;
    public AIInviteLabelAdapter adapter;
    public String pageSource;

    /**
     * isPause is kept in step with onPause and onResume. pendingJump is set when a jump task fires
     * while paused, so onResume can replay that jump.
     */
    public boolean isPause = false;
    public boolean pendingJump = false;

    /**
     * Posted by scheduleDelayedCheck, so the ringing stops 1500 ms after a status popup appears
     * rather than at once.
     */
    public final Runnable mDelayTask = new Runnable() {
        @Override
        public void run() {
            viewModel.stopRinging();
        }
    };

    /**
     * Fires 2000 ms after scheduleVipJump. If the screen is paused, it only sets pendingJump, and
     * onResume later calls resumePendingJump instead.
     */
    public final Runnable mJumpVipTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.info(TAG, "-->run jump vip task end");
            if (isPause()) {
                setPendingJump(true);
            } else {
                jumpToVipWeb();
            }
        }
    };


    public final Runnable mJumpBalanceTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.info(TAG, "-->run jump balance task end");
            if (isPause()) {
                setPendingJump(true);
            } else {
                jumpToBalanceWeb();
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void launch(Context context, String userId, String pageSource) {
        Intent starter = new Intent(context, AICallInviteActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("pageSource", pageSource);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return 2131558407;
    }

    @Override
    public int getVariableId() {
        return 14;
    }

    @Override
    public AICallInviteViewModel createViewModel() {
        // Obtained through the shared factory with this activity as owner, so the same view model
        // instance lasts across configuration changes.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(AICallInviteViewModel.class);
    }

    @Override
    public void initListeners() {
        // The order is: configure the invite with the page source, build the popup, start ringing,
        // request the provider user, then start the countdown. The user load later reaches
        // bindUser through the providerUser observer.
        viewModel.initInvite(pageSource);
        callHelper = new InvitePopup(this, binding.overlayFrame, binding.muteButton, binding.inviteCard, binding.titleText, binding.timeText, binding.effectView);
        binding.hangupButton.setOnClickListener(this);
        viewModel.startRinging();
        viewModel.loadProviderUser(userId);
        callHelper.startCountdown();
    }

    @Override
    public void initStatusBar() {
        // Both fields stay null if the intent lacks these extras, and later calls receive them
        // as-is.
        userId = getIntent().getStringExtra("userId");
        pageSource = getIntent().getStringExtra("pageSource");
    }

    @Override
    public void initData() {
        callHelper.setListener(new InvitePopup.CountdownListener() {
            @Override
            public void onAccept() {
                // 跳转AI聊天
                AIChatActivity.launch(AICallInviteActivity.this, viewModel.providerUser.getValue().getImId());
                finish();
            }

            @Override
            public void onTimeout() {
                viewModel.sendInviteResult(userId);
            }

            @Override
            public void onCancel() {
                // Reason "2" marks a popup-made cancel, unlike the "1" sent by cancelInvite.
                viewModel.cancelInvitation("2");
            }

            @Override
            public void onStatusChange(int status) {
                AIRecommendActivity.launch(AICallInviteActivity.this, userId);
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });

        // Each user value rebinds the views and ends in checkAndJump, so the accept-or-jump
        // decision waits for user data.
        viewModel.providerUser.observe(this, userInfo -> {
            bindUser(userInfo);
        });

        // Any channel value switches the popup into its connected form.
        viewModel.channelInfo.observe(this, channelInfo -> {
            showConnected();
        });

        // Dispatches first on the reason, then on the error code. Most status branches follow one
        // pattern: stop the ring 1500 ms later, release the helper, then show a status. For
        // example, reason 10001 with code 4012 and a loaded user leads to showStatusWithFlag(1,
        // message, follow).
        viewModel.inviteError.observe(this, postResultInfo -> {
            ErrorItem errorItem = postResultInfo.getErrorItem();
            switch (postResultInfo.getReason()) {
                case 10001:
                    if (errorItem.getErrorCode() == 4012) {
                        scheduleDelayedCheck();
                        callHelper.release();
                        // Without a loaded user there is no follow flag to pass, so the plain
                        // status form is used.
                        if (CollectionUtils.isNull(viewModel.providerUser.getValue())) {
                            callHelper.showStatus(1, errorItem.getErrorMessage());
                        } else {
                            callHelper.showStatusWithFlag(1, errorItem.getErrorMessage(), viewModel.providerUser.getValue().getFollow());
                        }
                    } else if (errorItem.getErrorCode() == 4013) {
                        scheduleDelayedCheck();
                        callHelper.release();
                        callHelper.showStatus(2, errorItem.getErrorMessage());
                    } else if (errorItem.getErrorCode() == 4002) {
                        // Code 4002 does not finish the screen. It schedules the balance jump 2000
                        // ms later instead.
                        callHelper.release();
                        scheduleBalanceJump();
                    } else {
                        // Any other code under reason 10001 shows a toast and closes the screen.
                        showErrorMessage(errorItem);
                        finish();
                    }
                    break;
                // Reasons 10003 and 1001 both close the screen; their error codes only change what
                // is logged.
                case 10003:
                case 1001:
                    if (errorItem.getErrorCode() == -1000) {
                        LogUtils.debug(TAG, "-->cancel invite does not exist");
                    }
                    if (errorItem.getErrorCode() == 1002) {
                        LogUtils.debug(TAG, "-->" + errorItem.getErrorMessage());
                    }
                    finish();
                    break;
                case 1000:
                    // Under reason 1000 only code 90002 acts; any other code leaves the screen
                    // unchanged.
                    if (errorItem.getErrorCode() == 90002) {
                        scheduleDelayedCheck();
                        callHelper.release();
                        callHelper.showStatus(1, errorItem.getErrorMessage());
                    }
                    break;
                case 1002:
                    LogUtils.debug(TAG, "-->cancel invite, close activity");
                    // A cancel the status popup made (reason "2") must not close the screen.
                    if (viewModel.isCancelled()) {
                        break;
                    }
                    finish();
                    break;
                case 1003:
                    LogUtils.info(TAG, "-->remote user reject, code:" + errorItem.getErrorCode() + ",msg:" + errorItem.getErrorMessage());
                    scheduleDelayedCheck();
                    callHelper.release();
                    // An empty message parses to the default reason "1", so a rejection with no
                    // message shows status 3.
                    if ("1".equals(parseRejectReason(errorItem.getErrorMessage()).getReason())) {
                        callHelper.showStatus(3, null);
                    } else {
                        callHelper.showStatus(4, null);
                    }
                    break;
                case 1004:
                    // 仅在弹窗状态不为 1 时处理
                    if (callHelper.getDialogState() == 1) {
                        break;
                    }
                    // The state becomes 2 before the code check, so it changes for any code once
                    // the state is not 1.
                    callHelper.setDialogState(2);
                    if (errorItem.getErrorCode() == 1 ||
                            errorItem.getErrorCode() == 2 ||
                            errorItem.getErrorCode() == 3 ||
                            errorItem.getErrorCode() == 4) {
                        scheduleDelayedCheck();
                        callHelper.release();
                        callHelper.showStatus(2, null);
                    }
                    break;
                default:
                    break;
            }
        });

        // The loading dialog closes on every value. Only 1 opens the video chat with the current
        // channel info and closes this screen.
        viewModel.inviteState.observe(this, ready -> {
            dismissLoadingDialog();
            if (ready == 1) {
                callHelper.release();
                AIChatVideoActivity.start(AICallInviteActivity.this, viewModel.channelInfo.getValue());
                finish();
            }
        });

        viewModel.errorItem.observe(this, errorItem -> {
            showErrorMessage(errorItem);
        });
    }

    /**
     * The tag adapter is created only when the tag list is non-empty, and a fresh adapter is made
     * on each call. Without a video URL the video view is hidden and the avatar stays. The method
     * always ends in checkAndJump.
     */
    public final void bindUser(ProviderUserBean user) {
        ImageUtils.loadUrl(binding.avatarImage, user.getFace());
        binding.statusText.setText(user.getNickName());
        if (CollectionUtils.isNotEmpty(user.getTagList())) {
            setupLabelList();
            adapter.addData(user.getTagList());
        }
        if (StringUtils.isNotEmpty(user.getVideoFace())) {
            playVideo(user.getVideoFace());
        } else {
            binding.videoView.setVisibility(View.GONE);
        }
        checkAndJump();
    }

    /**
     * Schedules the popup's timeout and swaps the mute button for the invite card.
     */
    public final void showConnected() {
        callHelper.scheduleTimeout();
        binding.muteButton.setVisibility(View.GONE);
        binding.inviteCard.setVisibility(View.VISIBLE);
    }

    /**
     * The completion listener reloads and restarts the same URL, which makes the video loop. The
     * prepared listener mutes the video and starts playback.
     */
    public final void playVideo(String videoUrl) {
        binding.videoView.setVisibility(View.VISIBLE);
        VideoUtils.setVideo(this, binding.videoView, videoUrl);
        VideoUtils.prepareVideo(binding.videoView);
        binding.videoView.setOnCompletionListener(mediaPlayer -> replayVideo(videoUrl, mediaPlayer));
        binding.videoView.setOnPreparedListener(mediaPlayer -> onVideoPrepared(mediaPlayer));
    }

    private void showErrorMessage(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());
    }

    /**
     * Resetting the source before start replays the video from the beginning.
     */
    private void replayVideo(String videoUrl, MediaPlayer mp) {
        VideoUtils.setVideo(this, binding.videoView, videoUrl);
        binding.videoView.start();
    }

    private void onVideoPrepared(MediaPlayer mp) {
        // 禁止声音
        mp.setVolume(0f, 0f);
        startVideoPlayback();
    }

    /**
     * The avatar fades out over 2000 ms while the video starts, and the root turns black behind
     * it.
     */
    public final void startVideoPlayback() {
        AnimUtils.fadeOut(binding.avatarImage, 2000L);
        binding.rootLayout.setBackgroundColor(CommonUtils.getColor2(this, R.color.black));
        binding.videoView.start();
    }

    public final void scheduleDelayedCheck() {
        callHelper.getHandler().postDelayed(mDelayTask, 1500L);
    }

    public final void scheduleVipJump() {
        LogUtils.info(TAG, "-->run jump vip task begin");
        callHelper.getHandler().postDelayed(mJumpVipTask, 2000L);
    }

    public final void scheduleBalanceJump() {
        LogUtils.info(TAG, "-->run jump balance task begin");
        callHelper.getHandler().postDelayed(mJumpBalanceTask, 2000L);
    }

    /**
     * VIP is checked first, then first charge; only an account passing both accepts. Example: a
     * VIP account that is not first-charged releases the helper and opens the balance page 2000 ms
     * later.
     */
    public final void checkAndJump() {
        if (!AccountManager.getInstance().isVip()) {
            callHelper.release();
            scheduleVipJump();
        } else if (!AccountManager.getInstance().isFirstCharged()) {
            callHelper.release();
            scheduleBalanceJump();
        } else {
            viewModel.acceptInvitation();
        }
    }

    public final void jumpToVipWeb() {
        // The jump runs from a delayed task, so this guard stops a page from opening once the
        // screen is closing.
        if (isFinishing() || isDestroyed()) return;
        viewModel.handleEventCode(userId, pageSource);
        LogUtils.info(TAG, "-->jump vip web activity");
        PageRouter.openPage(this, "P00030", true);
    }

    public final void jumpToBalanceWeb() {
        if (isFinishing() || isDestroyed()) return;
        viewModel.handleEventCode(userId, pageSource);
        LogUtils.info(TAG, "-->jump balance web activity");
        // Unlike the VIP jump, this passes pageSource and userId to the router as well.
        PageRouter.openPage(this, pageSource, userId, "P00030", true);
    }

    /**
     * Removes both pending jump tasks so neither can open a page after cancelling. With a channel
     * present, the cancel goes through the view model with reason "1"; otherwise the screen closes
     * directly.
     */
    public final void cancelInvite() {
        callHelper.release();
        callHelper.getHandler().removeCallbacks(mJumpBalanceTask);
        callHelper.getHandler().removeCallbacks(mJumpVipTask);
        if (!CollectionUtils.isNull(viewModel.channelInfo.getValue())) {
            viewModel.cancelInvitation("1");
        } else {
            finish();
        }
    }

    /**
     * A null or empty reason gives a default bean with reason "1"; otherwise the text is parsed as
     * JSON.
     */
    public final RejectReasonBean parseRejectReason(String reason) {
        RejectReasonBean result;
        if (StringUtils.isNotEmpty(reason)) {
            result = JsonUtil.fromJson(reason, RejectReasonBean.class);
        } else {
            result = new RejectReasonBean("", "1");
        }
        return result;
    }

    public final void setupLabelList() {
        // Row direction with wrapping lets tags flow onto several lines, aligned to the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.memberList.setLayoutManager(layoutManager);
        adapter = new AIInviteLabelAdapter(this);
        binding.memberList.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // Stopping the ring here covers every exit path, including popup callbacks and observer
        // branches.
        viewModel.stopRinging();
        super.finish();
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        // Cancels the animation on the mute button before the views are torn down.
        AnimUtils.cancelAnimation(binding.muteButton);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through cancelInvite, so it never closes the screen without
        // that cleanup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelInvite();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00030");
        // Restarts the countdown and clears the pause flag before replaying any jump held back
        // while paused.
        callHelper.resumeCountdown();
        setPaused(false);
        if (isPendingJump()) {
            resumePendingJump();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00030");
        // The countdown does not run while the screen is not in the foreground.
        callHelper.pauseCountdown();
        setPaused(true);
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        ActivityHelper.registerCrashHandler(this, null);
    }

    /**
     * Re-reads the account state. If the account became VIP and first-charged while paused,
     * nothing opens.
     */
    public final void resumePendingJump() {
        if (!AccountManager.getInstance().isVip()) {
            jumpToVipWeb();
        } else if (!AccountManager.getInstance().isFirstCharged()) {
            jumpToBalanceWeb();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.hangupButton) {
            onEvent("E00318");
            // The tag acts as a once-only flag: the first tap cancels, and later taps only show
            // the loading dialog, so the cancel is not sent twice.
            if (binding.hangupButton.getTag() == null) {
                binding.hangupButton.setTag(Boolean.TRUE);
                cancelInvite();
            } else {
                showLoadingDialog();
            }
        }
    }

    public final void setPaused(boolean pause) {
        this.isPause = pause;
    }

    public boolean isPause() {
        return this.isPause;
    }

    public final void setPendingJump(boolean pendingJump) {
        this.pendingJump = pendingJump;
    }

    public boolean isPendingJump() {
        return this.pendingJump;
    }
}
