/*
 * Runs a screen that shows a recommended provider while a looping search animation plays over a
 * rotating, blurred background. A main-thread Handler drives a countdown: each load result from
 * the view model sets the infoLoaded and loadFinished flags, and countdownTask reads those flags
 * to decide what happens next. A successful load slides the intro panel out, plays a ring tone and
 * reveals the action panel. A failed load schedules a retry, and after the configured number of
 * failures an error dialog closes the screen. Clicks can close the screen, skip to another
 * provider or open the current provider's invite screen.
 */
package aicall.beinvite;

import ui.helpers.ActivityHelper;

import ui.helpers.ImageUtils;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.request.transition.Transition;

import utils.CollectionUtils;

import utils.DeviceInfo;

import utils.DeviceUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import com.bumptech.glide.load.MultiTransformation;

import image.ImageOptions;

import app.session.InitStore;
import app.session.CopyWritingPicker;

import app.main.ViewModelFactory;

import app.dialog.AIInviteDialog;

import app.aspect.ThrottleClick;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AsyncPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.belsavan.call.BR;
import com.belsavan.call.R;
import com.belsavan.call.bean.RecommendProviderInfo;
import com.belsavan.call.bean.SpeedHeadBean;
import com.belsavan.call.biz.aichat.adapter.AIRecommendProviderAdapter;
import com.belsavan.call.databinding.A6recommend75providers6activityBinding;
import com.belsavan.call.vm.AIRecommendProviderViewModel;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view and handler callback runs on the thread that created the activity, so the flags and
 * lists below are shared without locking.
 */
public class AIRecommendActivity extends BaseActivity< A6recommend75providers6activityBinding, AIRecommendProviderViewModel> implements View.OnClickListener{

    private static final String TAG = AIRecommendActivity.class.getSimpleName();
    private AIRecommendProviderAdapter adapter;
    private String providerId;
    private int countdownSeconds;
    private AsyncPlayer ringPlayer;
    /**
     * Background image entries from the view model. This stays null until onBackgroundsLoaded
     * receives a non-empty list, and rotation starts only after that.
     */
    private List<SpeedHeadBean> backgrounds;
    /**
     * Index of the next background to load. loadNextBackground wraps it to 0 once it reaches the
     * list size.
     */
    private int backgroundIndex = 0;
    private RecommendProviderInfo recommendProviderInfo;
    /**
     * True only after a successful provider load. countdownTask reads it to choose between showing
     * the provider and counting a failure.
     */
    private boolean loadFinished = false;
    /**
     * Background ImageViews in the order they were added, oldest first; fadeOutBackground always
     * removes element 0.
     */
    private final List<ImageView> list = new ArrayList<>();

    /**
     * Starts this screen with the provider id as the "providerId" extra, which initStatusBar reads
     * back.
     */
    public static void launch(Context context, String providerId) {
        Intent intent = new Intent(context, AIRecommendActivity.class);
        intent.putExtra("providerId", providerId);
        context.startActivity(intent);
    }

    //<editor-fold desc="enter">
    @Override
    public void initListeners() {
        // The configured retry budget and countdown are each raised to at least 3. For example, a
        // configured fail count of 1 becomes 3 attempts, and a countdown of 0 becomes a 3 s retry
        // delay.
        int count = InitStore.getInstance().getInitBean().getInitConfig().getRtcRecommendFailCount();
        failedCount = Math.max(count, 3);

        int countdown = InitStore.getInstance().getInitBean().getInitConfig().getRtcRecommendCountdown();
        countdownSeconds = Math.max(countdown, 3);

        binding.fourthImage.setOnClickListener(this);
        binding.secondImage.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.cardView.setOnClickListener(this);

        createRingPlayer();
        // Binds an empty tag list now; showProviderInfo builds a fresh adapter when tags arrive.
        setupRecyclerView();
        viewModel.loadSpeedHeads();//背景图
        viewModel.loadRecommendProvider(providerId);
        // Starts the countdown that waits for the provider load started on the line above.
        showProviderView();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // providerId must be set before initListeners and refreshTask pass it to
        // loadRecommendProvider.
        providerId = getIntent().getStringExtra("providerId");
    }

    @Override
    public void initData() {
        // All three observers feed the flag state that countdownTask polls; errorEvent is what
        // turns a load into a counted failure.
        viewModel.providerInfo.observe(this, this::showProviderInfo);
        viewModel.speedHeads.observe(this, this::onBackgroundsLoaded);
        viewModel.errorEvent.observe(this, this::onProviderError);
    }

