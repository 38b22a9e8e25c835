/*
 * Shows a list of liked users in a three-column grid with pull-to-refresh and load-more. The
 * adapter wraps the view model's likeList directly, so the view model fills that list and the
 * fragment only redraws when hasMore emits. An errorEvent instead ends the loading state and shows
 * a toast. The page index from the arguments is copied into the view model's total before page 1
 * is first loaded, and tapping a cell opens that user's profile.
 */
package com.belsavan.call.biz.aidiscover;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import utils.ParamUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import widget2.InflatedFrameLayoutC;

import com.belsavan.call.R;
import com.belsavan.call.bean.LikeBean;
import com.belsavan.call.biz.aidiscover.adapter.AIDiscoverLikeAdapter;
import com.belsavan.call.databinding.F1discover0glikek8fragmentBinding;
import com.belsavan.call.vm.AIDiscoverLikeViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;

import app.main.ViewModelFactory;

import app.language2.PersonActivity;

public class AIDiscoverLikeFragment extends BaseFragment<F1discover0glikek8fragmentBinding, AIDiscoverLikeViewModel> implements OnRefreshListener, OnLoadMoreListener {

    public int pageIndex;
    public AIDiscoverLikeAdapter adapter;
    public InflatedFrameLayoutC emptyView;

    /**
     * Reads the tapped item from the adapter field, which is the same instance the click listener
     * received, and passes its user id to the profile screen.
     */
    private void openUserProfile(BaseQuickAdapter adapter, View view, int i) {
        LikeBean item = (LikeBean) this.adapter.getData().get(i);
        PersonActivity.start(getContext(),item.getUserId());
    }

    private void onLoadError(ErrorItem error) {
        dismissLoadingDialog();
        stopRefreshing();
        showToast(error.getErrorMessage());
    }

    /**
     * The key must match the one read in readArguments.
     */
    public static AIDiscoverLikeFragment newInstance(int pageIndex) {
        AIDiscoverLikeFragment fragment = new AIDiscoverLikeFragment();
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.f1discover0glikek8fragment;
    }

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public AIDiscoverLikeViewModel createViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(BaseApplication.getAppContext());
        return ViewModelProviders.of(this, factory).get(AIDiscoverLikeViewModel.class);
    }

    @Override
    public void initViews() {
        // Relies on readArguments having already read pageIndex from the arguments.
        viewModel.total = pageIndex;
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AIDiscoverLikeAdapter(viewModel.likeList);
        adapter.setOnItemClickListener((adapter, view, i) -> openUserProfile(adapter, view, i));
        // The empty view shows while likeList has no items.
        emptyView = new InflatedFrameLayoutC(getActivity());
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        viewModel.loadPage(1);
    }

    @Override
    public void readArguments() {
        pageIndex = ParamUtil.getInt(getArguments(), "pageIndex");
    }

    @Override
    public void observeViewModelEvents() {
        // Both observers are bound to this fragment's lifecycle, so they stop delivering once it
        // is destroyed.
        viewModel.hasMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean more) {
                refreshList(more);
            }
        });
        viewModel.errorEvent.observe(this, new Observer<ErrorItem>() {
            @Override
            public void onChanged(ErrorItem error) {
                onLoadError(error);
            }
        });
    }

    private void refreshList(Boolean more) {
        dismissLoadingDialog();
        stopRefreshing();
        // Only an explicit false marks the list as exhausted, while true or null keep load-more
        // enabled; for example, hasMore emitting false shows the no-more state.
        binding.refreshLayout.setNoMoreData(Boolean.FALSE.equals(more));
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both the refresh and the load-more animations, since the fragment does not record which
     * gesture started the request.
     */
    public void stopRefreshing() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1.
        viewModel.refresh(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Always passes 2; this fragment keeps no running page number.
        viewModel.loadMore(2);
    }
}
