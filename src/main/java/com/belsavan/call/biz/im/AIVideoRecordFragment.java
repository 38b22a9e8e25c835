package com.belsavan.call.biz.im;

import listener.ItemClickListener;

import utils.CollectionUtils;

import refresh.RefreshView;

import paging.LoadMoreListener;
import paging.RefreshListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import widget.EmptyView;

import com.belsavan.call.bean.VideoRecordBean;
import com.belsavan.call.biz.im.adapter.AIMsgVideoRecordAdapter;
import com.belsavan.call.databinding.F8messagev8videof8fragmentBinding;
import com.belsavan.call.vm.AIVideoRecordViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.aspect.ThrottleClick;
import app.language2.PersonActivity;
import app.main.ViewModelFactory;

import ui.helpers.ActivityHelper;

/**
 * 消息-视频录制列表
 */
public class AIVideoRecordFragment extends
        BaseFragment<F8messagev8videof8fragmentBinding, AIVideoRecordViewModel> implements View.OnClickListener,
        RefreshListener, LoadMoreListener, ItemClickListener {

    public AIMsgVideoRecordAdapter adapter;
    public EmptyView emptyView;

    @Override
    public void onRefreshEnd(@NonNull RefreshView refreshlayout) {
        // Paging past the last row asks the view model for the next page.
        viewModel.loadNextPage(1);
    }

    /**
     * recyclerview item点击事件
     *
     * @param adapter    recyclerview adapter
     * @param view       点击view
     * @param position   点击位置
     */
    @ThrottleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Nothing happens when the list is empty; otherwise the tapped row's provider id opens
        // PersonActivity.
        if (CollectionUtils.isNotEmpty(this.adapter.getData())) {
            VideoRecordBean bean = this.adapter.getData().get(position);
            PersonActivity.start(getContext(), bean.getProviderId());
        }
    }

    @Override
    public void onRefreshStart(@NonNull RefreshView refreshlayout) {
        viewModel.refreshRecords(2);
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        if (v == binding.titleBar.ivBack) {
            getActivity().finish();
        }
    }

    @Override
    public void initViews() {
        binding.titleBar.ivBack.setOnClickListener(this);
        binding.titleBar.tvTitle.setText(R.string.belsavan_msg_video_title);
        binding.refreshLayout.setRefreshListener(this);
        binding.refreshLayout.setLoadMoreListener(this);
        // The adapter wraps the view model's records list itself. onRecordsUpdated only calls
        // notifyDataSetChanged, so new rows appear only if the view model changes this same list.
        adapter = new AIMsgVideoRecordAdapter(viewModel.records);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(emptyView = new EmptyView(getContext()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        initData();
        viewModel.loadRecords(1);
    }

    @Override
    public void observeData() {
        // Observers are tied to this fragment's lifecycle, and both the data event and the error
        // event end the loading state.
        viewModel.hasMoreEvent.observe(this, this::onRecordsUpdated);
        viewModel.errorEvent.observe(this, this::showError);
    }

    @Override
    public void closeActivity() {
        ActivityHelper.close(getActivity());
    }

    @Override
    public AIVideoRecordViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext()))
                .get(AIVideoRecordViewModel.class);
    }

    /**
     * The hasMore flag is not read here. Each emission only stops the loading UI and redraws the
     * list.
     */
    private void onRecordsUpdated(Boolean hasMore) {
        hideLoading();
        refreshEmptyState();
        adapter.notifyDataSetChanged();
    }

    private void showError(ErrorItem errorItem) {
        hideLoading();
        refreshEmptyState();
        showToast(errorItem.getErrorMessage());
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, whichever one is running, so the
     * success and error paths can both call it.
     */
    public void refreshEmptyState() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }


    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558573;
    }

    @Override
    public int getBindingVariable() {
        return 34;
    }

}
