/*
 * Backs a call-history list. It pages through video call records for the current tab code, loads
 * the tab list, fetches a recommended provider through two chained requests, and refreshes online
 * status for a range of records. Paging state lives in pageNum, pageSize and tabCode, and
 * first-page results are also kept in recentContactList. Online status is refreshed by collecting
 * provider ids for a start/end range, requesting their states, and writing each state back onto
 * the record at the same position. Call-record events from the app-wide bus are relayed to
 * callRecordEvent between registerEvents and unregisterEvents.
 */
package com.belsavan.call.vm;

import app.event.EventRegistrar;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import io.reactivex.disposables.Disposable;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.ApiFacade;

import app.event.ServiceContainer;

import com.belsavan.call.bean.CalledTabBean;
import com.belsavan.call.bean.ImOnlineBean;
import com.belsavan.call.bean.RecommendProviderBean;
import com.belsavan.call.bean.RecommendProviderInfo;
import com.belsavan.call.bean.UserRtcCallRecordsBean;
import com.belsavan.call.bean.VideoRecordBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.List;

public class AIMessageCalledViewModel extends BaseViewModel<ApiFacade> {

    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onlineStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<UserRtcCallRecordsBean> callRecordEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<VideoRecordBean>> pageRecordsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<VideoRecordBean>> moreRecordsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<RecommendProviderInfo> recommendEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<CalledTabBean>> tabsEvent = new SingleLiveEvent<>();
    public static final String TAG = "AIMessageCalledViewModel";
    public Disposable recordSubscription;
    /**
     * Passed with every record request, so setting it before refreshRecords changes which tab's
     * records are loaded.
     */
    public String tabCode = "";
    /**
     * One-based page counter. refreshRecords resets it to 1, and loadMoreRecords advances it
     * before sending the request.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Collects records from first-page loads (type 1). fillOnlineStatus writes updated records
     * back into it.
     */
    public List<VideoRecordBean> recentContactList = new ArrayList<>();

