/*
 * Fetches data for a recommended provider screen and publishes results through single-shot live
 * events that the UI observes. Loading a provider is a two-step chain: loadRecommendProvider asks
 * the facade for a recommended provider id, and only a usable id continues into
 * startLoadProviderInfo, which fetches and posts the full info. Both steps report server failures
 * and empty results through the shared errorEvent. loadSpeedHeads runs separately and only ever
 * posts successes.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;
import rx.RxSchedulers;
import rx.ResultCallback2;
import utils.CollectionUtils;
import utils.StringUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.RecommendProviderBean;
import com.belsavan.call.bean.RecommendProviderInfo;
import com.belsavan.call.bean.SpeedHeadBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

import java.util.List;

public class AIRecommendProviderViewModel extends BaseViewModel<ApiFacade> {
    /**
     * Set only after both chained requests succeed and the info is non-empty.
     */
    public SingleLiveEvent<RecommendProviderInfo> providerInfo = new SingleLiveEvent<>();
    public SingleLiveEvent<List<SpeedHeadBean>> speedHeads = new SingleLiveEvent<>();
    /**
     * Shared by both provider-loading steps, so an observer cannot tell which step failed except
     * by code and message.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public AIRecommendProviderViewModel(@NonNull Application application, ApiFacade facade) {
        super(application, facade);
    }

    public void loadSpeedHeads() {
        // Requests at most 10 header entries under a fixed key.
        model.getSpeedHeads("rtc_match_girl_header", 10)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<SpeedHeadBean>>() {
                    // Failures post nothing, so observers of speedHeads keep whatever list they
                    // last received.
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadBean> result) {
                        speedHeads.postValue(result);
                    }
                });
    }

    public void loadRecommendProvider(String lastId) {
        model.getRecommendProvider(lastId).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<RecommendProviderBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(RecommendProviderBean result) {
                        // A response with no provider id cannot feed the second request, so it is
                        // treated like an empty response and reported as code 40044 with "no
                        // data".
                        if (CollectionUtils.isEmpty(result) || StringUtils.isEmpty(result.getProviderId())) {
                            errorEvent.postValue(new ErrorItem(40044, "no data"));
                            return;
                        }

                        // The id from this response becomes the argument of the second request;
                        // errors from that request arrive on the same errorEvent.
                        startLoadProviderInfo(result.getProviderId());
                    }
                });
    }

    /**
     * Public, so a caller that already has a provider id can skip the recommendation step.
     */
    public final void startLoadProviderInfo(String providerId) {
        model.getRecommendProviderInfo(providerId).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<RecommendProviderInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(RecommendProviderInfo result) {
                        // An empty info object is reported with the same 40044 "no data" error as
                        // an empty recommendation, not posted to providerInfo.
                        if (CollectionUtils.isEmpty(result)) {
                            errorEvent.postValue(new ErrorItem(40044, "no data"));
                            return;
                        }
                        providerInfo.postValue(result);
                    }
                });
    }
}