    @Override
    public void registerCrashHandler() {
        super.registerCrashHandler();
        ActivityHelper.init(this, null);
    }

    private void onBackgroundsLoaded(List<SpeedHeadBean> speedHeadBeans) {
        // With no entries, no background is ever added and the rotation never starts.
        if (CollectionUtils.isEmpty(speedHeadBeans)) {
            return;
        }
        backgrounds = speedHeadBeans;
        loadNextBackground();
    }

    private void loadNextBackground() {
        // Glide callbacks and posted rotation tasks can fire after the screen closes, so this
        // stops before any view is created.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        //<editor-fold desc="添加新的图到容器中">
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//图片自适应
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Each new view goes in at index 0, behind the ones already shown, so the older image
        // stays on top until fadeOutBackground fades it and reveals this one.
        binding.backgroundFrame.addView(imageView, 0);
        list.add(imageView);
        try {
            // Wraps the index. With two entries the loads go 0, 1, then 2 is reset to 0, cycling
            // through the list.
            if (backgroundIndex == backgrounds.size()) {
                backgroundIndex = 0;
            }
            // Blurs with radius 25 at sampling 3, then tints with a translucent colour over the
            // bitmap.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new BlurTransformation(25, 3), new ColorFilterTransformation(Color.parseColor("#4D241050")));
            //多重变化，投影后图片
            Glide.with(this)
                    .load(backgrounds.get(backgroundIndex).getDictValue())
                    .apply(ImageOptions.bitmapTransform(transformation))
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed image still schedules the next rotation, so one bad entry
                            // does not stop the cycle.
                            handler.postDelayed(backgroundRotationTask, 2000);
                        }

                        @Override
                        public void onLoadCleared( @Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            imageView.setImageDrawable(resource);
                            // Each loaded image schedules the next rotation 2 s later; the
                            // rotation in turn schedules the fade of the oldest view.
                            handler.postDelayed(backgroundRotationTask, 2000);

                            // Only the very first background fades in; later ones are revealed
                            // when the view above them fades out.
                            if (list.size() == 1) {
                                //只有一张图片，增加透明度
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1000);
                                imageView.setAnimation(alphaAnimation);
                                alphaAnimation.start();
                            }
                        }
                    });
            // Advances even if the Glide call throws, but the catch below skips this increment, so
            // a throwing entry is retried on the next rotation.
            backgroundIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //</editor-fold>
    }

    @Override
    public int getVariableId() {
        return BR.recommendUserViewModel;
    }

    @Override
    public AIRecommendProviderViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(AIRecommendProviderViewModel.class);
    }

    private void createRingPlayer() {
        ringPlayer = new AsyncPlayer(TAG);
    }

    /**
     * Fills the card from the loaded info and marks the load as finished successfully, which the
     * next countdownTask run turns into message 4096.
     */
    private void showProviderInfo(RecommendProviderInfo recommendProviderInfo) {
        this.recommendProviderInfo = recommendProviderInfo;
        ImageUtils.loadUrl(binding.firstImage, this.recommendProviderInfo.getFace());
        binding.nameText.setText(this.recommendProviderInfo.getNickName());
        ImageUtils.loadUrl(binding.thirdImage, this.recommendProviderInfo.getRegionFlag());
        binding.infoText.setText(this.recommendProviderInfo.getSelfIntroduction());
        if (CollectionUtils.isNotEmpty(this.recommendProviderInfo.getTagList())) {
            // A new adapter replaces the old one before the tags are added, so tags from a
            // previously shown provider are not kept.
            setupRecyclerView();
            adapter.addData(this.recommendProviderInfo.getTagList());
        }

        setInfoLoaded(true);
        setDataReady(true);
    }
    //</editor-fold>

    //<editor-fold desc="progresss">
    private boolean infoLoaded = false;
    /**
     * Decremented once per failed load in countdownTask. It is set only in initListeners, so
     * skipping to another provider does not restore it.
     */
    private int failedCount;//剩余重试次数
    /**
     * Built with the current thread's looper while the activity is constructed, so every posted
     * task below runs on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8192: {
                    //失败
                    handler.removeCallbacks(backgroundRotationTask);
                    showErrorDialog();
                }
                break;
                case 4096: {
                    // The success path: the intro panel slides out, then the ring plays and the
                    // action panel slides in.
                    hideProviderView();
                    playRingAndShowPanels();
                }
                break;
                default:
            }
        }
    };
    /**
     * Polls once per second until a load result arrives. For example, with failedCount at 3 and
     * every load failing, it goes 3→2 and retries after the countdown, 2→1 and retries, then 1→0
     * and sends message 8192, so the third failure shows the dialog.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (infoLoaded) {
                if (loadFinished) {
                    handler.sendEmptyMessage(4096);
                } else {
                    --failedCount;
                    if (failedCount == 0) {
                        handler.sendEmptyMessage(8192);
                    } else {
                        long delayMillis = countdownSeconds * 1000L;
                        // refreshTask reposts this task itself, so this loop restarts only after
                        // the reload has been requested.
                        handler.postDelayed(refreshTask, delayMillis);
                    }
                }
            } else {
                //一秒后执行
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Marks the attempt as finished but unsuccessful, and drops any earlier provider so
     * openProviderDetail will not launch with stale data.
     */
    private void onProviderError(ErrorItem errorItem) {
        recommendProviderInfo = null;
        setInfoLoaded(true);
        setDataReady(false);
    }
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            viewModel.loadRecommendProvider(providerId);//刷新
            // Cleared after the reload is requested so countdownTask waits for this new result
            // instead of reading the previous one.
            setInfoLoaded(false);//未加载
            handler.post(countdownTask);
        }
    };
    /**
     * Loads the next image underneath, then fades out the oldest view 2 s later, once the new one
     * has had time to load.
     */
    private final Runnable backgroundRotationTask = new Runnable() {
        @Override
        public void run() {
            loadNextBackground();
            handler.postDelayed(fadeOutTask, 2000);
        }
    };
    private final Runnable fadeOutTask = new Runnable() {
        @Override
        public void run() {
            fadeOutBackground();
        }
    };

    private void fadeOutBackground() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Nothing to fade when no background view has been added yet.
        if (list.size() <= 0) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);//从1透明->0透明
        alphaAnimation.setDuration(1000);
        ImageView firstView = list.get(0);
        firstView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation can end after the screen is finishing, when the view tree should
                // no longer be touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                binding.backgroundFrame.removeView(firstView);
                // Removing it from both the frame and the list keeps list index 0 pointing at the
                // topmost remaining view.
                list.remove(firstView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.start();
    }

    private void setInfoLoaded(boolean loaded) {
        infoLoaded = loaded;
    }

    public void setDataReady(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    private void playRingAndShowPanels() {
        Uri localUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call_callee);
        // Plays the bundled ring resource once (looping false) on audio stream type 2, the ring
        // stream.
        ringPlayer.play(this, localUri, false, 2);
        //滑入另外一个视频区域
        slideInActionPanel();
        binding.linearContainer.setVisibility(View.VISIBLE);
        binding.secondImage.setVisibility(View.VISIBLE);
    }

    //<editor-fold desc="enter">
    private void showProviderView() {
        // Entry point for every provider attempt: it is called at start and again by
        // skipToNextProvider, and each call posts a new countdownTask 2 s later.
        binding.secondaryFrame.setVisibility(View.VISIBLE);//显示部分数据

        binding.fourthImage.setVisibility(View.VISIBLE);//背景图

        binding.subtitleText.setText(CopyWritingPicker.getInstance().randomCallRecommend());
        startSearchAnimation();
        slideInIntroPanel();

        handler.postDelayed(countdownTask, 2000);
    }
