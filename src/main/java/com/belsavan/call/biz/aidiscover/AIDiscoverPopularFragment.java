/*
 * Shows a paged grid of popular users, loading pages through a view model and drawing them with a
 * four-span grid adapter. initViews wires the pull-to-refresh and load-more callbacks, builds the
 * adapter over the fragment's own popularList, then asks for page 1. Results arrive through the
 * view model's popularListEvent and errorEvent, which observeViewModelEvents subscribes to. The
 * view model's requestType decides whether a result replaces the list (1) or is appended (2), and
 * its pageNum is stepped back when a load-more page comes back empty or fails. Tapping an item
 * opens a person screen; tapping its invite view logs an event and opens the invite screen.
 */
package com.belsavan.call.biz.aidiscover;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import utils.CollectionUtils;
import utils.ParamUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import app.aspect.ThrottleClick;
import app.language2.PersonActivity;
import app.main.ViewModelFactory;

import aicall.beinvite.AICallInviteActivity;

import widget.SpacingItemDecoration;
import widget2.InflatedFrameLayoutC;

import ui.helpers.ScreenUtils;

import com.belsavan.call.BR;
import com.belsavan.call.R;
import com.belsavan.call.bean.PopularBean;
import com.belsavan.call.biz.aidiscover.adapter.AIDiscoverPopularAdapter;
import com.belsavan.call.databinding.F1discoverp0popularg0fragmentBinding;
import com.belsavan.call.vm.AIDiscoverPopularViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;
import com.netease.nim.helper.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AIDiscoverPopularFragment
        extends BaseFragment<F1discoverp0popularg0fragmentBinding, AIDiscoverPopularViewModel>
        implements OnRefreshListener, OnLoadMoreListener,
        OnItemChildClickListener, OnItemClickListener {

    /**
     * Read from the "pageIndex" argument that newInstance stores, then copied into viewModel.total
     * in initViews.
     */
    public int pageIndex;

    public AIDiscoverPopularAdapter popularAdapter;
    /**
     * Backing list handed to the adapter; append and replace change it in place and then notify
     * the adapter, and onItemChildClick indexes it by adapter position, so it must stay in step
     * with what the grid shows.
     */
    public List<PopularBean> popularList;
    public InflatedFrameLayoutC emptyView;

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return R.layout.f1discoverp0popularg0fragment;
    }

    @Override
    public int getVariableId() {
        return BR.discoverPopularViewModel;
    }

    @Override
    public AIDiscoverPopularViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext()))
                .get(AIDiscoverPopularViewModel.class);
    }

    @Override
    public void readArguments() {
        pageIndex = ParamUtil.getInt(getArguments(), "pageIndex");
    }

    @Override
    public void initViews() {
        // Set before any load starts, so the view model already holds it when loadPage(1) runs at
        // the end of initViews.
        viewModel.total = pageIndex;
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);

        binding.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));

        popularList = new ArrayList<>();
        popularAdapter = new AIDiscoverPopularAdapter(getActivity(), popularList);
        // Span sizes are decided per item type by getSpanSize against the four-column layout
        // manager set above.
        popularAdapter.setGridSpanSizeLookup((gridLayoutManager, view, position) -> {
            return getSpanSize(gridLayoutManager, view, position);
        });
        // Only views registered here trigger onItemChildClick, so the invite button needs this
        // line to respond.
        popularAdapter.addChildClickViewIds(R.id.tv_invite);
        popularAdapter.setOnItemChildClickListener(this);
        popularAdapter.setOnItemClickListener(this);
        emptyView = new InflatedFrameLayoutC(getActivity());
        emptyView.setBackgroundResource(R.drawable.inc_empty_view);
        // Shown by the adapter when popularList is empty, such as after a refresh that returns no
        // items.
        popularAdapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(popularAdapter);
        int spacing = ScreenUtils.dp2pxWithContext(getContext(), 12f);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        viewModel.loadPage(1);
    }

    @ThrottleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
                                 @NonNull View view, int position) {
        if (view.getId() == R.id.tv_invite) {
            // Reads the bean from popularList, while onItemClick reads from the adapter's data;
            // both rely on the two matching position for position.
            PopularBean bean = popularList.get(position);
            onEventWithUserId("E00130", bean.getUserId());
            AICallInviteActivity.launch(getContext(), bean.getUserId(), "popular");
        }
    }

    @ThrottleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                            @NonNull View view, int position) {
        PersonActivity.start(getContext(), popularAdapter.getData().get(position).getUserId());
    }

    // Grid has 4 spans: type 1 items take half a row, type 2 items take the full row.
    private int getSpanSize(GridLayoutManager gridLayoutManager, int view, int position) {
        PopularBean item = popularAdapter.getData().get(position);
        switch (item.getItemType()) {
            case 1:
                return 2;
            case 2:
                return 4;
            default:
                break;
        }
        // Item types other than 1 and 2 fall through to a span of 0; with 4 spans, two type 1
        // items fill one row (2 + 2) and one type 2 item fills a row alone.
        return 0;
    }

    @Override
    public void observeViewModelEvents() {
        viewModel.popularListEvent.observe(this, data -> {
            onPageListLoaded(data);
        });

        viewModel.errorEvent.observe(this, data -> {
            onLoadError(data);
        });
    }

    private void onPageListLoaded(PageListBean data) {
        dismissLoadingDialog();
        // Both finish calls run whatever started the load, since either a refresh or a load-more
        // may be pending.
        finishRefreshing();
        if (CollectionUtils.isEmpty(data.getList())) {
            // An empty load-more page does not advance the page counter.
            if (viewModel.requestType == 2) {
                viewModel.pageNum--;
            }
        }
        // An empty page still takes this branch on a refresh, so replacePopularList clears the
        // grid and the empty view appears; on load-more, appending an empty list inserts nothing.
        if (viewModel.requestType == 1) {
            replacePopularList(data.getList());
        } else {
            appendPopularList(data.getList());
        }
    }

    private void onLoadError(ErrorItem data) {
        dismissLoadingDialog();
        // A failed load-more page does not advance the page counter either.
        if (viewModel.requestType == 2) {
            viewModel.pageNum--;
        }
        finishRefreshing();
        // Any list already on screen is left as it was; the user only sees the error message.
        showToast(data.getErrorMessage());
    }

    public void finishRefreshing() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    public void appendPopularList(List<PopularBean> list) {
        // Existing items keep their positions; with 20 items shown and 10 arriving, positions 20
        // to 29 are reported as inserted.
        int startPosition = popularList.size();
        popularList.addAll(list);
        popularAdapter.notifyItemRangeInserted(startPosition, list.size());
    }

    public void replacePopularList(List<PopularBean> list) {
        int size = popularList.size();
        // Removal is only reported when there was something to remove; notifyDataSetChanged
        // afterwards redraws the whole grid with the new items.
        if (popularList.size() > 0) {
            popularList.clear();
            popularAdapter.notifyItemRangeRemoved(0, size);
        }
        popularList.addAll(list);
        popularAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passes 2, the same number onPageListLoaded and onLoadError treat as the load-more case.
        viewModel.loadNextPage(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes 1, the number onPageListLoaded treats as the replace case.
        viewModel.reload(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with trackLoad in onResume under the same page key, so each visible stretch of
        // the page is logged on both ends.
        trackForward("P00009");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00009");
    }

    public static AIDiscoverPopularFragment newInstance(int position) {
        AIDiscoverPopularFragment AIDiscoverPopularFragment = new AIDiscoverPopularFragment();
        Bundle args = new Bundle();
        // Stored under the same key that readArguments reads back, so a fragment built here gets
        // its pageIndex.
        args.putInt("pageIndex", position);
        AIDiscoverPopularFragment.setArguments(args);
        return AIDiscoverPopularFragment;
    }
}
