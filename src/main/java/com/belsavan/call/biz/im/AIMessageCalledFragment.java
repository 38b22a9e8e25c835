/*
 * Shows the user's incoming call records as a paged, pull-to-refresh list, with a tab bar that
 * filters the records and an empty state that promotes a recommended provider. initListeners wires
 * the refresh layout, the adapter and a scroll listener, then asks the view model for the tabs and
 * page 1. Results come back through the view model's events, which observeViewModelEvents routes
 * to handlers that stop the loading indicators and then replace, append or report. Choosing a tab
 * sets the view model's tabCode and reloads. Online status is refreshed only for rows on screen.
 * Taps first check the network, then open a profile, the invite screen or a VIP page.
 */
package com.belsavan.call.biz.im;

import ui.helpers.ImageUtils;
import ui.helpers.CommonUtils;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import utils.CollectionUtils;
import utils.DeviceInfo;
import utils.StringUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import widget.AvatarImageView;

import com.belsavan.call.R;
import com.belsavan.call.bean.CalledTabBean;
import com.belsavan.call.bean.RecommendProviderInfo;
import com.belsavan.call.bean.UserRtcCallRecordsBean;
import com.belsavan.call.bean.VideoRecordBean;
import com.belsavan.call.biz.im.adapter.AIMessageCalledAdapter;
import com.belsavan.call.databinding.F7message71called72fragmentBinding;
import com.belsavan.call.vm.AIMessageCalledViewModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.helper.WrapContentLinearLayoutManager;

import aicall.beinvite.AICallInviteActivity;

import app.aspect.ThrottleClick;
import app.language2.PersonActivity;
import app.main.ViewModelFactory;
import app.main2.MainActivity;
import app.session.AccountManager;

import router.PageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 被叫记录
 */
