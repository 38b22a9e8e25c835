/*
 * Keeps a paged list of followed users in the public follows list, filled from
 * model.getFollowList, with paging state held in page. refresh and loadMore set or advance page
 * and then call loadPage. The loadPage callbacks append results and post true or false on hasMore,
 * or post an ErrorItem on errorEvent. The type argument decides whether follows is cleared first
 * (1) and whether page is stepped back after an empty or failed response (2). Callers must pass
 * the matching type, because refresh and loadMore forward it unchecked.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;

import rx.RxSchedulers;

import utils.CollectionUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import app.api.ApiFacade;

import com.belsavan.call.bean.FollowBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.List;

public class FollowViewModel extends BaseViewModel<ApiFacade> {

    /**
     * Shared by every request; a second loadMore issued before the first returns requests the next
     * page again.
     */
    public int page = 1;
    public int pageSize = 20;
    public List<FollowBean> follows = new ArrayList<>();
    public SingleLiveEvent<Boolean> hasMore = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FollowViewModel(@NonNull Application application, ApiFacade apiFacade) {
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
        model.getFollowList(page, pageSize)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<FollowBean>>() {
                    @Override
                    public void onSuccess(PageListBean<FollowBean> pageListBean) {
                        if (type == 1) {
                            follows.clear();
                        }
                        // Example: loadMore(2) from page 3 requests page 4 and gets an empty list,
                        // so false is posted and page goes back to 3.
                        if (CollectionUtils.isEmpty(pageListBean.getList())) {
                            hasMore.postValue(false);
                            // an empty "load more" page must not advance the page counter
                            if (type == 2) {
                                --page;
                            }
                        } else {
                            follows.addAll(pageListBean.getList());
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
