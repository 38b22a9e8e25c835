/*
 * Loads a paged list of DiscoverBean items, gathers them in discoverList, and narrows the query by
 * one region or one language key. While started, it listens on the ServiceContainer bus: a
 * FilterEvent sets region or language and reloads from page 1, and a ChargeVipStatusBean with
 * status "1" also reloads. onStart creates both subscriptions and onStop unregisters them, so the
 * two calls are meant to come in pairs. followUser sends one per-user request and, on success,
 * posts the updated bean with its list position.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import io.reactivex.disposables.Disposable;

import app.api.ApiFacade;
import app.event.EventRegistrar;
import app.event.ServiceContainer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.DiscoverBean;
import com.belsavan.call.bean.FilterDicBean;
import com.belsavan.call.bean.FilterEvent;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIDiscoverListViewModel extends BaseViewModel<ApiFacade> {
    public static final String tag = "AIDiscoverListViewModel";
    public int pageNum = 1;
    public int pageSize = 20;
    public int total;
    /**
     * region and language are never both set by applyFilter, and an empty string means the value
     * is left out of the query.
     */
    public String region = "";
    public String language = "";

    public List<DiscoverBean> discoverList = new ArrayList<>();
    public SingleLiveEvent<DiscoverBean> followEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> hasMore = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    /**
     * -1 means nothing is selected; getSelectedItem then returns null, as it also does when
     * discoverList is empty.
     */
    public int selectedPosition = -1;

    public DiscoverBean getSelectedItem() {
        if (selectedPosition == -1 || !CollectionUtils.isNotEmpty(discoverList)) {
            return null;
        }
        return discoverList.get(selectedPosition);
    }


    public AIDiscoverListViewModel(@NonNull Application application, ApiFacade api) {
        super(application, api);
    }

    public Disposable filterDisposable;
    public Disposable vipDisposable;

    @Override
    public void onStart() {
        // Each subscription is also registered with EventRegistrar, and onStop passes the same
        // Disposable back to unregister it.
        filterDisposable = ServiceContainer.getInstance().observe(FilterEvent.class)
                .subscribe(filterEvent -> {
                    applyFilter(filterEvent);
                });
        EventRegistrar.register(filterDisposable);

        vipDisposable = ServiceContainer.getInstance().observe(ChargeVipStatusBean.class)
                .subscribe(this::onVipStatusChanged);
        EventRegistrar.register(vipDisposable);
    }

    @Override
    public void onStop() {
        EventRegistrar.unregister(filterDisposable);
        EventRegistrar.unregister(vipDisposable);
    }

    // item type 2 is a language entry, 3 a region entry
    private void applyFilter(FilterEvent filterEvent) {
        // A null or empty selection clears both filters, so the next query has an empty params
        // map.
        if (CollectionUtils.isEmpty(filterEvent.getDicInfoList())) {
            language = "";
            region = "";
        } else {
            // Each matching entry overwrites both fields, so only the last language or region
            // entry counts. Example: a list of [language "A", region "B"] ends with region "B" and
            // language "".
            for (FilterDicBean dicInfo : filterEvent.getDicInfoList()) {
                if (dicInfo.getItemType() == 2) {
                    language = dicInfo.getDictKey();
                    region = "";
                } else if (dicInfo.getItemType() == 3) {
                    language = "";
                    region = dicInfo.getDictKey();
                }
            }
        }
        // Every filter change starts a new first-page load with requestType 1, so the list is
        // replaced rather than extended.
        showLoading();
        reload(1);
    }

    private void onVipStatusChanged(ChargeVipStatusBean statusEvent) {
        // Any status other than "1", including null, is ignored.
        if ("1".equals(statusEvent.getVipStatus())) {
            reload(1);
        }
    }

    public Map<String, Object> buildQueryMap() {
        Map<String, Object> queryMap = new ArrayMap<>();
        Map<String, String> params = new ArrayMap<>();
        // Keys are added only for non-empty values, so the server never receives an empty region
        // or language.
        if (StringUtils.isNotEmpty(region)) {
            params.put("region", region);
        }
        if (StringUtils.isNotEmpty(language)) {
            params.put("language", language);
        }
        queryMap.put("parmas", params);
        queryMap.put("pageNum", pageNum);
        queryMap.put("pageSize", pageSize);
        return queryMap;
    }

    /**
     * pageNum is raised before the request; loadPage lowers it again if the page is empty or the
     * request fails.
     */
    public void loadNextPage(int requestType) {
        pageNum += 1;
        loadPage(requestType);
    }

    public void reload(int requestType) {
        pageNum = 1;
        loadPage(requestType);
    }

    // requestType: 1 = refresh, 2 = load more
    public void loadPage(int requestType) {
        Map<String, Object> map = buildQueryMap();
        mModel.getDiscoverList(map).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<DiscoverBean>>() {
                    @Override//请求成功时的回调
                    public void onSuccess(PageListBean<DiscoverBean> bean) {
                        // A refresh clears the list only after a successful response, so a failed
                        // refresh keeps the old rows.
                        if (requestType == 1) {
                            discoverList.clear();
                        }
                        if (CollectionUtils.isEmpty(bean.getList())) {
                            hasMore.postValue(false);
                            // Example: pageNum is 5 and comes back empty, so it drops to 4 and the
                            // next loadNextPage asks for page 5 again.
                            if (requestType == 2) {
                                pageNum -= 1;
                            }
                        } else {
                            discoverList.addAll(bean.getList());
                            hasMore.postValue(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                        if (requestType == 2) {
                            pageNum -= 1;
                        }
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }

    public void followUser(DiscoverBean bean, int position) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("toUserId", bean.getUserId());
        mModel.updateCallState(bean.getUserId(), 0).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        hideLoading();
                        // The bean is changed in place, so the same object inside discoverList
                        // shows followStatus 1. curPosition lets observers of followEvent find the
                        // row at that index.
                        bean.setFollowStatus(1);
                        bean.setCurPosition(position);
                        followEvent.postValue(bean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The loading state is hidden on both outcomes, so it never stays visible
                        // after a follow attempt.
                        hideLoading();
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
