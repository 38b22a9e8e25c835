/*
 * Runs the waiting screen for a random match and hands a found match over to a video call. A
 * main-thread handler drives all the timing. A self-reposting poll task fetches the queue
 * position, and four avatar tasks each loop by fading an avatar in and out and then posting
 * themselves again. View-model events come back through the observers in initData. A match notify
 * fills matchInfo and shows both users, and 1.5 s later the call is opened. Cancel, back, errors
 * and a pause while still searching all end in viewModel.cancelMatch with matchId, and the
 * searching flag decides whether a pause cancels.
 */
package app.match;

import busy.BusyDialog;

import ui.helpers.ActivityHelper;
import ui.helpers.CommonUtils;
import ui.helpers.ImageUtils;

import app.session.InitStore;
import app.session.AccountManager;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import image.ImageOptions;

import app.aspect.ThrottleClick;

import app.main.ViewModelFactory;

import aicall.beinvite.AIChatVideoActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.LabelBean;
import com.belsavan.call.bean.MatchQueueBean;
import com.belsavan.call.bean.RtmMatchBean;
import com.belsavan.call.bean.RtmNotifyInfo;
import com.belsavan.call.biz.aimatch.ui.RandomAvatarView;
import com.belsavan.call.databinding.A8match88random88activityBinding;
import com.belsavan.call.vm.MatchRandomViewModel;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 匹配中页面
 */
public class MatchRandomActivity extends BaseActivity<A8match88random88activityBinding, MatchRandomViewModel> implements View.OnClickListener {

    /**
     * Log tag used for the interval parse message and for onError.
     */
    public static final String TAG = MatchRandomActivity.class.getSimpleName();

    /**
     * Read from the "id" extra in initStatusBar and passed to every cancelMatch call.
     */
    public String matchId;
    /**
     * Set by onMatchFound from the notify payload and read by buildChannelInfo, showMatchedUsers
     * and showErrorDialog; stopPolling nulls it when a pause happens while searching, which makes
     * a pending openCallAndFinish return without opening the call.
     */
    public RtmMatchBean matchInfo;

    // 各个动画对象
    public ObjectAnimator avatarAnimator0;
    /**
     * Field n belongs to avatarNTask and addAvatarSlotN; it holds only the latest animation of
     * that slot so the next one, and onDestroy, can cancel it.
     */
    public ObjectAnimator avatarAnimator1;
    public ObjectAnimator avatarAnimator2;
    public ObjectAnimator avatarAnimator3;

