/*
 * Backs the settings screen. It loads user-center data and the settings list through the model,
 * relays unread-count bus events, and offers logout, cache-clearing and restart actions. onCreate
 * subscribes to SystemUnreadCountEvent from ServiceContainer and registers the Disposable with
 * EventRegistrar; onDestroy unregisters it, so the two calls pair up. logout posts true whatever
 * the server answers, while the loaders post failures to errorEvent.
 */
package com.belsavan.call.vm;

import app.session.AccountManager;

import app.event.EventRegistrar;

import rx.RxSchedulers;

import util.RestartUtils;

import io.reactivex.disposables.Disposable;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.SettingNewBean;
import com.belsavan.call.bean.SystemUnreadCountEvent;
import com.belsavan.call.bean.UserCenterBean;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

import app.api.ApiFacade;
import rx.ResultCallback2;
import app.event.ServiceContainer;

import java.util.List;

public class SettingViewModel extends BaseViewModel<ApiFacade> {

    public SingleLiveEvent<UserCenterBean> userCenterEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<SettingNewBean>> settingListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> logoutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<SystemUnreadCountEvent> unreadCountEvent = new SingleLiveEvent<>();
    /**
     * Assigned in onCreate and unregistered in onDestroy; it stays null until onCreate runs.
     */
    public Disposable unreadCountSubscription;

    public SettingViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    @Override public void onCreate() {
        super.onCreate();
        unreadCountSubscription = ServiceContainer.getInstance().observe(SystemUnreadCountEvent.class)
                .subscribe(this::postUnreadCount);
        EventRegistrar.register(unreadCountSubscription);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventRegistrar.unregister(unreadCountSubscription);
    }


    public void clearCache() {
        // Delegates entirely to AccountManager.logout2; no request is made and no event is posted.
        AccountManager.getInstance().logout2();
    }

    public void restartApp() {
        // The application context is used, so the restart does not depend on any screen this view
        // model might outlive.
        RestartUtils.restart(BaseApplication.getAppContext());
    }

    public void logout() {
        model.logout()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    // A failed logout request still posts true, so observers get the same signal
                    // on failure as on success; the error code and message are dropped.
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        logoutEvent.postValue(true);
                    }

                    @Override public void onSuccess(NullResult nullResult) {
                        logoutEvent.postValue(true);
                    }
                });
    }

    private void postUnreadCount(SystemUnreadCountEvent event) {
        unreadCountEvent.postValue(event);
    }

    // 加载个人中心数据
    public void loadUserCenter() {
        model.getUserCenter()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<UserCenterBean>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        // Load failures here and in loadSettingList share errorEvent, and only the
                        // ErrorItem's contents tell them apart.
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(UserCenterBean resultBean) {
                        userCenterEvent.postValue(resultBean);
                    }
                });
    }

    // 加载设置功能点
    public void loadSettingList(String imageModel) {
        // imageModel is passed to getSettings unchanged; the list is posted as received, with no
        // empty check.
        model.getSettings(imageModel)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<List<SettingNewBean>>() {
                    @Override public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override public void onSuccess(List<SettingNewBean> resultBean) {
                        settingListEvent.postValue(resultBean);
                    }
                });
    }

}
