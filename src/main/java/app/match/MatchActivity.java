/*
 * Runs a matching screen that shows several avatar bubbles fading in and out, the user's
 * match-card count and a queue-size tip, and starts matching once camera and audio permission is
 * granted. The view model's LiveData results are observed in initData and routed to the onXxx
 * handlers. onResume reloads the match and builds four avatar tasks plus a queue-poll task on one
 * shared Handler, and onPause removes and nulls them all. Each avatar task shows one entry of
 * speedHeadList, and its animator's end listener reposts the same task, so each slot loops on its
 * own. A tap on the avatar checks VIP status or card count and requests permissions. A granted
 * request loads the match state, and a result opens MatchRandomActivity.
 */
package app.match;

import ui.helpers.ActivityHelper;

import ui.helpers.ImageUtils;


import app.session.InitStore;

import app.session.AccountManager;

import app.event.ServiceContainer;


import utils.CollectionUtils;
import utils.StringUtils;
import utils.LinkUtils;

import app.permission.PermissionRequester;

import router.PageRouter;
import app.router.Router;

import dialogs.ErrorDialog;

import app.aspect.ThrottleClick;

import app.main.ViewModelFactory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.bean.MatchBean;
import com.belsavan.call.bean.MatchQueueBean;
import com.belsavan.call.bean.MatchStateBean;
import com.belsavan.call.biz.aimatch.ui.RandomAvatarView;
import com.belsavan.call.databinding.A88match99index99activityBinding;
import com.belsavan.call.vm.MatchViewModel;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.StateChangeInfo;
import com.netease.nim.uikit.R;

import java.util.List;
import java.util.Random;

public class MatchActivity extends BaseActivity<A88match99index99activityBinding, MatchViewModel> implements View.OnClickListener {

    /**
     * Starts this screen from any Context with no extras, because all match data is loaded by the
     * view model after it opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each avatar task shows one entry of speedHeadList and is reposted by its bubble's end
     * listener. They are rebuilt in prepareAvatarTasks and set to null in cancelAvatarTasks.
     */
    public Runnable avatarTask0;
    public Runnable avatarTask1;
    public Runnable avatarTask2;
    public Runnable avatarTask3;
    /**
     * There is one animator per avatar slot, so a new bubble in a slot cancels only that slot's
     * previous fade.
     */
    public ObjectAnimator avatarAnimatorOne;
    public ObjectAnimator avatarAnimatorTwo;
    public ObjectAnimator avatarAnimatorThree;
    public ObjectAnimator slowAvatarAnimator;
    /**
     * All avatar and queue-poll tasks are posted through this one Handler, which lets
     * cancelAvatarTasks remove them together.
     */
    public Handler handler;
    /**
     * This is the queue-poll task. Each run loads the queue size and reposts itself after 10
     * seconds.
     */
    public Runnable timeoutTask;
    /**
     * Holds the last non-empty match from matchEvent. onClick reads it to decide whether a tap
     * needs a match card.
     */
    public MatchBean currentMatch;

    @Override
    public void initListeners() {
        handler = new Handler();
        binding.backImage.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);

        // Shows the signed-in user's own avatar in the animation view before any match data
        // arrives.
        ImageUtils.loadUrlAvatar(binding.animationView, AccountManager.getInstance().getUserBean().getFace());
        showMatchingView();