    // 标记当前是否在匹配中，避免与真实订单意外关闭页面时误触发cancel
    public boolean searching = true;
    /**
     * Delay between queue polls in ms; initListeners replaces it with the configured seconds times
     * 1000 when that value is positive.
     */
    public int intervalMillis = 10 * 1000;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.a8match88random88activity;
    }

    @Override
    public int getVariableId() {
        return 28;
    }

    /**
     * 使用 Handler 实现轮询
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Reposts itself after each load, so one post from startPolling becomes a loop; for example,
     * with a 5 s interval it loads at 0, 5 and 10 s until stopPolling removes the pending post.
     */
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            viewModel.loadMatchQueue();

            handler.postDelayed(pollTask, intervalMillis); // 继续轮询
        }
    };

    @Override
    public void initListeners() {
        // The cancel icon goes through onClick to onCancelClicked.
        binding.iconImage.setOnClickListener(this);

        // Configured in seconds. For example "5" gives 5000 ms. Zero, a negative, a missing or a
        // non-numeric value keeps the 10 s default.
        int rtcQueueIndexInterval = 0;
        try {
            rtcQueueIndexInterval = Integer.parseInt(InitStore.getInstance().getInitBean().getInitConfig().getRtcQueueIndexInterval());
        } catch (NumberFormatException e) {
            LogUtils.logDebug(TAG, "-->rtcQueueIndexInterval not numeric, default kept");
        }
        if (rtcQueueIndexInterval > 0) {
            intervalMillis = rtcQueueIndexInterval * 1000;
        }

        // While searching, the animation view shows the current user's own avatar.
        ImageUtils.loadUrlAvatar(
                binding.animationView,
                AccountManager.getInstance().getUserBean().getFace());

        // Starting state: matching layout visible with the "matching" hint, and the matched status
        // view hidden.
        setMatchingVisible(true);
        setStatusVisible(false);

        // The result arrives on speedHeadsEvent, whose observer in initData calls scheduleAvatars.
        viewModel.loadSpeedHeads();

        // 排队过程轮询
        viewModel.loadMatchQueue();
    }

    /**
     * Uses entry 0's dictValue with a random avatar type from 0 to 3 (nextInt(4)). The isDestroyed
     * guard is needed because cancelling animators in onDestroy still runs their end listeners,
     * which post this task again.
     */
    private void showAvatar0() {
        if (isDestroyed())
            return;

        // Slot n reads entry n. Slots 1 to 3 return when the list is too short. A null LiveData
        // value throws here.
        if (CollectionUtils.isEmpty(CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(0))))
            return;

        addAvatarSlot0(viewModel.speedHeadsEvent.getValue().get(0).getDictValue(), new Random().nextInt(4));
    }

    private void showAvatar1() {
        if (isDestroyed())
            return;

        // The size check comes before get(1) to avoid an out-of-range read; with a list of 2,
        // slots 0 and 1 animate and slots 2 and 3 return.
        if (viewModel.speedHeadsEvent.getValue().size() <= 1
                || CollectionUtils.isEmpty(CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(1))))
            return;

        addAvatarSlot1(viewModel.speedHeadsEvent.getValue().get(1).getDictValue(), new Random().nextInt(4));
    }

    private void showAvatar2() {
        if (isDestroyed())
            return;

        // Same pattern as slot 1; this slot needs at least 3 entries.
        if (viewModel.speedHeadsEvent.getValue().size() <= 2
                || CollectionUtils.isEmpty(CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(2))))
            return;

        addAvatarSlot2(viewModel.speedHeadsEvent.getValue().get(2).getDictValue(), new Random().nextInt(4));
    }

    private void showAvatar3() {
        if (isDestroyed())
            return;

        // Same pattern as slot 1; this slot needs at least 4 entries.
        if (viewModel.speedHeadsEvent.getValue().size() <= 3
                || CollectionUtils.isEmpty(CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(3))))
            return;

        addAvatarSlot3(viewModel.speedHeadsEvent.getValue().get(3).getDictValue(), new Random().nextInt(4));
    }

    /**
     * The tasks are held in fields so stopPolling can remove these exact instances with
     * removeCallbacks; a new lambda would not match a pending post.
     */
    public final Runnable avatar0Task = () -> {
        showAvatar0();
    };
    public final Runnable avatar1Task = () -> {
        showAvatar1();
    };
    public final Runnable avatar2Task = () -> {
        showAvatar2();
    };
    public final Runnable avatar3Task = () -> {
        showAvatar3();
    };

    /**
     * Only starts the four slots at staggered times, for example slot 1 at 2000 + nextInt(2000),
     * which is 2000 to 3999 ms. After its first run each slot posts itself again from its
     * animation end listener, so the four loops run independently.
     */
    private void scheduleAvatars(List speedHeadInfos) {

        // 列表为空时不调度
        if (CollectionUtils.isEmpty(speedHeadInfos))
            return;

        // 头像1：立即执行
        handler.post(avatar0Task);

        // 头像2：延迟 2~4 秒
        handler.postDelayed(avatar1Task, 2000 + new Random().nextInt(2000));

        // 头像3：延迟 3~5 秒
        handler.postDelayed(avatar2Task, 3000 + new Random().nextInt(2000));

        // 头像4：延迟 4~6 秒
        handler.postDelayed(avatar3Task, 4000 + new Random().nextInt(2000));
    }

    @Override
    public void initStatusBar() {
        // The "id" extra becomes matchId; the "type" extra is read but not kept.
        matchId = getIntent().getStringExtra("id");
        getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        // Each LiveData event is routed to one handler method, and observing with this activity as
        // owner ties delivery to its lifecycle.
        viewModel.speedHeadsEvent.observe(this, this::scheduleAvatars);

        // Any cancel result, success or not, dismisses the loading dialog and closes the screen
        // through onExit.
        viewModel.cancelResultEvent.observe(this, this::onExit);
        viewModel.matchNotifyEvent.observe(this, this::onMatchFound);
        viewModel.matchQueueEvent.observe(this, this::onQueueUpdate);
        viewModel.errorEvent.observe(this, this::onError);
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        // Applies status bar styling after the base class registers its crash handler.
        ActivityHelper.applyStatusBar(this, null);
    }

    /**
     * Needs matchInfo with both user and provider set. The RTC token and uid come from the user
     * side, the target id from the provider, and "P00005" is the same page code used in trackLoad
     * and trackForward.
     */
    public final ChannelInfo buildChannelInfo() {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setId(matchInfo.getChannelId());
        channelInfo.setOrderType(matchInfo.getOrderType());
        channelInfo.setRtcChannelName(matchInfo.getRtcChannelName());
        channelInfo.setRtcToken(matchInfo.getUser().getRtcToken());
        channelInfo.setRtcUid(matchInfo.getUser().getRtcUid());
        channelInfo.setFromUserId(matchInfo.getUser().getUserId());
        channelInfo.setToUserId(matchInfo.getProvider().getUserId());
        channelInfo.setPageSource("P00005");
        return channelInfo;
    }

    // ======================= UI更新基础函数 =======================

    public final void showMatchedUi() {
        // 隐藏搜索中的文字提示
        setMatchingVisible(false);

        // 显示匹配成功的界面
        setStatusVisible(true);
        // Name and age views are hidden here; showMatchedUsers fills them and then shows them
        // again.
        setUserInfoVisible(false);

        // 展示连接成功的主播和用户信息（头像、昵称、国旗、地区）
        showMatchedUsers();
    }

    public final void setMatchingVisible(boolean isShowLoading) {
        // INVISIBLE keeps the layout's space, unlike GONE.
        binding.matchLayout.setVisibility(isShowLoading
                ? View.VISIBLE
                : View.INVISIBLE);

        binding.hintText.setText(getString(isShowLoading
                ? R.string.belsavan_match_matching
                : R.string.belsavan_match_connecting));
    }

    public final void setStatusVisible(boolean isShowStatus) {
        binding.connectLayout.statusView.setVisibility(isShowStatus
                ? View.VISIBLE
                : View.INVISIBLE);
    }

    public final void setUserInfoVisible(boolean isUserInfoVisible) {
        binding.connectLayout.providerName.setVisibility(isUserInfoVisible
                ? View.VISIBLE
                : View.INVISIBLE);
        binding.connectLayout.providerAge.setVisibility(isUserInfoVisible
                ? View.VISIBLE
                : View.INVISIBLE);
        binding.connectLayout.userName.setVisibility(isUserInfoVisible
                ? View.VISIBLE
                : View.INVISIBLE);
        binding.connectLayout.userAge.setVisibility(isUserInfoVisible
                ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * The two extras are read back in initStatusBar under the same keys.
     */
    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, MatchRandomActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public final void showMatchedUsers() {
        {
            // Provider tags become a map whose "flag" and "region" keys feed the flag image and
            // region text; an empty region hides the region view.
            Map<String, String> tags = LabelBean.getTags(matchInfo.getProvider().getTags());
            ImageUtils.loadUrlAvatar(
                    binding.connectLayout.providerAvatar,
                    matchInfo.getProvider().getFace()
            );
            binding.connectLayout.providerName.setVisibility(StringUtils.isNotEmpty(matchInfo.getProvider().getNickName())
                    ? View.VISIBLE
                    : View.GONE);
            binding.connectLayout.providerName.setText(matchInfo.getProvider().getNickName());
            ImageUtils.loadUrl(
                    binding.connectLayout.providerFlag,
                    tags.get("flag"),
                    ImageOptions.getDefault());
            binding.connectLayout.providerRegion.setVisibility(StringUtils.isNotEmpty(tags.get("region"))
                    ? View.VISIBLE
                    : View.GONE);
            binding.connectLayout.providerRegion.setText(tags.get("region"));
        }

        {
            // Same steps as the provider block, applied to the current user from matchInfo.
            Map<String, String> tags = LabelBean.getTags(matchInfo.getUser().getTags());
            ImageUtils.loadUrlAvatar(
                    binding.connectLayout.userAvatar,
                    matchInfo.getUser().getFace()
            );
            binding.connectLayout.userName.setVisibility(StringUtils.isNotEmpty(matchInfo.getUser().getNickName())
                    ? View.VISIBLE
                    : View.GONE);
            binding.connectLayout.userName.setText(matchInfo.getUser().getNickName());
            ImageUtils.loadUrl(
                    binding.connectLayout.userFlag,
                    tags.get("flag"),
                    ImageOptions.getDefault());
            binding.connectLayout.userRegion.setVisibility(StringUtils.isNotEmpty(tags.get("region"))
                    ? View.VISIBLE
                    : View.GONE);
            binding.connectLayout.userRegion.setText(tags.get("region"));
        }

        binding.connectLayout.connectingText.setText(
                CommonUtils.getAppString(R.string.belsavan_match_connecting));

        // Runs after the nickname checks above, so the name views end up VISIBLE together with the
        // age views.
        setUserInfoVisible(true);

        // 延时 1.5 秒后进入通话
        handler.postDelayed(() -> {
            openCallAndFinish();
        }, 1500);
    }

    public final void openCallAndFinish() {
        // matchInfo is null here when a pause while searching already cancelled the match, so no
        // call is opened.
        if (isFinishing() || isDestroyed() || matchInfo == null)
            return;

        // Cleared before finish, because finishing leads to onPause and stopPolling, which would
        // otherwise cancel the matched session.
        setSearching(false);

        // 进入1v1
        ChannelInfo channelInfo = buildChannelInfo();
        AIChatVideoActivity.start(
                this,
                channelInfo);

        finish();
    }

    public final void showQueueIndex(int queueIndex) {
        // For example, index 3 produces "3" followed by the belsavan_match_numbers string.
        String currentCount = String.valueOf(queueIndex) + getString(R.string.belsavan_match_numbers);
        binding.labelText.setText(currentCount);
        binding.labelText.setVisibility(View.VISIBLE);
    }

    public final void showErrorDialog() {
        // Confirming the dialog cancels the queue. The provider's name and face are shown only
        // when a match was already received.
        BusyDialog busyDialog = new BusyDialog(this);
        busyDialog.setListener(() -> {
            cancelQueue();
        });
        if (CollectionUtils.isNotNull(matchInfo))
            busyDialog.showBusy(matchInfo.getProvider().getNickName(), matchInfo.getProvider().getFace());

        busyDialog.show();
    }

    // ======================= 业务辅助 =======================

    public final void setSearching(boolean searching) {
        this.searching = searching;
    }

    /**
     * Logs event "E00018" and shows a loading dialog. The dialog is dismissed when
     * cancelResultEvent (through onExit) or errorEvent answers.
     */
    public final void onCancelClicked() {
        onEvent("E00018");
        showLoadingDialog();
        setSearching(false);
        viewModel.cancelMatch(matchId);
    }

    /**
     * Same cancel as onCancelClicked, without the event log or loading dialog; used by the busy
     * dialog.
     */
    private void cancelQueue() {
        setSearching(false);
        viewModel.cancelMatch(matchId);
    }

    public final void startPolling() {
        // post runs the first load on the next loop pass, then pollTask repeats itself.
        handler.post(pollTask); // 开始轮询
    }

    /**
     * Removes the pending poll and avatar posts. Animations already running still post their slot
     * task when they end. If no match was completed, the match is cancelled on the server side
     * through the view model, and matchInfo is dropped.
     */
    public final void stopPolling() {
        handler.removeCallbacks(pollTask);

        handler.removeCallbacks(avatar0Task);
        handler.removeCallbacks(avatar1Task);
        handler.removeCallbacks(avatar2Task);
        handler.removeCallbacks(avatar3Task);

        if (searching) {
            viewModel.cancelMatch(matchId);
            matchInfo = null;
        }
    }

    /**
     * viewModel 关闭默认退出
     */
    private void onExit(Boolean isSuccess) {
        // isSuccess is ignored; any cancel result closes the page.
        dismissLoadingDialog();
        finish();
    }

    private void onMatchFound(RtmNotifyInfo matchInfo) {
        // The payload is cast to RtmMatchBean, so a payload of another type throws
        // ClassCastException here.
        this.matchInfo = (RtmMatchBean) matchInfo.getPayload();
        showMatchedUi();
    }

    private void onQueueUpdate(MatchQueueBean bean) {
        // An empty queue bean leaves the current label as it is.
        if (CollectionUtils.isEmpty(bean))
            return;

        showQueueIndex(bean.getIndex());
    }

    private void onError(ErrorItem errorItem) {
        LogUtils.logDebug(TAG, "-->errorCode：" + errorItem.getErrorCode() + "，errorMsg：" + errorItem.getErrorMessage());
        dismissLoadingDialog();

        // Code 4003 shows the busy dialog and leaves searching true until its listener cancels;
        // any other code shows the message and cancels at once.
        if (errorItem.getErrorCode() == 4003) {
            showErrorDialog();
        } else {
            showToast(errorItem.getErrorMessage());
            setSearching(false);
            viewModel.cancelMatch(matchId);
        }
    }

    /**
     * 添加头像并播放淡入淡出动画
     */
    public void addAvatarSlot1(String url, int type) {
        // An empty url returns before the end listener is attached, so this slot's loop stops for
        // good.
        if (StringUtils.isEmpty(url))
            return;

        RandomAvatarView avatarView = new RandomAvatarView(this, url, type);
        // The avatar view is added on every cycle and removed only in the end listener.
        binding.frameContainer.addView(avatarView);

        // 取消上一个动画以避免冲突
        if (avatarAnimator1 != null) {
            // On Android, cancel also calls onAnimationEnd, so the previous view is removed and
            // another slot task is posted.
            avatarAnimator1.cancel();
        }

        // 动态淡入淡出动画
        avatarAnimator1 = ObjectAnimator.ofFloat(avatarView, "alpha", 0f, 1f, 0f);
        avatarAnimator1.setDuration(1500);
        avatarAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.frameContainer.removeView(avatarView); // 动画结束，移除头像视图
                // Next cycle starts 1000 + nextInt(2000) ms, that is 1000 to 2999 ms, after this
                // one ends.
                handler.postDelayed(avatar1Task, 1000 + new Random().nextInt(2000));
            }
        });
        avatarAnimator1.start();
    }

    /**
     * 添加头像并播放淡入淡出动画
     */
    public void addAvatarSlot2(String url, int type) {
        // Same cycle as addAvatarSlot1, for slot 2.
        if (StringUtils.isEmpty(url))
            return;

        RandomAvatarView avatarView = new RandomAvatarView(this, url, type);
        binding.frameContainer.addView(avatarView);

        // 取消上一个动画以避免冲突
        if (avatarAnimator2 != null) {
            avatarAnimator2.cancel();
        }

        // 动态淡入淡出动画
        avatarAnimator2 = ObjectAnimator.ofFloat(avatarView, "alpha", 0f, 1f, 0f);
        avatarAnimator2.setDuration(1500);
        avatarAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.frameContainer.removeView(avatarView); // 动画结束，移除头像视图
                handler.postDelayed(avatar2Task, 1000 + new Random().nextInt(2000));
            }
        });
        avatarAnimator2.start();
    }

    /**
     * 添加头像并播放淡入淡出动画
     */
    public void addAvatarSlot3(String url, int type) {
        // Same cycle as addAvatarSlot1, for slot 3.
        if (StringUtils.isEmpty(url))
            return;

        RandomAvatarView avatarView = new RandomAvatarView(this, url, type);
        binding.frameContainer.addView(avatarView);

        // 取消上一个动画以避免冲突
        if (avatarAnimator3 != null) {
            avatarAnimator3.cancel();
        }

        // 动态淡入淡出动画
        avatarAnimator3 = ObjectAnimator.ofFloat(avatarView, "alpha", 0f, 1f, 0f);
        avatarAnimator3.setDuration(1500);
        avatarAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.frameContainer.removeView(avatarView); // 动画结束，移除头像视图
                handler.postDelayed(avatar3Task, 1000 + new Random().nextInt(2000));
            }
        });
        avatarAnimator3.start();
    }

    /**
     * 添加头像并播放淡入淡出动画
     */
    public final void addAvatarSlot0(String url, int type) {
        // Same cycle as addAvatarSlot1, for slot 0.
        if (StringUtils.isEmpty(url))
            return;

        RandomAvatarView avatarView = new RandomAvatarView(this, url, type);
        binding.frameContainer.addView(avatarView);

        // 取消上一个动画以避免冲突
        if (avatarAnimator0 != null) {
            avatarAnimator0.cancel();
        }

        // 动态淡入淡出动画
        avatarAnimator0 = ObjectAnimator.ofFloat(avatarView, "alpha", 0f, 1f, 0f);
        avatarAnimator0.setDuration(1500);
        avatarAnimator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.frameContainer.removeView(avatarView); // 动画结束，移除头像视图
                handler.postDelayed(avatar0Task, 1000 + new Random().nextInt(2000));
            }
        });
        avatarAnimator0.start();
    }

    @Override
    public MatchRandomViewModel createViewModel() {
        // The factory gets the application context, not the activity.
        return ViewModelProviders.of(this,
                        ViewModelFactory.getInstance(BaseApplication.getAppContext()))
                .get(MatchRandomViewModel.class);
    }

    @Override
    @ThrottleClick
    public void onClick(View v) {
        // Only the cancel icon is wired to this listener, in initListeners.
        if (v == binding.iconImage) {
            onCancelClicked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling runs each end listener, which removes its view and posts a task; showAvatarN
        // then returns because the activity is destroyed.
        if (avatarAnimator0 != null)
            avatarAnimator0.cancel();
        if (avatarAnimator1 != null)
            avatarAnimator1.cancel();
        if (avatarAnimator2 != null)
            avatarAnimator2.cancel();
        if (avatarAnimator3 != null)
            avatarAnimator3.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the page directly. The event is consumed, the match is cancelled,
        // and the page closes when cancelResultEvent or errorEvent arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onCancelClicked();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops polling, and if still searching it also cancels the match.
        trackForward("P00005");
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00005");
        // Restarts polling on each resume; the first load runs immediately.
        startPolling();
    }
}
