/*
 * Shows a paged list of followers with pull-to-refresh and load-more. The adapter reads the view
 * model's fans list directly, so the view model fills the rows and the fragment only redraws when
 * hasMore or errorEvent emits. Each of these emissions closes the loading dialog and both refresh
 * indicators. Tapping a row opens PersonActivity for that follower.
 */
package app.language2;

import app.aspect.ThrottleClick;

import utils.CollectionUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import ui.helpers.ActivityHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import widget2.InflatedFrameLayoutC;

import com.belsavan.call.biz.user.adapter.FansAdapter;
import com.belsavan.call.databinding.KuviiUserFansFragmentBinding;
import com.belsavan.call.vm.FansViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;

import app.main.ViewModelFactory;

public class FansFragment extends BaseFragment<KuviiUserFansFragmentBinding, FansViewModel> implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    public FansAdapter adapter;
    public InflatedFrameLayoutC emptyView;

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 2131558606;
    }

    @Override
    public void initViews() {


        binding.titleBar.commonHeaderBack.setOnClickListener(this);
        binding.titleBar.commonHeaderTitle.setText(R.string.belsavan_user_followers);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets viewModel.fans itself, so rows change through that list followed by
        // notifyDataSetChanged in onFansChanged.
        adapter = new FansAdapter(viewModel.fans);
        adapter.setOnItemClickListener(this);
        emptyView = new InflatedFrameLayoutC(getContext());
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        showLoadingDialog();
        // The dialog opened for this first page closes in onFansChanged or onFansError.
        viewModel.loadPage(1);

    }


    @Override
    public int getVariableId() {
        return 11;
    }

    @Override
    public void observeViewModelEvents() {
        viewModel.hasMore.observe(this, this::onFansChanged);
        viewModel.errorEvent.observe(this, this::onFansError);
    }

    /**
     * Any hasMore emission counts as a signal that the list changed, and the whole list is redrawn
     * whatever the Boolean is.
     */
    private void onFansChanged(Boolean hasMore) {
        dismissLoadingDialog();
        finishRefresh();
        adapter.notifyDataSetChanged();
    }

    private void onFansError(ErrorItem errorItem) {
        dismissLoadingDialog();
        finishRefresh();
        showToast(errorItem.getErrorMessage());
    }

    @Override
    public void initStatusBar() {
        ActivityHelper.setStatusBarTransparent(getActivity());
    }

    /**
     * Both indicators are finished because the fragment does not track whether a refresh or a
     * load-more is in progress.
     */
    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public FansViewModel createViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(FansViewModel.class);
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
        // The empty-data check keeps get(position) off an empty list. The follower's fromUserId is
        // passed to PersonActivity under the key "userId".
        if (CollectionUtils.isValid(this.adapter.getData())) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", this.adapter.getData().get(position).getFromUserId());
            startActivityWithBundle(PersonActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Every load-more passes 2; the fragment keeps no page counter of its own.
        viewModel.loadMore(2);
    }
}
