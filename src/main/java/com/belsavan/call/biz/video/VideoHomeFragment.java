/*
 * Runs a vertically paged feed of short videos in which one page plays at a time. The fragment
 * places a ViewPagerLayoutManager and a VideoHomeAdapter over viewModel.videos, asks the view
 * model for pages, and answers its data, error and position events by ending the refresh and
 * notifying the adapter. Page callbacks from the layout manager call the play, pause, stop and
 * resume helpers, which find the on-screen row for a position and drive its VideoView, cover image
 * and Lottie spinner. The lifecycle callbacks and these helpers share currentPosition,
 * savedPosition and two resume flags, so a video only starts while the fragment is resumed.
 */
package com.belsavan.call.biz.video;

import ui.helpers.CommonUtils;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.session.AccountManager;
import app.session.InitStore;

import utils.CollectionUtils;
import utils.DeviceInfo;
import utils.LogUtils;
import utils.StringUtils;
import utils.LinkUtils;
import utils.VideoUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.aspect.ThrottleClick;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget2.InflatedFrameLayoutC;

import widget.SpacingItemDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.belsavan.call.bean.ShortProviderBean;
import com.belsavan.call.bean.ShortVideoBean;
import com.belsavan.call.biz.aidiscover.ui.ViewPagerLayoutManager;
import com.belsavan.call.biz.video.adapter.VideoHomeAdapter;
import com.belsavan.call.databinding.F1video2dhome3cfragmentBinding;
import com.belsavan.call.vm.VideoHomeViewModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

import aicall.beinvite.AICallInviteActivity;
import aicall.beinvite.AIChatActivity;

import router.PageRouter;

import pager.OnViewPagerListener;

import app.router.Router;

import java.util.HashMap;
import java.util.Map;

import app.language2.PersonActivity;

import app.imageviewer.ReportDialog;

public class VideoHomeFragment extends BaseFragment<F1video2dhome3cfragmentBinding, VideoHomeViewModel> implements OnRefreshListener, OnRefreshLoadMoreListener, View.OnClickListener, OnItemChildClickListener, OnItemClickListener {
    public static final String TAG = VideoHomeFragment.class.getSimpleName();
    public VideoHomeAdapter adapter;
    public ViewPagerLayoutManager layoutManager;
    /**
     * Set to true on the first onResume and never cleared here; playVideoAt and onVideoCompletion
     * start playback only when both this and isResumed are true.
     */
    public boolean hasResumed = false;
    /**
     * Set at the end of playVideoAt even when start() was skipped; onItemClick ignores taps until
     * then.
     */
    public boolean isVideoStarted = false;
    public boolean isResumed = false;
    /**
     * Offset in milliseconds taken from VideoView.getCurrentPosition by pauseVideoAt and used by
     * resumeVideoAt and playVideoAt to seek back; onPageSelected and the pageState 1 branch of
     * initComplete reset it to 0, so a newly chosen page starts at the beginning.
     */
    public int savedPosition = 0;
    // 1: first load or refresh, 2: load more
    public int pageState = 1;
    /**
     * Stays -1 until a page is selected or initComplete runs, and onResume replays nothing while
     * it is -1.
     */
    public int currentPosition = -1;
    public InflatedFrameLayoutC emptyView;
    /**
     * Copied from the latest onPageSelected; while true, onPageRelease does not stop the page
     * being left.
     */
    public boolean isBottom = false;

