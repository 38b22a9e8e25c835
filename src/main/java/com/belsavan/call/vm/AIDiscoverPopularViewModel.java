/*
 * Requests pages of PopularBean items filtered by one region or one language key and posts each
 * raw page to popularListEvent without keeping a list. Filter and VIP events from the
 * ServiceContainer bus, subscribed in onStart and released in onStop, reset the filter or reload
 * from page 1. pageNum is never rolled back here, so after an empty or failed next page the
 * counter stays raised.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.StringUtils;

import io.reactivex.disposables.Disposable;

import app.api.ApiFacade;
import app.event.EventRegistrar;
import app.event.ServiceContainer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.FilterDicBean;
import com.belsavan.call.bean.FilterEvent;
import com.belsavan.call.bean.PopularBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;

import java.util.Map;

public class AIDiscoverPopularViewModel extends BaseViewModel<ApiFacade> {
    public int pageNum = 1;
    public int pageSize = 20;
    public int total;
    /**
     * loadPage overwrites this before each request, so it holds the type of the latest call and
     * not necessarily the one whose response arrives next.
     */
    public int requestType;
    /**
     * Each page is posted as it came from the server; callers decide whether to replace or append.
     */
    public SingleLiveEvent<PageListBean> popularListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public AIDiscoverPopularViewModel(@NonNull Application application, ApiFacade api) {
        super(application, api);
    }

    public String region = "";
    public String language = "";

    public Disposable filterDisposable;
    public Disposable vipDisposable;

    @Override
    public void onStart() {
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
        // A null or empty dictionary list clears both filters.
        if (CollectionUtils.isEmpty(filterEvent.getDicInfoList())) {
            language = "";
            region = "";
        } else {
            // Later entries overwrite earlier ones and each branch blanks the other field, so at
            // most one of language and region is non-empty afterwards.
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
        // A filter change always starts again at page 1 with requestType 1.
        showLoading();
        reload(1);
    }

    private void onVipStatusChanged(ChargeVipStatusBean statusEvent) {
        // Only status "1" triggers a reload; other values do nothing.
        if ("1".equals(statusEvent.getVipStatus())) {
            reload(1);
        }
    }

    public Map<String, Object> buildQueryMap() {
        Map<String, Object> queryMap = new ArrayMap<>();
        Map<String, String> params = new ArrayMap<>();
        // Empty values are left out, so an unfiltered request carries an empty nested params map.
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
     * pageNum is set before loadPage so buildQueryMap puts page 1 into the request.
     */
    public void reload(int requestType) {
        pageNum = 1;
        loadPage(requestType);
    }

    public void loadNextPage(int requestType) {
        // The page counter goes up whatever the result, so each call asks for the next page even
        // if the previous one was empty.
        pageNum += 1;
        loadPage(requestType);
    }

    public void loadPage(int requestType) {
        this.requestType = requestType;
        Map<String, Object> map = buildQueryMap();
        mModel.getPopularList(map).compose(RxSchedulers.ioToMain()).
                subscribe(new ResultCallback2<PageListBean<PopularBean>>() {
                    @Override//请求成功时的回调
                    public void onSuccess(PageListBean<PopularBean> bean) {
                        popularListEvent.postValue(bean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors are only forwarded; unlike the other list models, nothing is
                        // logged and pageNum is left unchanged.
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }
}
