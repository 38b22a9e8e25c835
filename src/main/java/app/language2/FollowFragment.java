/*
 * Shows a paged list of the users being followed, with pull-to-refresh and load-more. The adapter
 * reads viewModel.follows directly, and hasMore or errorEvent emissions close the loading dialog
 * and refresh indicators. Tapping a row opens PersonActivity through an activity-result launcher.
 * When that screen returns RESULT_CANCELED, the first page is loaded again so the list reflects
 * changes made there.
 */
package app.language2;

import app.aspect.ThrottleClick;

import utils.CollectionUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import ui.helpers.ActivityHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import widget2.InflatedFrameLayoutC;

import com.belsavan.call.biz.user.adapter.FollowAdapter;
import com.belsavan.call.databinding.KuviiUserFollowFragmentBinding;
import com.belsavan.call.vm.FollowViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

public class FollowFragment extends BaseFragment<KuviiUserFollowFragmentBinding, FollowViewModel> implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    public FollowAdapter adapter;
    public InflatedFrameLayoutC emptyView;
    /**
     * Registered in initViews and used by openUserDetail; it delivers the detail screen's result
     * to onResult.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558607;
    }

    @Override
    public void initViews() {

        binding.titleBar.commonHeaderBack.setOnClickListener(this);
        binding.titleBar.commonHeaderTitle.setText(R.string.belsavan_user_following);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the viewModel.follows instance, so openUserDetail can index that list
        // with the same position as the adapter.
        adapter = new FollowAdapter(viewModel.follows);
        adapter.setOnItemClickListener(this);
        emptyView = new InflatedFrameLayoutC(getContext());
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        // Registered before any row can be tapped, because openUserDetail passes this launcher on
        // without a null check.
        registerResultLauncher();
        showLoadingDialog();
        viewModel.loadPage(1);

    }


    @Override
    public int getVariableId() {
        return 12;
    }

    @Override
    public void observeViewModelEvents() {
        viewModel.hasMore.observe(this, this::onFollowChanged);
        viewModel.errorEvent.observe(this, this::onFollowError);
    }

    /**
     * Any hasMore emission redraws the whole list whatever its value.
     */
    private void onFollowChanged(Boolean hasMore) {
        dismissLoadingDialog();
        finishRefresh();
        adapter.notifyDataSetChanged();
    }

    private void onFollowError(ErrorItem errorItem) {
        dismissLoadingDialog();
        finishRefresh();
        showToast(errorItem.getErrorMessage());
    }

    @Override
    public void initStatusBar() {
        ActivityHelper.setStatusBarTransparent(getActivity());
    }

    public void registerResultLauncher() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onResult);
    }

    private void onResult(ActivityResult result) {
        // Only RESULT_CANCELED triggers the reload of page 1 behind a loading dialog; any other
        // result code leaves the list unchanged.
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            showLoadingDialog();
            viewModel.loadPage(1);
        }
    }

    /**
     * Both indicators are finished because the fragment does not record whether refresh or
     * load-more started the request.
     */
    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public FollowViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(FollowViewModel.class);
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        if (v == binding.titleBar.commonHeaderBack) {
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh(1);
    }

    @ThrottleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The guard keeps an empty list from being indexed in openUserDetail.
        if (CollectionUtils.isValid(this.adapter.getData())) {
            openUserDetail(position);
        }
    }

    public void openUserDetail(int position) {
        // Passes the followed user's toUserId, rather than a fromUserId as the fans list does, and
        // lets PersonActivity start through the launcher so that onResult receives its outcome.
        PersonActivity.startForResult(getContext(), viewModel.follows.get(position).getToUserId(), resultLauncher);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Always passes 2; any paging beyond that is left to the view model.
        viewModel.loadMore(2);
    }
}