    public static VideoHomeFragment newInstance() {
        VideoHomeFragment fragment = new VideoHomeFragment();
        return fragment;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00027");
        hasResumed = true;
        isResumed = true;
        // The adapter is null until initViews runs, so this replays the current page only after
        // the views exist, for example when returning from a pushed screen.
        if (null != adapter && currentPosition != -1) {
            playVideoAt(currentPosition);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00027");
        isResumed = false;
        if (null != adapter) {
            LogUtils.logInfo(TAG, "-->onVideoPause");
            // Because pause stores the offset, the later playVideoAt in onResume finds the video
            // not playing, sets its source again and seeks back to that offset.
            pauseVideoAt(currentPosition);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // pageState tells initComplete whether to restart from page 0 or to keep the current page.
        viewModel.refresh(1);
        pageState = 1;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps are ignored until playVideoAt has reached the start step at least once.
        if (!isVideoStarted) return;
        ShortVideoBean videoBean = viewModel.videos.get(position);
        if (CollectionUtils.isEmpty(videoBean)) return;

        // playVideoAt sets playState to 1, so a tap toggles between pause and resume and flips the
        // flag to match.
        if (videoBean.getPlayState() == 1) {
            onEvent("E00309");
            videoBean.setPlayState(0);
            pauseVideoAt(position);
        } else {
            onEvent("E00310");
            videoBean.setPlayState(1);
            resumeVideoAt(position);
        }
        // Passes payload 1003 so the adapter can rebind only part of the row instead of the whole
        // item.
        adapter.notifyItemChanged(position, 1003);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadNextPage(2);
        // With pageState 2, initComplete replays currentPosition instead of jumping back to page
        // 0.
        pageState = 2;
    }

    @ThrottleClick
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        ShortVideoBean videoBean = viewModel.videos.get(position);
        if (CollectionUtils.isEmpty(videoBean)) return;
        // Every branch except video_call checks connectivity itself and shows a debounced toast
        // when offline; callProviderAt does its own check.
        switch (view.getId()) {
            case R.id.video_more: {
                onEvent("E00306");
                if (!DeviceInfo.isNetworkConnected()) {
                    CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }
                showReportDialog(videoBean.getVideoUrl());
            }
            break;
            case R.id.video_person_avatar: {
                onEvent("E00303");
                if (!DeviceInfo.isNetworkConnected()) {
                    CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }
                PersonActivity.start(getContext(), videoBean.getUserId());
            }
            break;
            case R.id.video_send_message: {
                onEvent("E00304");
                if (!DeviceInfo.isNetworkConnected()) {
                    CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
                    return;
                }
                // Returns silently when the provider info or its IM id is not present yet.
                if (CollectionUtils.isEmpty(videoBean.getProviderInfo()) || StringUtils.isEmpty(videoBean.getProviderInfo().getImId()))
                    return;
                AIChatActivity.launch(getContext(), videoBean.getProviderInfo().getImId());
            }
            break;
            case R.id.video_call: {
                onEvent("E00305");
                callProviderAt(position);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void initViews() {
        binding.videoHomeRefreshLayout.setOnRefreshListener(this);
        binding.videoHomeRefreshLayout.setOnLoadMoreListener(this);
        layoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only pages left while moving forward, and never page 0, are stopped, and not
                // when the last selection reported the bottom; a page left by scrolling back keeps
                // its player.
                if (isNext && position > 0) {
                    if (!isBottom)
                        stopVideoAt(position);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                savedPosition = 0;
                // Selecting the same page again does not restart it.
                if (currentPosition != position) {
                    playVideoAt(position);
                }
                currentPosition = position;
                VideoHomeFragment.this.isBottom = isBottom;
            }

            @Override
            public void initComplete() {
                // After a first load or refresh the feed restarts at page 0 from the beginning;
                // after load-more the page already showing is replayed. Both branches also request
                // provider info for that page.
                if (pageState == 1) {
                    currentPosition = 0;
                    savedPosition = 0;
                    playVideoAt(currentPosition);
                    followUserAt(currentPosition);
                } else if (pageState == 2) {
                    playVideoAt(currentPosition);
                    followUserAt(currentPosition);
                }
            }
        });
        binding.videoHomeRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares the view model's list, so a view-model update followed by
        // notifyDataSetChanged is enough, and click handlers can index viewModel.videos with
        // adapter positions.
        adapter = new VideoHomeAdapter(getActivity(), viewModel.videos);
        emptyView = new InflatedFrameLayoutC(getActivity());
        emptyView.setBackgroundResource(R.drawable.base_ic_placeholder_empty);
        adapter.setEmptyView(emptyView);
        // Only these four ids are routed to onItemChildClick; a tap elsewhere on the row goes to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.video_more, R.id.video_person_avatar, R.id.video_call, R.id.video_send_message);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        binding.videoHomeRecyclerView.setAdapter(adapter);
        binding.videoHomeRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0));
        // The first request uses page state 1, which matches the default pageState.
        viewModel.loadVideos(1);
    }

    @Override
    public void observeViewModelEvents() {
        // The observers are tied to this fragment's lifecycle, so events are only delivered while
        // it is active.
        viewModel.hasDataEvent.observe(this, this::onDataUpdated);
        viewModel.errorEvent.observe(this, this::onLoadError);
        viewModel.positionEvent.observe(this, this::onItemChanged);

    }

    @Override
    public int getVariableId() {
        return 33;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.f1video2dhome3cfragment;
    }

