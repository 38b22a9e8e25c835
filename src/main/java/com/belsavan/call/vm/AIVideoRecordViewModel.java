/*
 * Pages through video call records, keeping the loaded rows in the shared records list and
 * signalling through hasMoreEvent whether the last page brought anything. pageNum is the cursor:
 * refreshRecords resets it to 1, loadNextPage advances it before requesting, and a failed or empty
 * append steps it back. As a result, the next loadNextPage asks for the same page again. On pause
 * it broadcasts a call-records flag of false and also saves that state to shared preferences.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;
import app.event.ServiceContainer;
import rx.ResultCallback2;
import rx.RxSchedulers;
import utils.CollectionUtils;
import utils.JsonUtil;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.UserRtcCallRecordsBean;
import com.belsavan.call.bean.VideoRecordBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListBean;

import java.util.ArrayList;
import java.util.List;

public class AIVideoRecordViewModel extends BaseViewModel<ApiFacade> {
    /**
     * pageNum is 1-based; pageSize is sent unchanged on every request.
     */
    public int pageNum = 1, pageSize = 20;
    /**
     * Mutated only in the success callback and read by the UI after hasMoreEvent fires.
     */
    public List<VideoRecordBean> records = new ArrayList<>();
    public SingleLiveEvent<Boolean> hasMoreEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public AIVideoRecordViewModel(@NonNull Application application, ApiFacade facade) {
        super(application, facade);
    }

    @Override
    public void registerEvents() {
    }

    @Override
    public void unregisterEvents() {
    }

    public void loadNextPage(int tag) {
        // Incremented before the request, so the callback must undo it when an append fails.
        // Example: pageNum 3 becomes 4, an empty page comes back with tag 2, and pageNum returns
        // to 3.
        pageNum++;
        loadRecords(tag);
    }

    // tag 1 replaces the list, tag 2 appends and steps the page back when nothing came
    public void loadRecords(int tag) {
        model.getVideoRecords("", pageNum, pageSize)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<VideoRecordBean>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (tag == 2) {
                            pageNum--;
                        }
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(PageListBean<VideoRecordBean> result) {
                        // Clearing happens only on success, so a failed refresh leaves the old
                        // rows visible.
                        if (tag == 1) {
                            records.clear();
                        }

                        if (CollectionUtils.isEmpty(result.getList())) {
                            // An empty page means there is no more data, whichever tag was used.
                            hasMoreEvent.postValue(false);
                            if (tag == 2) {
                                pageNum--;
                            }
                        } else {
                            records.addAll(result.getList());
                            hasMoreEvent.postValue(true);
                        }
                    }
                });
    }

    public void refreshRecords(int tag) {
        // Resetting to 1 before loading makes a refresh always start from the first page.
        pageNum = 1;
        loadRecords(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The event bus is notified and the preference stores the same false state as JSON, so
        // live listeners and later reads agree.
        ServiceContainer.getInstance().post(new UserRtcCallRecordsBean(false));
        SharedPrefsUtil.saveItems(ConfigItem.userRtcCallRecords().withValue(JsonUtil.toJson(new UserRtcCallRecordsBean(false))));
    }
}