//</editor-fold>

    private void showErrorDialog() {
        //设置页面加载失败
        if (DeviceUtils.isActivityAlive(this)) {
            AIInviteDialog dialog = new AIInviteDialog(this);
            dialog.setContent(R.mipmap.ic_invite_dialog,
                    CopyWritingPicker.getInstance().randomCallUnRecommend(),
                    "OK",
                    false);
            // Confirm and close both end the screen, so a failed recommendation always closes it.
            AIInviteDialog.InviteListener listener = new AIInviteDialog.InviteListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    finish();
                }
                @Override
                public void onClose() {
                    dialog.dismiss();
                    finish();
                }
            };
            dialog.setListener(listener);
            // The close control is hidden, leaving the OK button as the only action.
            dialog.setCloseVisible(false);
            dialog.show();
            stopSearchAnimation();
        }
    }
    //<editor-fold desc="进场动画">

    //滑入，全屏
    private void slideInIntroPanel() {
        // Moves from one full own height below (y = 1) to its laid-out position (y = 0), sliding
        // the panel up into view.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000);//1s
        animation.setRepeatCount(0);
        // fillAfter is false, so the view returns to its layout position once the animation ends.
        animation.setFillAfter(false);
        binding.secondaryFrame.setAnimation(animation);
        animation.start();
    }

    //滑入action
    private void slideInActionPanel() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000);//1s
        animation.setRepeatCount(0);
        animation.setFillAfter(false);
        binding.linearContainer.setAnimation(animation);
        animation.start();
    }