    @Override
    public VideoHomeViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(VideoHomeViewModel.class);
    }

    /**
     * The Boolean is ignored; success and error both end the refresh and load-more indicators
     * through resetRefresh.
     */
    private void onDataUpdated(Boolean value) {
        dismissLoadingDialog();
        resetRefresh();
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(ErrorItem errorItem) {
        dismissLoadingDialog();
        resetRefresh();
        showToast(errorItem.getErrorMessage());
    }

    private void onItemChanged(Integer position) {
        // Payload 1002 asks for a partial rebind of the row whose data the view model changed.
        adapter.notifyItemChanged(position, 1002);
    }

    /**
     * Sends no request when the list is empty, the position is past the end, or the item has no
     * user id.
     */
    public final void followUserAt(int position) {
        if (CollectionUtils.isEmpty(adapter.getData())) return;
        if (position >= adapter.getData().size()) return;
        String userId = adapter.getData().get(position).getUserId();
        if (StringUtils.isEmpty(userId)) return;
        viewModel.loadProviderInfo(userId, position);
    }

    public final void callProviderAt(int position) {
        if (!DeviceInfo.isNetworkConnected()) {
            CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_net_error));
            return;
        }
        ShortVideoBean videoBean = viewModel.videos.get(position);
        // The message event (code 7) is sent before the first-charge check, so it goes out even
        // when the user is sent to the recharge page instead of the call screen.
        if (CollectionUtils.isNotEmpty(videoBean))
            viewModel.triggerMsgEvent(videoBean.getUserId(), 7);
        if (!AccountManager.getInstance().isFirstCharged()) {
            PageRouter.openRechargePage(getContext(), "P00027", false);
            return;
        }
        if (CollectionUtils.isEmpty(videoBean)) return;
        ShortProviderBean videoProviderBean = videoBean.getProviderInfo();
        if (CollectionUtils.isEmpty(videoProviderBean)) return;
        AICallInviteActivity.launch(getContext(), videoProviderBean.getUserId(), "video");
    }

    /**
     * Does nothing unless the item is in range, has a video URL, and its row is laid out and found
     * by the layout manager. It then requests provider info, marks the item as playing, hides the
     * play icon and shows the cover and the spinner before touching the player.
     */
    public void playVideoAt(int position) {
        if (CollectionUtils.isEmpty(adapter.getData())) return;
        if (position >= adapter.getData().size()) return;
        String videoUrl = adapter.getData().get(position).getVideoUrl();
        String url = adapter.getData().get(position).getVideoCoverUrl();
        if (StringUtils.isEmpty(videoUrl)) return;
        if (binding.videoHomeRecyclerView.getChildAt(0) == null) return;
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null)
            return;
        String userId = adapter.getData().get(position).getUserId();
        if (StringUtils.isEmpty(userId)) return;
        viewModel.loadProviderInfo(userId, position);
        adapter.getData().get(position).setPlayState(1);
        ImageView playView = layoutManager.findViewByPosition(position).findViewById(R.id.video_play_view);
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        ImageView coverFront = layoutManager.findViewByPosition(position).findViewById(R.id.video_cover_front_view);
        // The cover stays visible until onVideoPrepared, or the already-playing check below, hides it.
        if (coverFront != null && getActivity() != null) {
            Glide.with(getActivity()).load(url).into(coverFront);
            coverFront.setVisibility(View.VISIBLE);
        }
        LottieAnimationView animationView = layoutManager.findViewByPosition(position).findViewById(R.id.video_loading);
        if (animationView == null) return;
        showLoadingAnimation(animationView);
        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_view);
        if (videoView == null) return;
        // Returns early so a page that is already playing is not reset to its source; its cover
        // and spinner are hidden again first.
        if (videoView.isPlaying()) {
            hideLoadingAnimation(animationView);
            if (coverFront != null) coverFront.setVisibility(View.GONE);
            return;
        }
        // Setting the source and preparing happen before the listeners and the seek, so they apply
        // to the new source.
        VideoUtils.setVideoUrl(getContext(), videoView, videoUrl);
        VideoUtils.prepare(videoView);
        videoView.setOnCompletionListener(mp -> onVideoCompletion(videoView, videoUrl, mp));
        // When resuming from a stored offset it seeks there instead of installing the prepared
        // listener; on a fresh start that listener hides the spinner and the cover.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
        } else {
            videoView.setOnPreparedListener(mp -> onVideoPrepared(animationView, coverFront, mp));
        }
        // Both flags must be true, so a page chosen while the fragment is paused is prepared but
        // not started until onResume calls this again.
        if (hasResumed && isResumed) {
            videoView.start();
        }
        isVideoStarted = true;
    }

    /**
     * 播放完毕逻辑
     */
    private void onVideoCompletion(VideoView videoView, String videoUrl, MediaPlayer mp) {
        // Setting the same URL again and starting makes the video loop from the beginning, but
        // only while the fragment is resumed.
        VideoUtils.setVideoUrl(getContext(), videoView, videoUrl);
        if (hasResumed && isResumed) {
            videoView.start();
        }
    }

    /**
     * 准备视频回调
     */
    private void onVideoPrepared(LottieAnimationView animationView, ImageView playView, MediaPlayer mp) {
        // The third argument receives the cover image from playVideoAt, so preparing hides the
        // cover, not the play icon; volume is set to full on both channels.
        hideLoadingAnimation(animationView);
        mp.setVolume(1, 1);
        playView.setVisibility(View.GONE);
    }

    /**
     * Saves the offset before pausing. For example, pausing at 12,500 ms stores 12500, and
     * resumeVideoAt or the next playVideoAt seeks back to it.
     */
    public void pauseVideoAt(int position) {
        if (CollectionUtils.isEmpty(adapter.getData())) return;
        if (position >= adapter.getData().size()) return;
        if (binding.videoHomeRecyclerView.getChildAt(0) == null) return;
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null)
            return;
        if (StringUtils.isEmpty(adapter.getData().get(position).getVideoUrl())) return;
        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_view);
        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * stopPlayback releases the player, so the page can only play again after playVideoAt sets its
     * source once more.
     */
    public void stopVideoAt(int position) {
        if (CollectionUtils.isEmpty(adapter.getData())) return;
        if (position >= adapter.getData().size()) return;
        if (StringUtils.isEmpty(adapter.getData().get(position).getVideoUrl())) return;
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null)
            return;
        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_view);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * If the row has no play-icon view it returns before starting the video.
     */
    public void resumeVideoAt(int position) {
        if (CollectionUtils.isEmpty(adapter.getData())) return;
        if (position >= adapter.getData().size()) return;
        if (StringUtils.isEmpty(adapter.getData().get(position).getVideoUrl())) return;
        if (layoutManager == null || layoutManager.findViewByPosition(position) == null)
            return;
        ImageView playView = layoutManager.findViewByPosition(position).findViewById(R.id.video_play_view);
        if (playView == null) return;
        playView.setVisibility(View.GONE);
        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.video_view);
        if (videoView != null) {
            if (savedPosition > 0)
                videoView.seekTo(savedPosition);
            videoView.start();
        }
    }

    /**
     * Builds the report page URL by adding reportUrl, reportType and the current user's id to the
     * report address from the init config, then opens it through the router.
     */
    private void reportVideo(String videoUrl) {
        onEvent("E00308");
        String report = InitStore.getInstance().getInitBean().getInitConfig().getReport();
        Map<String, String> params = new HashMap<>();
        params.put("reportUrl", videoUrl);
        params.put("reportType", "3");
        params.put("userId", AccountManager.getInstance().getUserBean().getUserId());
        String url = LinkUtils.appendParams(report, params);
        Router.open(getContext(), url, null);
    }

    /**
     * Both are finished because either a pull-to-refresh or a load-more may be the one in
     * progress.
     */
    public void resetRefresh() {
        binding.videoHomeRefreshLayout.finishRefresh();
        binding.videoHomeRefreshLayout.finishLoadMore();
    }

    /**
     * A running animation is cancelled before the asset is swapped, so the looping spinner always
     * restarts from its beginning.
     */
    public void showLoadingAnimation(LottieAnimationView animationView) {
        animationView.setVisibility(View.VISIBLE);
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        animationView.setAnimation("vhomeloading.json");
        animationView.loop(true);
        animationView.playAnimation();
    }

    public void hideLoadingAnimation(LottieAnimationView animationView) {
        animationView.setVisibility(View.GONE);
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

    /**
     * 展示反馈举报弹窗
     */
    public void showReportDialog(String videoUrl) {
        // The report is sent only when the dialog calls back, not when it is shown.
        ReportDialog reportDialog = new ReportDialog(getContext(), () -> reportVideo(videoUrl));
        reportDialog.show();
    }

}
