/*
 * Exposes match-screen data as one-shot events. Each load method makes one request through the
 * ApiFacade model and composes it with RxSchedulers.ioToMain(). On success it posts the result to
 * its own SingleLiveEvent. loadMatch, loadSpeedHeads and loadMatchState send failures to the
 * shared errorEvent, while loadMatchQueue only logs them. The loaders are independent: no call
 * order is needed, and the event fields are the only state kept.
 */
package com.belsavan.call.vm;

import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.MatchBean;
import com.belsavan.call.bean.MatchQueueBean;
import com.belsavan.call.bean.MatchStateBean;
import com.belsavan.call.bean.SpeedHeadBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

import app.api.ApiFacade;
import rx.ResultCallback2;

import java.util.List;

public class MatchViewModel extends BaseViewModel<ApiFacade> {

    public SingleLiveEvent<List<SpeedHeadBean>> speedHeadList = new SingleLiveEvent<>();

    public SingleLiveEvent<MatchStateBean>      matchStateEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchBean>           matchEvent      = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchQueueBean>      matchQueueEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer>             matchCountEvent = new SingleLiveEvent<>();
    /**
     * Three loaders post here, and an ErrorItem carries only the code and message, so an observer
     * cannot tell from it which request failed.
     */
    public SingleLiveEvent<ErrorItem>           errorEvent      = new SingleLiveEvent<>();

    public MatchViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    public void loadMatchQueue() {
        model.getMatchQueue().compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<MatchQueueBean>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        // A failed queue request only reaches the log; no event is posted, so
                        // observers of matchQueueEvent and errorEvent see nothing.
                        LogUtils.e("LumaMatchViewModel", "-->errorCode:" + errorCode + "，errorMsg:" + errorMsg);
                    }

                    @Override public void onSuccess(MatchQueueBean matchQueueBean) {
                        // When CollectionUtils.isEmpty reports the queue result empty, it is
                        // dropped, so observers keep whatever value they last received rather than
                        // getting an empty bean.
                        if (CollectionUtils.isEmpty(matchQueueBean)) {
                            return;
                        }
                        matchQueueEvent.postValue(matchQueueBean);
                    }
                });
    }

    public void loadMatch() {
        model.getMatch().compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<MatchBean>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(MatchBean matchBean) {
                        // The match result is posted as received, with no empty check, unlike the
                        // queue and head loaders.
                        matchEvent.postValue(matchBean);
                    }
                });
    }


    // 获取匹配头像
    public void loadSpeedHeads() {
        // The key string and the count 4 are passed to getSpeedHeads unchanged; this class does
        // not interpret either of them.
        model.getSpeedHeads("speed_match_header_image", 4)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<SpeedHeadBean>>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(List<SpeedHeadBean> list) {
                        // An empty list is dropped here, so speedHeadList never delivers an empty
                        // list from this method and observers keep their previous heads.
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        speedHeadList.postValue(list);
                    }
                });
    }

    public void loadMatchState() {
        // The "2" argument is passed to getMatchState as-is; the result is posted without any
        // check.
        model.getMatchState("2")
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<MatchStateBean>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(MatchStateBean matchStateBean) {
                        matchStateEvent.postValue(matchStateBean);
                    }
                });
    }


    /**
     * Both lifecycle hooks have empty bodies and do not call super, so the base class versions of
     * onCreate and onDestroy do not run for this view model.
     */
    @Override public void onCreate() {
    }

    @Override public void onDestroy() {
    }

}
