/*
 * Loads a paged list of LikeBean items through mModel.getLikeList and gathers them in likeList,
 * telling observers through hasMore whether the last page had data and through errorEvent when a
 * request fails. refresh sets pageNum to 1 before loading, and loadMore raises pageNum before
 * loading. When a load-more page comes back empty or fails, pageNum is lowered again, so the next
 * loadMore asks for the same page.
 */
package com.belsavan.call.vm;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;

import app.api.ApiFacade;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.bean.LikeBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AIDiscoverLikeViewModel extends BaseViewModel<ApiFacade> {
    public static final String tag = "AIDiscoverLikeViewModel";
    public int pageNum = 1;
    public int pageSize = 20;
    public int total;

    public List<LikeBean> likeList = new ArrayList<>();
    public SingleLiveEvent<Boolean> hasMore = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public AIDiscoverLikeViewModel(@NonNull Application application, ApiFacade api) {
        super(application, api);
    }

    public void refresh(int requestType) {
        pageNum = 1;
        loadPage(requestType);
    }

    public void loadMore(int requestType) {
        pageNum++;
        loadPage(requestType);
    }

    // requestType: 1 = refresh, 2 = load more
    public void loadPage(int requestType) {
        // The body always holds an empty nested params map plus the current paging values; this
        // list takes no filters.
        Map<String, Object> map = new ArrayMap<>();
        map.put("parmas",new ArrayMap<>());
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        mModel.getLikeList(map).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<LikeBean>>() {
                    @Override
                    public void onSuccess(PageListBean<LikeBean> bean) {
                        // The old items are cleared only once a refresh succeeds, so a failed
                        // refresh leaves the list as it was.
                        if (requestType == 1) {
                            likeList.clear();
                        }
                        if (CollectionUtils.isEmpty(bean.getList())) {
                            hasMore.postValue(false);
                            // Example: pageNum is 3, loadMore makes it 4, and page 4 is empty, so
                            // pageNum goes back to 3 and the next loadMore asks for page 4 again.
                            if (requestType == 2) {
                                pageNum--;
                            }
                        } else {
                            likeList.addAll(bean.getList());
                            hasMore.postValue(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                        // A refresh needs no rollback because refresh always resets pageNum to 1
                        // first.
                        if (requestType == 2) {
                            pageNum--;
                        }
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }
                });
    }

}
