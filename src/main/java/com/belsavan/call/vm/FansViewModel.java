/*
 * Loads the fan list one page at a time from the ApiFacade model into the public fans list, and
 * reports results through hasMore and errorEvent. refresh sets page back to 1 and loadMore
 * increments it; both then call loadPage. The loadPage callbacks roll the counter back for type 2
 * when a page fails or comes back empty, so page stays on the last page that returned items. The
 * type argument selects the behaviour: 1 clears fans before appending, 2 undoes the increment on
 * empty or failed pages, and any other value does neither.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;

import rx.RxSchedulers;

import utils.CollectionUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.ApiFacade;

import com.belsavan.call.bean.FansBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.List;

public class FansViewModel extends BaseViewModel<ApiFacade> {

    /**
     * One-based page number sent with each request; refresh, loadMore and the loadPage callbacks
     * all change it.
     */
    public int page = 1;
    public int pageSize = 20;
    public List<FansBean> fans = new ArrayList<>();
    public SingleLiveEvent<Boolean> hasMore = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FansViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    @Override
    public void onCreate() {
    }

    public void refresh(int type) {
        page = 1;
        loadPage(type);
    }

    public void loadMore(int type) {
        ++page;
        loadPage(type);
    }

    public void loadPage(int type) {
        model.getFansList(page, pageSize)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<FansBean>>() {
                    @Override
                    public void onSuccess(PageListBean<FansBean> pageListBean) {
                        // Clearing waits for the response, so the old items stay in the list while
                        // a type 1 request is in flight.
                        if (type == 1) {
                            fans.clear();
                        }
                        if (CollectionUtils.isEmpty(pageListBean.getList())) {
                            hasMore.postValue(false);
                            // an empty "load more" page must not advance the page counter
                            if (type == 2) {
                                --page;
                            }
                        } else {
                            fans.addAll(pageListBean.getList());
                            hasMore.postValue(true);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // a failed "load more" page must not advance the page counter
                        if (type == 2) {
                            --page;
                        }
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
