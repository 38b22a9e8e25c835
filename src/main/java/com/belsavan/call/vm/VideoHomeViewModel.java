/*
 * Runs a paged short-video feed whose page state is pageNum and pageSize, which buildQueryParams
 * reads into each request. refresh resets the page to 1, and loadNextPage advances it before
 * loading. loadVideos undoes that advance when a load-more request fails or returns an empty page.
 * Pages build up in videos, and hasDataEvent tells the screen whether the last page had items.
 * loadProviderInfo attaches provider details to one list item and posts its index for a
 * single-item update, while triggerMsgEvent only logs its outcome.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.bean.ShortProviderBean;
import com.belsavan.call.bean.ShortVideoBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoHomeViewModel extends BaseViewModel<ApiFacade> {

    public static final String logTag = "VideoHomeViewModel";

    /**
     * One-based number of the page being requested; pageSize stays at 20 unless a caller changes
     * it.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Builds up across pages and is cleared only when a refresh succeeds.
     */
    public List<ShortVideoBean> videos = new ArrayList<>();

    public SingleLiveEvent<Boolean> hasDataEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Carries the index of the item whose provider info was just set.
     */
    public SingleLiveEvent<Integer> positionEvent = new SingleLiveEvent<>();

    public VideoHomeViewModel(@NonNull Application application, ApiFacade model) {
        super(application, model);
    }

    public static String getLogTag() {
        return logTag;
    }

    // loadType: 1 刷新, 2 加载更多
    public void loadVideos(int loadType) {
        // The query is built when this method is called, so it captures pageNum as it stands at
        // that moment.
        model.getShortVideos(buildQueryParams())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<ShortVideoBean>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Only load-more rolls back: if pageNum went from 2 to 3 and the request
                        // fails, it returns to 2, so the next loadNextPage asks for page 3 again.
                        if (loadType == 2) {
                            pageNum--;
                        }
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(PageListBean<ShortVideoBean> bean) {
                        if (loadType == 1) {
                            // Clearing only on success keeps the old items visible when a refresh
                            // fails.
                            videos.clear();
                        }
                        if (CollectionUtils.isEmpty(bean.getList())) {
                            hasDataEvent.postValue(false);
                            // An empty load-more page undoes the increment, so repeated scrolling
                            // at the end keeps asking for the same next page.
                            if (loadType == 2) {
                                pageNum--;
                            }
                        } else {
                            videos.addAll(bean.getList());
                            hasDataEvent.postValue(true);
                        }
                    }
                });
    }

    public void loadProviderInfo(String providerId, int position) {
        if (StringUtils.isEmpty(providerId)) {
            return;
        }
        // Captures the item now at this index so the callback can detect whether the list changed
        // while the request was running.
        final ShortVideoBean target = videos.get(position);
        model.getShortProvider(providerId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<ShortProviderBean>() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(ShortProviderBean bean) {
                        // If a refresh replaced item 5 before the response arrived, the identity
                        // check fails and the result is dropped instead of landing on the wrong
                        // video.
                        if (CollectionUtils.isNotNull(bean) && position < videos.size()
                                && videos.get(position) == target) {
                            videos.get(position).setProviderInfo(bean);
                            positionEvent.postValue(position);
                        }
                    }
                });
    }


    /**
     * Returns new maps on each call, with the page fields at the top level and an empty nested map
     * under the key shown.
     */
    public Map<String, Object> buildQueryParams() {
        Map<String, Object> param = new ArrayMap<>();
        Map<String, Object> params = new ArrayMap<>();
        param.put("parmas", params);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        return param;
    }

    public void loadNextPage(int loadMore) {
        // The increment happens before loading, and the argument is passed through as loadType, so
        // only a value of 2 enables the rollback in loadVideos.
        pageNum++;
        loadVideos(loadMore);
    }

    public void triggerMsgEvent(String authorId, int msgId) {
        // A message id of -1 sends no request; any other id is sent as its string form, and the
        // outcome is only logged.
        if (msgId == -1) {
            return;
        }
        model.updateProfileField(authorId, String.valueOf(msgId))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onFailure(int errCode, String msg) {
                        LogUtils.e(getLogTag(), "-->triggerMsgEvent onFailure errorCode:" + errCode + ",errorMsg:" + msg);
                    }

                    @Override
                    public void onSuccess(NullResult data) {
                        LogUtils.i(getLogTag(), "-->triggerMsgEvent onSuccess");
                    }
                });
    }

    public void refresh(int loadType) {
        // The page is reset before loading, and a loadType of 1 makes a successful response
        // replace the list.
        pageNum = 1;
        loadVideos(loadType);
    }
}
