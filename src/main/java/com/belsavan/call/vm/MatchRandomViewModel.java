/*
 * Backs the random-match screen by listening for RTM match notifications while registered, and by
 * loading queue info, header images and match cancellation through the ApiFacade. Each result
 * reaches the screen as a SingleLiveEvent. registerEvents and unregisterEvents only add and remove
 * this RTM listener. Network calls run on io and deliver on main through RxSchedulers.ioToMain.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;
import rx.ResultCallback2;
import rx.RxSchedulers;
import app.rtm.RtmClientManager;
import app.rtm.RtmNotifyListener;

import utils.CollectionUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.MatchQueueBean;
import com.belsavan.call.bean.RtmMatchBean;
import com.belsavan.call.bean.RtmNotifyInfo;
import com.belsavan.call.bean.SpeedHeadBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

import java.util.List;

public class MatchRandomViewModel extends BaseViewModel<ApiFacade> implements RtmNotifyListener {
    public SingleLiveEvent<List<SpeedHeadBean>> speedHeadsEvent = new SingleLiveEvent<>();
    /**
     * Posts true when a cancel request finishes, whether it succeeded or failed.
     */
    public SingleLiveEvent<Boolean> cancelResultEvent = new SingleLiveEvent<>();
    /**
     * Carries raw RTM match notifications to the screen.
     */
    public SingleLiveEvent<RtmNotifyInfo<RtmMatchBean>> matchNotifyEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<MatchQueueBean> matchQueueEvent = new SingleLiveEvent<>();
    /**
     * Collects failures from all three network calls, with the server's code and message.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public MatchRandomViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    /**
     * The event type is compared ignoring case, unlike the exact switch in MainViewModel. Every
     * other type is dropped.
     */
    @Override
    public void onRtmNotify(RtmNotifyInfo info) {
        if (CollectionUtils.isEmpty(info)) {
            return;
        }
        if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(info.getEventType())) {
            matchNotifyEvent.postValue(info);
        }
    }

    @Override
    public void registerEvents() {
        RtmClientManager.getInstance().addListener(this);

    }

    @Override
    public void unregisterEvents() {
        RtmClientManager.getInstance().removeListener(this);
    }
    /**
     * A result that CollectionUtils reports as empty is dropped, so matchQueueEvent gets no post.
     */
    public void loadMatchQueue() {
        mModel.getMatchQueueInfo()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<MatchQueueBean>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(MatchQueueBean matchQueueBean) {
                        if (CollectionUtils.isEmpty(matchQueueBean)) {
                            return;
                        }
                        matchQueueEvent.postValue(matchQueueBean);
                    }
                });
    }

    /**
     * cancelResultEvent gets true in both branches, so the value marks that the request finished,
     * not that it succeeded. A failure also posts its error.
     */
    public void cancelMatch(String matchId) {
        mModel.deleteItem(matchId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                        cancelResultEvent.postValue(true);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        cancelResultEvent.postValue(true);
                    }
                });
    }

    /**
     * Asks for 4 header images under the key speed_match_header_image. An empty list posts
     * nothing.
     */
    public void loadSpeedHeads() {
        mModel.getSpeedHeads("speed_match_header_image", 4)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<SpeedHeadBean>>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadBean> speedHeadBeans) {
                        if (CollectionUtils.isEmpty(speedHeadBeans)) {
                            return;
                        }

                        speedHeadsEvent.postValue(speedHeadBeans);
                    }
                });
    }

}
