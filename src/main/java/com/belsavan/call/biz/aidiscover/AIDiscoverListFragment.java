/*
 * Shows a vertically paged list of discover entries, each of which may carry a video, and plays
 * the video of the page that snaps into view. The view model supplies the list and emits hasMore,
 * follow and error events. onListDataChanged rebinds the adapter and restarts playback at page 0
 * after a refresh, or at the current page after a load-more. ViewPagerLayoutManager callbacks
 * drive playVideoAt and stopVideoAt, while onResume and onPause flip isResumed, which gates every
 * start call. The fields currentPlayPosition, playProgress, loadMode and atBottom are shared
 * between scrolling, loading and lifecycle handling.
 */
package com.belsavan.call.biz.aidiscover;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import utils.CollectionUtils;
import utils.LinkUtils;
import utils.LogUtils;
import utils.ParamUtil;
import utils.StringUtils;
import utils.VideoUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.aspect.ThrottleClick;
import app.browse.VideoActivity;
import app.language2.PersonActivity;
import app.main.ViewModelFactory;
import app.session.InitStore;

import aicall.beinvite.AICallInviteActivity;

import busy.BusyDialog;

import ui.helpers.ScreenUtils;

import widget.SpacingItemDecoration;

import widget2.InflatedFrameLayoutC;

import pager.OnViewPagerListener;

import app.router.Router;

import com.belsavan.call.bean.DiscoverBean;
import com.belsavan.call.biz.aidiscover.adapter.AIDiscoverListAdapter;
import com.belsavan.call.biz.aidiscover.ui.ViewPagerLayoutManager;
import com.belsavan.call.databinding.F1discoverm0listh0fragmentBinding;
import com.belsavan.call.vm.AIDiscoverListViewModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

/**
 * Routes taps on the follow, call and report views through onItemChildClick, and taps on a whole
 * item through onDiscoverItemClick.
 */
public class AIDiscoverListFragment extends BaseFragment<F1discoverm0listh0fragmentBinding, AIDiscoverListViewModel> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener, OnItemChildClickListener {


    private AIDiscoverListAdapter adapter;
    private InflatedFrameLayoutC emptyView;
    /**
     * Used to find the item view for a position; when that view is not laid out, play, pause and
     * stop return without doing anything.
     */
    private ViewPagerLayoutManager layoutManager;

    /**
     * True only between onResume and onPause; playVideoAt, onVideoPrepared and restartVideo start
     * playback only while it is true.
     */
    private boolean isResumed = false;
    /**
     * -1 means no page has been selected yet, and onResume and onPause skip all video handling
     * while it stays -1.
     */
    private int currentPlayPosition = -1;
    /**
     * Offset in milliseconds saved by pauseVideoAt; playVideoAt seeks to it when positive, and it
     * is reset to 0 on every page selection and every refresh.
     */
    private int playProgress = 0;
    /**
     * Read from the arguments in initData and copied into viewModel.total in initViews.
     */
    private int pageIndex;

    /**
     * 1: 刷新
     * 2: 加载更多
     */
    private int loadMode = 1;
    /**
     * Last isBottom value reported by onPageSelected; while true, onPageRelease leaves the
     * released page's video alone.
     */
    private boolean atBottom = false;

    /**
     * Stores the index under the "pageIndex" key that initData reads back; a fragment built
     * without this factory has no such argument.
     */
    public static AIDiscoverListFragment newInstance(int index) {
        AIDiscoverListFragment fragment = new AIDiscoverListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets loadMode to 1 so that the next hasMore emission restarts playback from page 0.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshly) {
        viewModel.reload(1);
        loadMode = 1;
    }

