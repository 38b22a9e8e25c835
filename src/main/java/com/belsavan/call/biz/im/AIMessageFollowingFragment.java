/*
 * Shows the view model's recent contacts in a RecyclerView and keeps that list in step with view
 * model events. initViews wires the refresh layout, adapter, touch and scroll listeners, then asks
 * the view model to fetch contacts. The observers then run a chain: a contacts-loaded event
 * collects every contact id and requests follow relations; the follow-status result loads online
 * status for the first rows and redraws; an online-status event redraws again. The adapter and
 * view model share the recentContacts list, so a redraw shows whatever the view model has written
 * into it. The empty view's button sends the host MainActivity back to its first tab.
 */
package com.belsavan.call.biz.im;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.aspect.ThrottleClick;

import aicall.beinvite.AIChatActivity;

import com.belsavan.call.biz.im.adapter.AIMessageAdapter;
import com.belsavan.call.databinding.Fcmsg7xfollowing1ufragmentBinding;
import com.belsavan.call.vm.AIMessageFollowingViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.helper.WrapContentLinearLayoutManager;
import com.netease.nim.listener.SimpleClickListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.main.ViewModelFactory;

import app.main2.MainActivity;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AIMessageFollowingFragment extends BaseFragment<Fcmsg7xfollowing1ufragmentBinding, AIMessageFollowingViewModel> implements
        OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    public final String logTag = AIMessageFollowingFragment.class.getSimpleName();

    /**
     * Tapping a row opens the AI chat only for one-to-one sessions that have a non-empty contact
     * id, and logs the row's unread count. Other session types and the child and long-click
     * callbacks do nothing.
     */
    public SimpleClickListener<AIMessageAdapter> itemClickListener = new SimpleClickListener<AIMessageAdapter>() {
        @Override
        @ThrottleClick
        public void onItemClick(AIMessageAdapter adapter, View view, int position) {
            RecentContact item = adapter.getItem(position);
            if (item.getSessionType() == SessionTypeEnum.P2P) {
                if(StringUtils.isEmpty(item.getContactId()))
                    return;
                AIChatActivity.launch(getContext(),item.getContactId());
                LogUtils.info(SimpleClickListener.TAG, "------->" + item.getUnreadCount());
            }
        }

        @Override
        public void onItemChildClick(AIMessageAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildLongClick(AIMessageAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemLongClick(AIMessageAdapter adapter, View view, int position) {

        }
    };
    public AIMessageAdapter adapter;


    /**
     * The code string is put in the fragment arguments under the key "code", which Android keeps
     * when it recreates the fragment.
     */
    public static AIMessageFollowingFragment newInstance(String code) {
        AIMessageFollowingFragment fragment = new AIMessageFollowingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return 2131558575;
    }


    @Override
    public int getVariableId() {
        return 26;
    }


    @Override
    public void initViews() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);

        binding.emptyView.button.setOnClickListener(this);
        // The listeners are registered, but pull-to-refresh and load-more are both switched off
        // here, so the user cannot start either by gesture while these flags stay false.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter gets viewModel.recentContacts itself. That same list is later read in
        // onContactsChanged and passed to loadOnlineStatus.
        adapter = new AIMessageAdapter(binding.recyclerView, viewModel.recentContacts);
        adapter.setCallback(viewModel.recentContactsCallback);
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnItemTouchListener(itemClickListener);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /**
                 * 查询首位置和末位置
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The range passed on ends at lastPos + 1, the same form as the 0 to maxNum
                    // call in onRefreshResult. For example, rows 3 to 9 on screen give
                    // loadOnlineStatus(list, 3, 10).
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    LogUtils.info(logTag, "firstPosition: " + firstPosition + "lastPos: " + lastPos + "newState: " + newState);
                    viewModel.loadOnlineStatus(viewModel.recentContacts, firstPosition, lastPos + 1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        viewModel.fetchRecentContacts();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void observeViewModelEvents() {
        // contactsLoadedEvent is observed with observeForever, so it is not tied to this
        // fragment's lifecycle. The other three observers are bound to the fragment and stop with
        // it.
        viewModel.contactsLoadedEvent.observeForever(this::onContactsChanged);
        viewModel.followingStatusEvent.observe(this, this::onRefreshResult);
        viewModel.errorEvent.observe(this, this::onError);
        viewModel.onlineStatusLoadedEvent.observe(this, this::onAdapterRefresh);
    }


    /**
     * An empty contact list shows the empty view and stops here. Otherwise the list is shown, and
     * the contact ids are gathered in list order and sent to loadFollowRelations. Duplicate or
     * empty ids are passed on as they are.
     */
    private void onContactsChanged(Boolean hasChanged) {

        if (CollectionUtils.isEmpty(viewModel.recentContacts)) {
            setLoading(true);
            return;
        }
        if (CollectionUtils.isNotEmpty(viewModel.recentContacts) && viewModel.recentContacts.size() > 0) {
            setLoading(false);
            List<String> nimAccounts = new ArrayList<>();
            for (int i = 0; i < viewModel.recentContacts.size(); i++) {
                String contactId = viewModel.recentContacts.get(i).getContactId();
                nimAccounts.add(contactId);
            }
            if (CollectionUtils.isNotEmpty(nimAccounts)) {
                viewModel.loadFollowRelations(nimAccounts);
            }
        }
    }

    /**
     * A false result shows the empty view. A true result asks for online status for the first
     * min(size, 8) rows, then redraws. For example, 5 contacts give the range 0 to 5, and 20
     * contacts give 0 to 8.
     */
    private void onRefreshResult(Boolean hasChanged) {
        dismissLoadingDialog();
        finishRefresh();
        if (hasChanged) {
            if (CollectionUtils.isNotEmpty(viewModel.recentContacts) && viewModel.recentContacts.size() > 0) {
                int maxNum = Math.min(viewModel.recentContacts.size(), 8);
                viewModel.loadOnlineStatus(viewModel.recentContacts, 0, maxNum);
            }
            refreshAdapter();

            setLoading(false);
        } else {
            setLoading(true);
        }
    }

    /**
     * The dialog and the refresh indicators are stopped before the toast, so a failed load does
     * not leave the screen spinning.
     */
    private void onError(ErrorItem hasChanged) {
        dismissLoadingDialog();
        finishRefresh();
        showToast(hasChanged.getErrorMessage());
    }

    private void onAdapterRefresh(Boolean hasChanged) {
        refreshAdapter();
    }

    /**
     * Whatever the name says, the flag only picks between the list and the empty view: true hides
     * the list and shows the empty view.
     */
    public void setLoading(boolean isEmpty) {
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.emptyView.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }


    /**
     * This is called from both the result path and the error path. It stops whichever indicator is
     * running.
     */
    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }


    @Override
    public AIMessageFollowingViewModel createViewModel() {
        // The view model is scoped to this fragment through ViewModelProviders. It is built by the
        // shared factory using the application context.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(BaseApplication.getAppContext())).get(AIMessageFollowingViewModel.class);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A pull refresh is handed to viewModel.onIndexSelected(1). Its indicator is stopped by
        // finishRefresh, which onRefreshResult and onError call.
        viewModel.onIndexSelected(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    @ThrottleClick
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    @ThrottleClick
    public void onClick(View view) {
        if (view.getId() == 2131362907) {
            onEvent("E00343");
            // getActivity() is cast to MainActivity before the null check, so the host must be
            // that class. The null and destroyed checks keep the tab switch away from a detached
            // or finished screen.
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && !activity.isDestroyed()) {
                // Switch the main screen back to its first tab
                activity.selectTab(0);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        // This returns early if it runs before initViews has created the adapter. A redraw is
        // skipped only while the list is both scrolling and computing layout, because RecyclerView
        // throws if it is notified during a layout pass.
        if (adapter == null) return;
        if (binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && binding.recyclerView.isComputingLayout())
            return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume send paired tracking calls with the same page code, so each visible
        // stretch of this screen is recorded at both ends.
        trackForward("P00034");
    }


    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00034");
    }

}