//<editor-fold desc="隐藏切换">
    private void hideProviderView() {
        // Only the intro panel animates out; the background image is hidden immediately.
        slideOutIntroPanel();
        binding.fourthImage.setVisibility(View.GONE);
    }
    //全屏->小窗
    private void slideOutIntroPanel() {
        // Slides from y = 0 down by its own height. With fillAfter false it would jump back, so
        // the listener below hides it when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(1000);//1s
        animation.setRepeatCount(0);
        animation.setFillAfter(false);
        binding.secondaryFrame.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.secondaryFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void stopRingAndHidePanel() {
        // Playback may already have stopped: skipToNextProvider also calls stop just before this.
        ringPlayer.stop();
        slideOutActionPanel();
        binding.secondImage.setVisibility(View.GONE);
    }

    //</editor-fold>
    private void slideOutActionPanel() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(1000);//1s
        animation.setRepeatCount(0);
        animation.setFillAfter(false);
        binding.linearContainer.setAnimation(animation);
        animation.start();

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.linearContainer.setVisibility(View.GONE);
                // Resets the avatar and requests the next provider only after the panel has
                // finished sliding out, so the new load starts roughly 1 s after a skip.
                binding.firstImage.setImageResource(R.drawable.ic_speed_on);
                viewModel.loadRecommendProvider(providerId);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    //<editor-fold desc="search 动画">
    private void startSearchAnimation() {
        // Cancels a running loop first so a restart from skipToNextProvider begins the animation
        // again from a clean state.
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
        }
        binding.lottieView.setAnimation("aisearch.json");
        // Repeats indefinitely; only stopSearchAnimation, called from the error dialog, ends it.
        binding.lottieView.setRepeatCount(ValueAnimator.INFINITE);
        binding.lottieView.playAnimation();
    }

    private void stopSearchAnimation() {
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
        }
    }
    //</editor-fold>

    private void setupRecyclerView() {
        //显示列表
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        // Wraps tag chips onto new rows from the start edge, stretching items across each row's
        // cross axis.
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new AIRecommendProviderAdapter(this);
        binding.recyclerView.setAdapter(adapter);
    }
    //</editor-fold>

    //<editor-fold desc="exit">
    //切换Provider
    private void skipToNextProvider() {
        // Clears both flags so the countdown started by showProviderView waits for the load that
        // slideOutActionPanel requests when its animation ends.
        recommendProviderInfo = null;
        setInfoLoaded(false);
        setDataReady(false);
        ringPlayer.stop();
        stopRingAndHidePanel();
        showProviderView();
    }

    private void openProviderDetail() {
        // Without a loaded provider nothing is launched, but the screen still closes.
        if (recommendProviderInfo != null)
            AICallInviteActivity.launch(this, recommendProviderInfo.getProviderId(), "personal");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Removes pending tasks so none of them touches views or reloads data after finishing;
        // pending messages are cleared only in onDestroy.
        handler.removeCallbacks(countdownTask);
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacks(backgroundRotationTask);
        handler.removeCallbacks(fadeOutTask);
        ringPlayer.stop();

    }

    @Override
    public int getLayoutResId(Bundle bundle) {
        return R.layout.a6recommend75providers6activity;
    }

    //<editor-fold desc="按钮">
    @ThrottleClick
    @Override
    public void onClick(View v) {
        // The two close controls work offline; the skip and detail actions below need a network
        // connection.
        if (v == binding.fourthImage) {
            onEvent("E00332");
            finish();
            return;
        }
        if (v == binding.secondImage) {
            onEvent("E00333");
            finish();
            return;
        }
        if (!DeviceInfo.isNetworkAvailable()) {
            showToastRes(com.netease.nim.uikit.R.string.belsavan_base_net_error);
            return;
        }
        if (v == binding.titleText) {
            onEvent("E00330");
            skipToNextProvider();
            return;
        }
        if (v == binding.cardView) {
            onEvent("E00331");
            openProviderDetail();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending task and message, including the 4096 and 8192
        // messages.
        handler.removeCallbacksAndMessages(null);
        ringPlayer.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00033");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00033");
    }
}
//</editor-fold>

//</editor-fold>
