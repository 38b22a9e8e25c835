/*
 * Shows a pull-to-refresh, pageable list of video call records and opens the other party's profile
 * when a row is tapped. initViews wires the title bar and refresh layout, builds the adapter over
 * the view model's records list and asks for the first page. Pulling down calls refreshRecords,
 * and scrolling past the end calls loadNextPage. The view model answers through hasMoreEvent on
 * success and errorEvent on failure. Both handlers dismiss the loading dialog and end any refresh
 * or load-more animation, then redraw the list or show the error text.
 */
package com.belsavan.call.biz.im;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import utils.CollectionUtils;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import widget2.InflatedFrameLayoutC;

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
        OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    public AIMsgVideoRecordAdapter adapter;
    public InflatedFrameLayoutC emptyView;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Paging past the last row asks the view model for the next page, appended.
        viewModel.loadNextPage(2);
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
        // Reads the fragment's adapter field rather than the callback's adapter parameter. The
        // emptiness check skips the lookup when no records are loaded, and the tapped row's
        // provider id is passed to the profile screen.
        if (CollectionUtils.isNotEmpty(this.adapter.getData())) {
            VideoRecordBean bean = this.adapter.getData().get(position);
            PersonActivity.start(getContext(), bean.getProviderId());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        viewModel.refreshRecords(1);
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        // Only the title bar's back icon is handled here, and it finishes the hosting activity.
        if (v == binding.titleBar.ivBack) {
            getActivity().finish();
        }
    }

    @Override
    public void initViews() {
        binding.titleBar.ivBack.setOnClickListener(this);
        binding.titleBar.commonHeaderTitle.setText(R.string.belsavan_msg_video_title);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // The adapter is built once over viewModel.records, and later updates reach the screen
        // through notifyDataSetChanged in onRecordsUpdated, not by giving the adapter a new list.
        adapter = new AIMsgVideoRecordAdapter(viewModel.records);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(emptyView = new InflatedFrameLayoutC(getContext()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        initData();
        // Page 1 is requested only after the refresh listeners and adapter are in place.
        viewModel.loadRecords(1);
    }

    @Override
    public void observeViewModelEvents() {
        // Both observers are bound to this fragment as lifecycle owner, so events are delivered
        // only while its lifecycle allows.
        viewModel.hasMoreEvent.observe(this, this::onRecordsUpdated);
        viewModel.errorEvent.observe(this, this::showError);
    }

    @Override
    public void closeActivity() {
        ActivityHelper.close(getActivity());
    }

    @Override
    public AIVideoRecordViewModel createViewModel() {
        // The view model is scoped to this fragment, so the same instance and its loaded records
        // are returned across configuration changes.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext()))
                .get(AIVideoRecordViewModel.class);
    }

    private void onRecordsUpdated(Boolean hasMore) {
        dismissLoadingDialog();
        refreshEmptyState();
        adapter.notifyDataSetChanged();
    }

    private void showError(ErrorItem errorItem) {
        dismissLoadingDialog();
        refreshEmptyState();
        showToast(errorItem.getErrorMessage());
    }

    public void refreshEmptyState() {
        // Both indicators are finished because neither handler knows whether the response answered
        // a pull-to-refresh or a load-more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }


    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558573;
    }

    @Override
    public int getVariableId() {
        return 34;
    }

}
