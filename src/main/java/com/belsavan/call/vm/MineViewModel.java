/*
 * Feeds the user-center screen from two sources. Request methods fetch user-center and function
 * data through the model. Two ServiceContainer event streams, for VIP status and unread counts,
 * are relayed into SingleLiveEvents. onCreate subscribes to both streams and registers the
 * Disposables with EventRegistrar. onDestroy unregisters the same fields, so onCreate must run
 * first for them to be set. Failures from both loaders go to the shared errorEvent.
 */
package com.belsavan.call.vm;

import app.event.EventRegistrar;

import rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import app.event.ServiceContainer;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.SystemUnreadCountEvent;
import com.belsavan.call.bean.UserCenterBean;
import com.belsavan.call.bean.UserFunctionBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

import app.api.ApiFacade;
import rx.ResultCallback2;

public class MineViewModel extends BaseViewModel<ApiFacade> {

    public SingleLiveEvent<UserCenterBean> userCenterEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<UserFunctionBean> userFunctionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeVipStatusBean> vipStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<SystemUnreadCountEvent> unreadCountEvent = new SingleLiveEvent<>();
    /**
     * Both Disposables are assigned in onCreate and handed to EventRegistrar.unregister in
     * onDestroy; they are kept as fields so the same objects registered can be released.
     */
    public Disposable vipStatusSubscription;
    public Disposable unreadCountSubscription;

    public MineViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    @Override public void onCreate() {
        super.onCreate();
        // super.onCreate runs before the subscriptions are made, so the base setup is done by the
        // time bus events start arriving.
        vipStatusSubscription = ServiceContainer.getInstance().observe(ChargeVipStatusBean.class)
                .subscribe(this::postVipStatus);
        EventRegistrar.register(vipStatusSubscription);
        unreadCountSubscription = ServiceContainer.getInstance().observe(SystemUnreadCountEvent.class)
                .subscribe(this::postUnreadCount);
        EventRegistrar.register(unreadCountSubscription);
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are unregistered after super.onDestroy; if onCreate never ran, these
        // fields are still null when passed here.
        EventRegistrar.unregister(vipStatusSubscription);
        EventRegistrar.unregister(unreadCountSubscription);
    }

    /**
     * Bus events are forwarded unchanged; these method references are the subscribers set up in
     * onCreate.
     */
    private void postVipStatus(ChargeVipStatusBean chargeVipStatusBean) {
        vipStatusEvent.postValue(chargeVipStatusBean);
    }

    private void postUnreadCount(SystemUnreadCountEvent event) {
        unreadCountEvent.postValue(event);
    }

    // 加载个人中心数据
    public void loadUserCenter() {
        model.getUserCenter()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<UserCenterBean>() {
                    // User-center failures share errorEvent with loadUserFunction, so the
                    // ErrorItem's code and message are all that tell them apart.
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(UserCenterBean resultBean) {
                        userCenterEvent.postValue(resultBean);
                    }
                });
    }

    // 加载功能点
    public void loadUserFunction(String ypuserId) {
        // ypuserId goes to getUserFunctions unchanged; the result is posted to userFunctionEvent
        // without any empty check.
        model.getUserFunctions(ypuserId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<UserFunctionBean>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(UserFunctionBean resultBean) {
                        userFunctionEvent.postValue(resultBean);
                    }
                });
    }

}