    public AIMessageCalledViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
        // instance is created but not kept
        new SingleLiveEvent<>();
    }

    /**
     * Static entry point that the online-status callback uses to reach the instance method
     * fillOnlineStatus.
     */
    public static void applyOnlineStatus(AIMessageCalledViewModel viewModel, List<VideoRecordBean> recentContactList, List<ImOnlineBean> onlineList, int startIndex, int endIndex) {
        viewModel.fillOnlineStatus(recentContactList, onlineList, startIndex, endIndex);
    }

    public static String getTag() {
        return TAG;
    }

    private void postCallRecord(UserRtcCallRecordsBean record) {
        callRecordEvent.postValue(record);
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // Posts each call record from the bus to callRecordEvent and stores the subscription so
        // unregisterEvents can release it.
        recordSubscription = ServiceContainer.getInstance().observe(UserRtcCallRecordsBean.class)
                .subscribe(this::postCallRecord);
        EventRegistrar.register(recordSubscription);
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        EventRegistrar.unregister(recordSubscription);
    }

    /**
     * Makes no change when the list is shorter than endIndex. Status i of onlineList goes to
     * record startIndex + i, so onlineList must follow the order that collectProviderIds produced.
     * For example, start 5 and end 8 update records 5, 6 and 7 from statuses 0, 1 and 2.
     */
    public final void fillOnlineStatus(List<VideoRecordBean> recentContactList, List<ImOnlineBean> onlineList, int startIndex, int endIndex) {
        if (recentContactList.size() < endIndex) {
            return;
        }
        int count = endIndex - startIndex;
        int index = startIndex;
        for (int i = 0; i < count; i++) {
            if (index == recentContactList.size()) {
                index = 0;
            }
            String onlineStatus = onlineList.get(i).getOnlineState();
            VideoRecordBean recordBean = recentContactList.get(index);
            recordBean.setOnlineStatus(onlineStatus);
            // The record is also stored into the field list at the same index, which matters when
            // the caller passed a different list.
            this.recentContactList.set(index, recordBean);
            index++;
        }
    }


    /**
     * Type 1 adds a page to recentContactList and reports it on pageRecordsEvent. Type 2 is a
     * load-more that reports on moreRecordsEvent. Any other type gets no success event, only error
     * events.
     */
    public void loadRecords(int type) {
        mModel.getVideoRecords(tabCode, pageNum, pageSize).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<VideoRecordBean>>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // A failed load-more undoes the increment from loadMoreRecords, so the
                        // next attempt asks for the same page: page 3 becomes 4 for the request
                        // and goes back to 3 on failure.
                        if (type == 2) {
                            pageNum--;
                        }
                        errorEvent.postValue(new ErrorItem(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(PageListBean<VideoRecordBean> data) {
                        if (type == 1) {
                            if (CollectionUtils.isNotEmpty(data.getList())) {
                                recentContactList.addAll(data.getList());
                            }
                            // The event carries the server list even when it is empty.
                            pageRecordsEvent.setValue(data.getList());
                        } else if (type == 2) {
                            moreRecordsEvent.setValue(data.getList());
                            // An empty extra page also rolls pageNum back, so loading more again
                            // requests that same page instead of moving past it.
                            if (CollectionUtils.isEmpty(data.getList())) {
                                pageNum--;
                            }
                        }
                    }
                });
    }


    public void refreshRecords(int type) {
        pageNum = 1;
        loadRecords(type);
    }

    public void loadMoreRecords(int type) {
        pageNum += 1;
        loadRecords(type);
    }

    public void loadCalledTabs(String prodType) {
        mModel.getCalledTabs(prodType).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<CalledTabBean>>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorEvent.postValue(new ErrorItem(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(List<CalledTabBean> data) {
                        tabsEvent.postValue(data);
                    }
                });
    }

    /**
     * First asks which provider is recommended for the code, then loads that provider's details.
     * Only the second request posts to recommendEvent.
     */
    public void loadRecommendList(String code) {
        mModel.getRecommendProvider(code)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<RecommendProviderBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorEvent.postValue(new ErrorItem(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(RecommendProviderBean data) {
                        if (StringUtils.isNotEmpty(data.getProviderId())) {
                            loadRecommendProvider(data.getProviderId());
                        } else {
                            // An empty provider id ends the chain with a locally built error item
                            // instead of making a second request.
                            errorEvent.postValue(new ErrorItem(4014, "No recommended anchors"));
                        }
                    }
                });
    }

    public void loadRecommendProvider(String providerId) {
        mModel.getRecommendProviderInfo(providerId) //请求推荐
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<RecommendProviderInfo>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        errorEvent.postValue(new ErrorItem(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(RecommendProviderInfo response) {
                        recommendEvent.postValue(response);
                    }
                });
    }


    /**
     * Returns the provider ids of records startIndex through endIndex - 1 in order. This is the
     * order in which fillOnlineStatus expects the statuses back.
     */
    @NonNull
    public final List<String> collectProviderIds(List<VideoRecordBean> recentContactList, int startIndex, int endIndex) {
        int count = endIndex - startIndex;
        int index = startIndex;
        List<String> providerIds = new ArrayList<>();
        LogUtils.d("TAG", "startIndex: " + startIndex + " endIndex: " + endIndex);
        LogUtils.d("TAG", "size: " + count + " recentContactList size: " + recentContactList.size());
        for (int i = 0; i < count; i++) {
            if (index == recentContactList.size()) {
                index = 0;
            }
            providerIds.add(recentContactList.get(index).getProviderId());
            index++;
        }
        return providerIds;
    }

    /**
     * Skips the request for an empty list, a negative start, an end of 0 or less, or an end past
     * the list size. The callback keeps the same list and range, so the returned states line up
     * with the ids that were sent.
     */
    public void refreshOnlineStatus(List<VideoRecordBean> recentContactList, int startIndex, int endIndex) {
        if (CollectionUtils.isEmpty(recentContactList) || startIndex <= -1 || endIndex <= 0) {
            return;
        }
        if (recentContactList.size() < endIndex) {
            return;
        }

        List<String> providerIds = collectProviderIds(recentContactList, startIndex, endIndex);
        mModel.getOnlineStatus(providerIds) //刷新在线状态
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<ImOnlineBean>>() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // A failed status request is only logged; the records keep their old
                        // status and no event is posted.
                        LogUtils.e(getTag(), "-->errorCode = " + errCode + "，errorMsg = " + errMsg);
                    }

                    @Override
                    public void onSuccess(List<ImOnlineBean> members) {
                        // An empty reply changes nothing and posts no event.
                        if (CollectionUtils.isNotEmpty(members)) {
                            applyOnlineStatus(AIMessageCalledViewModel.this, recentContactList, members, startIndex, endIndex);
                            onlineStatusEvent.postValue(true);
                        }
                    }
                });
    }
}