        // The result comes back through speedHeadList, which initData forwards to
        // prepareOrderElements to start the avatar loops.
        viewModel.loadSpeedHeads();
    }

    @Override
    public void initData() {
        // These observers are bound to this activity's lifecycle, so results reach the handlers
        // only while the screen is active.
        viewModel.speedHeadList.observe(this, this::prepareOrderElements);
        viewModel.matchStateEvent.observe(this, this::onMatchStateChanged);
        viewModel.matchEvent.observe(this, this::onMatchChanged);
        viewModel.matchQueueEvent.observe(this, this::onQueueChanged);
        viewModel.matchCountEvent.observe(this, this::onStateCodeChanged);
        viewModel.errorEvent.observe(this, this::onErrorReceived);
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        ActivityHelper.attachCrashReporter(this, null);
    }

    @Override
    public int getVariableId() {
        return 21;
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return 2131558410;
    }

    @Override
    public MatchViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(MatchViewModel.class);
    }

    @Override
    public void initStatusBar() {

    }

    /**
     * 匹配头像轮询, 第1个资料开始
     */
    private void showAvatarFromIndex0() {
        //先判断下速配头像是否获取完全
        if (!CollectionUtils.isEmpty(viewModel.speedHeadList) && !CollectionUtils.isEmpty(viewModel.speedHeadList.getValue().get(0))) {
            // Slot 0 uses the slower 2-second bubble. nextInt(4) picks a direction from 0 to 3 for
            // RandomAvatarView.
            showAvatarBubbleSlow(viewModel.speedHeadList.getValue().get(0).getDictValue(), new Random().nextInt(4));
        }
    }

    /**
     * 匹配头像轮询, 第二个资料开始
     */
    private void showAvatarFromIndex1() {
        //先判断下速配头像是否获取完全
        if (!CollectionUtils.isEmpty(viewModel.speedHeadList) && viewModel.speedHeadList.getValue().size() > 1 && !CollectionUtils.isEmpty(viewModel.speedHeadList.getValue().get(1))) {
            // The size check keeps get(1) in range. When fewer heads came back, nothing is shown
            // and nothing reposts the task, so this slot stays idle.
            showAvatarBubbleThree(viewModel.speedHeadList.getValue().get(1).getDictValue(), new Random().nextInt(4));
        }
    }

    /**
     * 匹配头像轮询, 第三个资料开始
     */
    private void showAvatarFromIndex2() {
        //先判断下速配头像是否获取完全
        if (!CollectionUtils.isEmpty(viewModel.speedHeadList) && viewModel.speedHeadList.getValue().size() > 2 && !CollectionUtils.isEmpty(viewModel.speedHeadList.getValue().get(2))) {
            showAvatarBubbleOne(viewModel.speedHeadList.getValue().get(2).getDictValue(), new Random().nextInt(4));
        }
    }

    /**
     * 匹配头像轮询, 第四个资料开始
     */
    private void showAvatarFromIndex3() {
        //先判断下速配头像是否获取完全
        if (!CollectionUtils.isEmpty(viewModel.speedHeadList) && viewModel.speedHeadList.getValue().size() > 3 && !CollectionUtils.isEmpty(viewModel.speedHeadList.getValue().get(3))) {
            showAvatarBubbleTwo(viewModel.speedHeadList.getValue().get(3).getDictValue(), new Random().nextInt(4));
        }
    }

    /**
     * Staggers the four slots: slot 0 starts at once and slots 1–3 start after random delays in
     * [2000,4000), [3000,5000) and [4000,6000) ms. For example, nextInt returning 500 starts slot
     * 2 at 3500 ms. A null or empty list starts nothing.
     */
    private void prepareOrderElements(List list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        //头像匹配开始
        handler.post(avatarTask0);
        handler.postDelayed(avatarTask1, new Random().nextInt(1000 * 2) + 1000 * 2);
        handler.postDelayed(avatarTask2, new Random().nextInt(1000 * 2) + 1000 * 3);
        handler.postDelayed(avatarTask3, new Random().nextInt(1000 * 2) + 1000 * 4);
    }

    /**
     * 申请相机和录音权限
     */
    @SuppressLint("CheckResult")
    public void requestCameraPermission() {
        //动态申请相机和录音权限
        new PermissionRequester(this)
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(this::onPermissionResult);
    }

    /**
     * On denial a toast is shown and the flow stops. On approval a loading dialog is shown and the
     * match state is requested, and its result reaches onMatchStateChanged.
     */
    private void onPermissionResult(Boolean granted) {
        if (!granted) {
            showToastRes(R.string.belsavan_permission_please_enable);
            return;
        }
        showLoadingDialog();
        viewModel.loadMatchState();
    }

    private void onMatchStateChanged(MatchStateBean state) {
        // The loading dialog is closed here on a result, or in onErrorReceived on failure. A
        // non-empty state opens the random-match screen with its id and type.
        dismissLoadingDialog();
        if (CollectionUtils.isEmpty(state)) {
            return;
        }
        MatchRandomActivity.start(this, state.getId(), state.getType());
    }

    private void onMatchChanged(MatchBean match) {
        if (CollectionUtils.isEmpty(match)) {
            return;
        }
        currentMatch = match;
        // A zero or negative card count hides the bottom bar. Counts above 99 show as "99+", so
        // 150 gives "99+" and 12 gives "12".
        if (match.getCards() <= 0) {
            binding.bottomBar.setVisibility(View.GONE);
        } else {
            binding.bottomBar.setVisibility(View.VISIBLE);
            if (match.getCards() > 99) {
                binding.nameText.setText(String.format(getString(R.string.belsavan_match_card), "99+"));
            } else {
                binding.nameText.setText(String.format(getString(R.string.belsavan_match_card), match.getCards()));
            }
            String text = String.format(getString(R.string.belsavan_match_girl_people), match.getMatchNumber());
            // "\\n" is a regex that matches a newline, so only the text before the first line
            // break is enlarged.
            setHighlightedText(binding.tipText, text, "\\n");
        }
    }

    private void onQueueChanged(MatchQueueBean queue) {
        if (CollectionUtils.isEmpty(queue)) {
            return;
        }
        // Uses the same tip format as onMatchChanged but fills it with the polled queue count.
        String text = String.format(getString(R.string.belsavan_match_girl_people), queue.getCount());
        setHighlightedText(binding.tipText, text, "\\n");
    }

    private void onStateCodeChanged(Integer code) {
        // Code 0 shows the matching view at once and code -1 shows it after 1.5 s, while any other
        // code is ignored.
        if (code == 0) {
            showMatchingView();
        } else if (code == -1) {
            new Handler().postDelayed(() -> showMatchingView(), 1500);
        }
    }

    /**
     * 出现错误时(余额不足、匹配卡不足等)弹窗或提示
     */
    private void onErrorReceived(ErrorItem error) {
        dismissLoadingDialog();
        // Code 4004 shows a dialog whose button posts the idle state. Code 4002 opens the
        // configured insufficient-balance route. Code 4001 shows the configured insufficient-cards
        // text, passed through LinkUtils.getMessage, in a dialog with no click action. Any other
        // code shows the error message as a toast.
        switch (error.getErrorCode()) {
            case 4004:
                showErrorDialog(error.getErrorMessage());
                break;
            case 4002:
                Router.open(this, InitStore.getInstance().getInitBean().getInitConfig().getInsufficientBalance(), null);
                break;
            case 4001:
                String hint = InitStore.getInstance().getInitBean().getInitConfig().getInsufficientMatchingCards();
                hint = LinkUtils.getMessage(hint);
                ErrorDialog dialog = new ErrorDialog(this);
                dialog.setMessage(hint);
                dialog.setOnClickListener(null);
                dialog.show();
                break;
            default:
                showToast(error.getErrorMessage());
                break;
        }
    }

    private void startTimeoutCountdown() {
        // Each run refreshes the queue tip and queues the next run in 10 s. The chain stops once
        // cancelAvatarTasks removes timeoutTask.
        viewModel.loadMatchQueue();
        handler.postDelayed(timeoutTask, 1000 * 10);
    }

    public void showMatchingView() {
        binding.rootConstraint.setVisibility(View.VISIBLE);
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        // With no match loaded yet, the permission request goes ahead directly.
        if (v == binding.avatarImage) {
            onEvent("E00017");
            if (CollectionUtils.isEmpty(currentMatch)) {
                requestCameraPermission();
                return;
            }

            // VIP users may always proceed. Other users need a positive card count, or else they
            // are sent to page "P00004".
            if (AccountManager.getInstance().isVip()) {//VIP
                requestCameraPermission();
            } else {
                if (CollectionUtils.isPositive(currentMatch.getCards()) && currentMatch.getCards() > 0) {//有匹配卡
                    requestCameraPermission();
                } else {//非VIP，没有匹配卡
                    PageRouter.openPage(this, "P00004", true);
                }
            }
        } else if (v == binding.backImage) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00004");
        cancelAvatarTasks();
    }

    @Override
    public void onResume() {
        // Pairs with onPause by reloading the match and rebuilding the tasks each time the screen
        // returns.
        super.onResume();
        trackLoad("P00004");
        viewModel.loadMatch();
        prepareAvatarTasks();
    }

    /**
     * Posts a StateChangeInfo with state 0 on the ServiceContainer bus. showErrorDialog uses this
     * as its button action.
     */
    public static void dispatchIdleState() {
        ServiceContainer.getInstance().post(new StateChangeInfo(0));
    }

    //region 头像匹配相关方法

    /**
     * 需要展示的头像列表初始化
     */
    public void prepareAvatarTasks() {
        // Fresh lambdas are made on each resume, and posting timeoutTask at once loads the queue
        // size right away.
        timeoutTask = () -> startTimeoutCountdown();
        handler.post(timeoutTask);

        avatarTask0 = () -> showAvatarFromIndex0();
        avatarTask1 = () -> showAvatarFromIndex1();
        avatarTask2 = () -> showAvatarFromIndex2();
        avatarTask3 = () -> showAvatarFromIndex3();
        // If heads are already loaded, for example when returning from another screen, the loops
        // restart here. While the value is still null, prepareOrderElements returns, and the
        // speedHeadList observer starts the loops later.
        prepareOrderElements(viewModel.speedHeadList.getValue());
    }

    /**
     * Enlarges to twice the size the part of textStr before the first match of the keyWord regex.
     * For example, "12\nwaiting" enlarges "12". If keyWord is absent, arr[0] is the whole string
     * and all of it is enlarged. Null or empty text leaves the view unchanged.
     */
    public void setHighlightedText(TextView tv, String textStr, String keyWord) {
        if (StringUtils.isNotEmpty(textStr)) {
            String[] arr = textStr.split(keyWord);
            SpannableString textSpan = new SpannableString(textStr);
            textSpan.setSpan(new RelativeSizeSpan(2f), 0, arr[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(textSpan);
        }
    }

    /**
     * 移除速配任务
     */
    public void cancelAvatarTasks() {
        // Callbacks are removed before the fields are nulled, because once nulled the fields no
        // longer refer to the posted runnables.
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(avatarTask0);
        handler.removeCallbacks(avatarTask1);
        handler.removeCallbacks(avatarTask2);
        handler.removeCallbacks(avatarTask3);
        timeoutTask = null;
        avatarTask0 = null;
        avatarTask1 = null;
        avatarTask2 = null;
        avatarTask3 = null;
    }

    public void showErrorDialog(String message) {
        ErrorDialog dialog = new ErrorDialog(this);
        dialog.setMessage(message);
        dialog.setOnClickListener(MatchActivity::dispatchIdleState);
        dialog.show();
    }

    /**
     * 显示头像类
     *
     * @param imgUrl
     */
    public void showAvatarBubbleSlow(String imgUrl, int direction) {
        // An end listener can repost a task after the activity starts closing, so this guard stops
        // new views from being added then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (StringUtils.isEmpty(imgUrl)) return;
        RandomAvatarView avatar = new RandomAvatarView(this, imgUrl, direction);
        binding.contentFrame.addView(avatar);
        // Cancelling the previous fade also fires its end listener, which removes its view and
        // queues another run of slot 0.
        if (slowAvatarAnimator != null) {
            slowAvatarAnimator.cancel();
        }
        // The alpha goes 0→1→0 over 2000 ms. After the view is removed, avatarTask0 reruns
        // 1000–2999 ms later, so a cycle lasts about 3–5 s.
        slowAvatarAnimator = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f, 0f);
        slowAvatarAnimator.setDuration(2000);
        //透明度变化
        slowAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.contentFrame.removeView(avatar);
                handler.postDelayed(avatarTask0, new Random().nextInt(1000 * 2) + 1000 * 1);
            }
        });
        slowAvatarAnimator.start();
    }

    public void showAvatarBubbleTwo(String imgUrl, int direction) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (StringUtils.isEmpty(imgUrl)) return;
        RandomAvatarView avatar = new RandomAvatarView(this, imgUrl, direction);
        binding.contentFrame.addView(avatar);
        if (avatarAnimatorTwo != null) {
            avatarAnimatorTwo.cancel();
        }
        // Slot 3 bubble: a 1500 ms fade, after which avatarTask3 is reposted 1000–2999 ms later.
        avatarAnimatorTwo = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f, 0f);
        avatarAnimatorTwo.setDuration(1500);
        //透明度变化
        avatarAnimatorTwo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.contentFrame.removeView(avatar);
                handler.postDelayed(avatarTask3, new Random().nextInt(1000 * 2) + 1000 * 1);
            }
        });
        avatarAnimatorTwo.start();
    }

    public void showAvatarBubbleOne(String imgUrl, int direction) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (StringUtils.isEmpty(imgUrl)) return;
        RandomAvatarView avatar = new RandomAvatarView(this, imgUrl, direction);
        binding.contentFrame.addView(avatar);
        if (avatarAnimatorOne != null) {
            avatarAnimatorOne.cancel();
        }
        // Slot 2 bubble: a 1500 ms fade, after which avatarTask2 is reposted 1000–2999 ms later.
        avatarAnimatorOne = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f, 0f);
        avatarAnimatorOne.setDuration(1500);
        //透明度变化
        avatarAnimatorOne.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.contentFrame.removeView(avatar);
                handler.postDelayed(avatarTask2, new Random().nextInt(1000 * 2) + 1000 * 1);
            }
        });
        avatarAnimatorOne.start();
    }

    public void showAvatarBubbleThree(String imgUrl, int direction) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (StringUtils.isEmpty(imgUrl)) return;
        RandomAvatarView avatar = new RandomAvatarView(this, imgUrl, direction);
        binding.contentFrame.addView(avatar);
        if (avatarAnimatorThree != null) {
            avatarAnimatorThree.cancel();
        }
        // Slot 1 bubble: a 1500 ms fade, after which avatarTask1 is reposted 1000–2999 ms later.
        avatarAnimatorThree = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f, 0f);
        avatarAnimatorThree.setDuration(1500);
        //透明度变化
        avatarAnimatorThree.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.contentFrame.removeView(avatar);
                handler.postDelayed(avatarTask1, new Random().nextInt(1000 * 2) + 1000 * 1);
            }
        });
        avatarAnimatorThree.start();
    }

    //endregion
}