    /**
     * Sets loadMode to 2 so that the next hasMore emission keeps playing the current page instead
     * of jumping to the top.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshly) {
        viewModel.loadNextPage(2);
        loadMode = 2;
    }

    @Override
    public int getVariableId() {
        // data-binding variable id
        return 8;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.f1discoverm0listh0fragment;
    }

    @Override
    public void initViews() {
        // Uses the value stored by initData, so initData must run first; otherwise the field still
        // holds 0 and 0 is sent.
        viewModel.total = pageIndex;
        viewModel.loadPage(1);

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);

        layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        // Item spacing of 15dp and 10dp, converted to pixels for this context.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dp2pxWithContext(getContext(), 15.0F), ScreenUtils.dp2pxWithContext(getContext(), 10.0F)));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter receives isResumed as it is at this moment; onResume and onPause later
        // update it through setVideoEnabled.
        adapter = new AIDiscoverListAdapter(getActivity(), viewModel.discoverList, isResumed);
        binding.recyclerView.setAdapter(adapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void initComplete() {
                LogUtils.d("TAG", "onInitComplete:");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.d("TAG", "onPageRelease: isNext： " + isNext + ", position: " + position);

                // Only a release with isNext true and a position above 0 stops a video, so
                // releasing page 0 or moving backward never stops one here.
                if (isNext && position > 0) {
                    if (!atBottom) {
                        stopVideoAt(position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.d("TAG", "onPageSelected: position " + position + ", isBottom: " + isBottom + ", currentPlayPosition: " + currentPlayPosition);
                // A newly selected page starts from the beginning rather than from an offset saved
                // on another page.
                playProgress = 0;

                // Re-selecting the page that is already current does not restart its video.
                if (currentPlayPosition != position) {
                    playVideoAt(position);
                }
                currentPlayPosition = position;
                atBottom = isBottom;
            }
        });
        emptyView = new InflatedFrameLayoutC(getActivity());
        adapter.setEmptyView(emptyView);
        // Only these three child view ids reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.aiDiscoverListFollow, R.id.aiDiscoverItemListCallIcon, R.id.aiDiscoverReportIcon);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener((adapter1, view, position) -> onDiscoverItemClick(adapter1, view, position));
    }

    @Override
    public void initData() {
        pageIndex = ParamUtil.getInt(getArguments(), "pageIndex");
    }

    @Override
    public void observeViewModelEvents() {
        // Each hasMore emission marks a finished load, whether it was a refresh or a next page.
        viewModel.hasMore.observe(this, aBoolean -> onListDataChanged(aBoolean));

        viewModel.followEvent.observe(this, discoverBean -> {
            // Payload 1 asks for a partial rebind of just the followed item at its stored
            // position.
            adapter.notifyItemChanged(discoverBean.getCurPosition(), 1);
            showToast(getString(R.string.belsavan_user_follow_success));
        });

        viewModel.errorEvent.observe(this, errorItem -> {
            this.handleError(errorItem);
        });
    }

    /**
     * The position indexes both the adapter data and viewModel.discoverList, so both must hold the
     * same ordering.
     */
    @ThrottleClick
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.aiDiscoverListFollow:
                onEvent("E00045");
                viewModel.followUser(this.adapter.getData().get(position), position);
                break;
            case R.id.aiDiscoverItemListCallIcon:
                DiscoverBean bean = viewModel.discoverList.get(position);
                onEventWithUserId("E00047", bean.getUserId());
                AICallInviteActivity.launch(getContext(), bean.getUserId(), "discover");
                break;
            case R.id.aiDiscoverReportIcon:
                onEventWithUserId("E00046", this.adapter.getData().get(position).getUserId());
                // The page's video is stopped before the report screen opens, so two players are
                // not running at once.
                stopVideoAt(position);
                reportVideo(position);
                break;
        }
    }

    /**
     * Passes the item's video URL, the report setting from the init config, and the item's user id
     * to the report screen.
     */
    public void reportVideo(int position) {
        VideoActivity.startWithReport(getContext(), adapter.getData().get(position).getVideoFace(), InitStore.getInstance().getInitBean().getInitConfig().getReport(), adapter.getData().get(position).getUserId());
    }

    @Override
    public AIDiscoverListViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(AIDiscoverListViewModel.class);
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {

    }

    /**
     * Clears the loading dialog and any refresh or load-more spinner, then branches on the error
     * code. Code 4002 opens a URL built from the insufficientBalance config entry, 4003 shows the
     * busy dialog, and anything else shows the server message as a toast.
     */
    private void handleError(ErrorItem errorItem) {
        dismissLoadingDialog();
        finishRefreshing();

        if (errorItem.getErrorCode() == 4002) {
            String url = LinkUtils.buildUrl(InitStore.getInstance().getInitBean().getInitConfig().getInsufficientBalance());
            Router.open(getContext(), url, null);
        } else if (errorItem.getErrorCode() == 4003) {
            showUserInfoDialog();
        } else {
            showToast(errorItem.getErrorMessage());
        }
    }

    /**
     * For example, after a pull-to-refresh loadMode is 1, so the position is reset and page 0
     * plays from the start. After a load-more, loadMode is 2, so currentPlayPosition plays again
     * with its saved progress.
     */
    private void onListDataChanged(Boolean hasMore) {
        dismissLoadingDialog();
        finishRefreshing();
        adapter.notifyDataSetChanged();

        if (loadMode == 1) {
            currentPlayPosition = 0;
            playProgress = 0;
            playVideoAt(0);
        } else if (loadMode == 2) {
            playVideoAt(currentPlayPosition);
        }
    }

    /**
     * Does nothing unless the item has a video URL, its view is laid out, and its VideoView is
     * playing. Only in that case is the offset recorded before pausing.
     */
    public void pauseVideoAt(int index) {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        if (index >= adapter.getData().size()) {
            return;
        }
        // A null first child means the RecyclerView has not laid out any items yet.
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(index);
        if (view == null) {
            return;
        }

        if (StringUtils.isEmpty(adapter.getData().get(index).getVideoFace())) {
            return;
        }

        VideoView videoView = (VideoView) layoutManager.findViewByPosition(index).findViewById(R.id.videoPlayerPager);
        if (videoView == null) {
            return;
        }

        if (!videoView.isPlaying()) {
            return;
        }

        playProgress = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Unlike pauseVideoAt, records no offset; stopPlayback releases the player, so the next
     * playVideoAt sets the path again.
     */
    public void stopVideoAt(int index) {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        if (index >= adapter.getData().size()) {
            return;
        }
        if (StringUtils.isEmpty(adapter.getData().get(index).getVideoFace())) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.findViewByPosition(index) == null) {
            return;
        }
        VideoView videoView = layoutManager.findViewByPosition(index).findViewById(R.id.videoPlayerPager);
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
    }

    /**
     * Returns early at the first missing piece: data, URL, laid-out view, loading image or
     * VideoView. Only then does it load the path and start.
     */
    public void playVideoAt(int index) {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        if (index >= adapter.getData().size()) {
            return;
        }
        String url = adapter.getData().get(index).getVideoFace();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.findViewByPosition(index) == null) {
            return;
        }
        ImageView loadingView = layoutManager.findViewByPosition(index).findViewById(R.id.svg_video_loading);
        if (loadingView == null) {
            return;
        }
        if (getContext() != null) {
            // loading animation drawable
            Glide.with(getContext()).load(2131231524).into(loadingView);
        }

        VideoView videoView = (VideoView) layoutManager.findViewByPosition(index).findViewById(R.id.videoPlayerPager);
        if (videoView == null) {
            return;
        }

        // A VideoView that is already playing is left as it is, so calling this twice does not
        // restart it from zero.
        if (videoView.isPlaying()) {
            return;
        }

        VideoUtils.setVideoPath(getContext(), videoView, url);
        VideoUtils.configure(videoView);

        // Loops the video by setting the same path again when it finishes.
        videoView.setOnCompletionListener(mp -> restartVideo(videoView, url, mp));

        // With a saved offset, this call seeks but does not register onVideoPrepared.
        if (playProgress > 0) {
            videoView.seekTo(playProgress);
        } else {
            videoView.setOnPreparedListener(mp -> onVideoPrepared(loadingView, videoView, mp));
        }

        // The loading image is shown until onVideoPrepared hides it; while paused, only the path
        // is set.
        if (isResumed) {
            loadingView.setVisibility(View.VISIBLE);
            videoView.start();
        }
    }

    /**
     * Volume 0 on both channels keeps autoplay silent, and the start here covers a resume that
     * happened while the video was preparing.
     */
    private void onVideoPrepared(ImageView loadingView, VideoView videoView, MediaPlayer mp) {
        loadingView.setVisibility(View.GONE);
        mp.setVolume(0f, 0f);
        if (!videoView.isPlaying() && isResumed) {
            videoView.start();
        }
    }

    /**
     * Starts again only while resumed; otherwise the path is set and the video waits for the next
     * playVideoAt.
     */
    private void restartVideo(VideoView videoView, String url, MediaPlayer mp) {
        VideoUtils.setVideoPath(getContext(), videoView, url);
        if (isResumed) {
            videoView.start();
        }
    }

    /**
     * The dialog is shown even when no item is selected, just without a name or face.
     */
    public void showUserInfoDialog() {
        BusyDialog mBusyDialog = new BusyDialog(getContext());
        DiscoverBean discoverBean = viewModel.getSelectedItem();
        if (CollectionUtils.isNotNull(discoverBean)) {
            mBusyDialog.showBusy(discoverBean.getNickName(), discoverBean.getFace());
        }
        mBusyDialog.show();
    }

    /**
     * Recording the tapped position makes onResume replay this item when the user returns from the
     * profile screen.
     */
    private void onDiscoverItemClick(BaseQuickAdapter adapter, View view, int position) {
        onEventWithUserId("E00044", ((DiscoverBean) this.adapter.getData().get(position)).getUserId());
        PersonActivity.start(getContext(), ((DiscoverBean) this.adapter.getData().get(position)).getUserId());
        currentPlayPosition = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * For example, returning with currentPlayPosition 2 re-enables video in the adapter, rebinds
     * item 2, and calls playVideoAt(2), which seeks to any offset that onPause saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00008");
        isResumed = true;
        if (adapter != null && currentPlayPosition != -1) {
            LogUtils.d("IBDiscoverListFragment", "-->onVideoResume");
            adapter.setVideoEnabled(isResumed);
            adapter.notifyItemChanged(currentPlayPosition);
            playVideoAt(currentPlayPosition);
        }
    }

    /**
     * Clears isResumed before pausing, so start calls that run later while paused do nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00008");
        isResumed = false;
        if (adapter != null && currentPlayPosition != -1) {
            LogUtils.d("IBDiscoverListFragment", "-->onVideoPause");
            adapter.setVideoEnabled(isResumed);
            adapter.notifyItemChanged(currentPlayPosition);
            pauseVideoAt(currentPlayPosition);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("IBDiscoverListFragment", "hidden : -->" + hidden);
    }

    /**
     * Both indicators are ended, because the load that just finished may have been either a
     * refresh or a load-more.
     */
    public void finishRefreshing() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

}