public class AIMessageCalledFragment extends BaseFragment<F7message71called72fragmentBinding, AIMessageCalledViewModel> implements OnItemChildClickListener, OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Created in initListeners, so it is null until then; refreshAdapter checks for that.
     */
    public AIMessageCalledAdapter adapter;
    /**
     * Read back in readArguments and passed to loadCalledTabs.
     */
    public String code;
    /**
     * Set by the recommend event and cleared on error 4014; onClick branches on whether it holds a
     * provider id.
     */
    public RecommendProviderInfo selectedProvider;

    /**
     * The value is stored under the "code" key, which readArguments reads back.
     */
    public static AIMessageCalledFragment newInstance(String code) {
        AIMessageCalledFragment fragment = new AIMessageCalledFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return R.layout.f7message71called72fragment;
    }

    @Override
    public int getVariableId() {
        return 23;
    }

    @Override
    public AIMessageCalledViewModel createViewModel() {
        // The view model is scoped to this fragment and built through the app-wide factory.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(
                BaseApplication.getAppContext())).get(AIMessageCalledViewModel.class);
    }

    @Override
    public void readArguments() {
        Bundle arguments = getArguments();
        // Expects the arguments bundle that newInstance sets.
        code = arguments.getString("code");
    }

    @Override
    public void initListeners() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.emptyLayout.actionButton.setOnClickListener(this);
        // The adapter is attached before any load starts, so the first results always have a list
        // to fill.
        adapter = new AIMessageCalledAdapter(viewModel.recentContactList);
        adapter.addChildClickViewIds(R.id.avatar);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        viewModel.loadCalledTabs(code);
        viewModel.loadRecords(1);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Status is refreshed only once scrolling stops. The end bound is last plus one,
                // so with rows 3 to 9 visible the range passed is 3 to 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    viewModel.refreshOnlineStatus(viewModel.recentContactList, firstVisibleItem, lastVisibleItem + 1);
                }
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void observeViewModelEvents() {
        viewModel.pageRecordsEvent.observe(this, this::showCalledList);
        viewModel.moreRecordsEvent.observe(this, this::appendCalledList);
        viewModel.errorEvent.observe(this, this::handleError);
        viewModel.callRecordEvent.observe(this, bean -> onCallRecordsChanged(bean));
        viewModel.tabsEvent.observe(this, this::onTabsReceived);
        viewModel.recommendEvent.observe(this, this::showRecommendProvider);
        viewModel.onlineStatusEvent.observe(this, this::onRefreshFlagChanged);
    }

    /**
     * Replaces the whole list with page 1 and then refreshes online status for at most the first 8
     * rows. For example, 5 records give 0 to 5, and 20 records give 0 to 8. With no records it
     * shows the empty layout and asks for a recommended provider instead.
     */
    private void showCalledList(List<VideoRecordBean> items) {
        prepareRefresh();
        if (CollectionUtils.isNotEmpty(items)) {
            showEmptyView(false);
            adapter.setList(items);
            if (viewModel.recentContactList.size() > 0) {
                int lastVisibleItem = Math.min(viewModel.recentContactList.size(), 8);
                viewModel.refreshOnlineStatus(viewModel.recentContactList, 0, lastVisibleItem);
            }
        } else {
            showEmptyView(true);
            viewModel.loadRecommendList("");
        }
    }

    /**
     * Appends without an empty check; an empty page only stops the load-more indicator.
     */
    private void appendCalledList(List<VideoRecordBean> items) {
        prepareRefresh();
        adapter.addData(items);
    }

    /**
     * Code 4014 is shown as the empty state, not as a toast. It resets the avatar to a placeholder
     * and clears selectedProvider, so the empty button then falls through to navigateToCallTab.
     */
    private void handleError(ErrorItem item) {
        prepareRefresh();
        if (item.getErrorCode() == 4014) {
            showEmptyView(true);
            ImageUtils.loadUrl(binding.emptyLayout.avatar, "",
                    new RequestOptions().placeholder(2131689529));
            selectedProvider = null;
        } else {
            showToast(item.getErrorMessage());
        }
    }

    /**
     * Page 1 is refetched unless the list is both scrolling and computing layout, since the
     * condition is an OR.
     */
    public void refreshCalledList() {
        initData();
        if(binding.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !binding.recyclerView.isComputingLayout()){
            viewModel.refreshRecords(1);
        }
    }

    /**
     * Exactly one of the list and the empty layout is visible at a time.
     */
    public void showEmptyView(boolean visible) {
        binding.recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.emptyLayout.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Every result and error handler calls this first, so the dialog and both refresh spinners
     * stop whatever the outcome.
     */
    public void prepareRefresh() {
        dismissLoadingDialog();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Handles the empty layout's action button. With a recommended provider that has an id, it
     * opens page P00035 for non-VIP users and the provider's profile for VIP users. Otherwise it
     * goes through navigateToCallTab.
     */
    @ThrottleClick
    @Override
    public void onClick(View view) {
        if (CollectionUtils.isNotEmpty(selectedProvider)) {
            if (StringUtils.isNotEmpty(selectedProvider.getProviderId())) {
                // With no network a debounced toast is shown and nothing opens.
                if(!DeviceInfo.isNetworkConnected()){
                    CommonUtils.showToastDebounced(CommonUtils.getAppString(com.netease.nim.uikit.R.string.belsavan_base_net_error));
                    return;
                }
                if(!AccountManager.getInstance().isVip()){
                    onEvent("E00340");
                    PageRouter.openPage(getContext(),"P00035",false);
                }else {
                    onEvent("E00338");
                    PersonActivity.start(getContext(), selectedProvider.getProviderId());
                }
            } else {
                navigateToCallTab();
            }
        } else {
            navigateToCallTab();
        }
    }
    @ThrottleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The avatar is the only child view registered for clicks in initListeners.
        if (view.getId() == R.id.avatar) {
            onEvent("E00312");
            if(!DeviceInfo.isNetworkConnected()){
                CommonUtils.showToastDebounced(CommonUtils.getAppString(com.netease.nim.uikit.R.string.belsavan_base_net_error));
                return;
            }
            // The position indexes the view model's list here, while onItemClick reads the
            // adapter's data.
            AICallInviteActivity.launch(getContext(), viewModel.recentContactList.get(position).getProviderId(), "called");
        }
    }
    @ThrottleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onEvent("E00313");
        if(!DeviceInfo.isNetworkConnected()){
            CommonUtils.showToastDebounced(CommonUtils.getAppString(com.netease.nim.uikit.R.string.belsavan_base_net_error));
            return;
        }
        // A row tap outside the avatar opens the caller's profile and not the invite screen.
        String providerId = this.adapter.getData().get(position).getProviderId();
        PersonActivity.start(getContext(), providerId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always asks for page 1. Load-more passes 2 and leaves the paging to the
        // view model.
        viewModel.refreshRecords(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMoreRecords(2);
    }

    /**
     * Non-VIP users are sent to page P00035. VIP users are switched to the host's first tab, but
     * only while the activity is still alive.
     */
    public void navigateToCallTab() {
        if(!DeviceInfo.isNetworkConnected()){
            CommonUtils.showToastDebounced(CommonUtils.getAppString(com.netease.nim.uikit.R.string.belsavan_base_net_error));
            return;
        }
        if(!AccountManager.getInstance().isVip()){
            onEvent("E00341");
            PageRouter.openPage(getContext(),"P00035",false);
        }else {
            onEvent("E00339");
            MainActivity activity = ((MainActivity) getActivity());
            if (null != activity && !activity.isDestroyed()) {
                activity.selectTab(0);
            }
        }

    }

    /**
     * The bean is ignored; any call-record change simply reloads page 1.
     */
    private void onCallRecordsChanged(UserRtcCallRecordsBean callRecordsBean) {
        viewModel.refreshRecords(1);
    }

    /**
     * An empty or null tab list leaves the tab bar untouched.
     */
    private void onTabsReceived(List<CalledTabBean> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            setupTabs(list);
        }
    }

    /**
     * Tab titles follow the order of the beans. Positions 0, 1 and 2 map to tabCode "", "1" and
     * "2", and each selection reloads through refreshCalledList. Other positions do nothing. A
     * listener is added on every call.
     */
    public void setupTabs(List<CalledTabBean> calledTabBeans) {
        if (CollectionUtils.isEmpty(calledTabBeans)) {
            return;
        }
        binding.tabLayout.setBackgroundResource(2131231161);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < calledTabBeans.size(); i++) {
            tabs.add(calledTabBeans.get(i).getTitle());
        }
        binding.tabLayout.setTitle(tabs);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        viewModel.tabCode = "";
                        refreshCalledList();
                        break;
                    case 1:
                        // 切换到 Tab 2 后执行操作
                        viewModel.tabCode = "1";
                        refreshCalledList();
                        break;
                    case 2:
                        // 切换到 Tab 3 后执行操作
                        viewModel.tabCode = "2";
                        refreshCalledList();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Called when a tab exits the selected state.
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The provider is kept for onClick, and its face URL is shown on the empty layout's avatar.
     */
    private void showRecommendProvider(RecommendProviderInfo providerInfo) {
        selectedProvider = providerInfo;
        loadAvatar(binding.emptyLayout.avatar, providerInfo.getFace());
    }

    /**
     * The request is submitted without a view target. On success the loaded drawable is put into
     * the view by a second Glide load. On failure the default avatar is posted to the view's
     * thread. Both callbacks return false, so Glide's own handling still runs.
     */
    public void loadAvatar(AvatarImageView avatarImageView, String url) {
        Glide.with(this).load(url)
                .apply(new RequestOptions().error(com.netease.nim.uikit.R.mipmap.ai_user_ic_def_avatar))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        Glide.with(AIMessageCalledFragment.this).load(resource).into(avatarImageView);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The request has no view target, so the default avatar is set on the
                        // avatar view here.
                        avatarImageView.post(() -> avatarImageView.setImageResource(com.netease.nim.uikit.R.mipmap.ai_user_ic_def_avatar));
                        return false;
                    }
                }).submit();
    }

    /**
     * The flag value is not used; any status update redraws the list.
     */
    private void onRefreshFlagChanged(Boolean flag) {
        refreshAdapter();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        // Redraw is skipped only while the list is scrolling and computing layout at the same
        // time.
        if(binding.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !binding.recyclerView.isComputingLayout()){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pause and resume report the same page code, as forward and load events.
     */
    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00035");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00035");
    }
}
