/*
 * Handles sign-in. Each login method records a numeric loginType, builds a RegisterBean with that
 * type and resetStatus 0, sends it through model.register, and posts either the returned LoginBean
 * on loginEvent or an ErrorItem on errorEvent. resetLogin later reads the stored values
 * (loginType, loginToken, loginName) to repeat the last request with resetStatus 1, so it relies
 * on a login method having run first. fetchUserInfo is a separate request that caches the user in
 * AccountManager and posts it on userInfoEvent. Failures are logged under tag before being posted.
 */
package com.belsavan.call.vm;

import app.session.AccountManager;

import rx.ResultCallback2;

import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.api.ApiFacade;

import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.RegisterBean;
import com.belsavan.call.bean.UserBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

public class LoginViewModel extends BaseViewModel<ApiFacade> {

    public String tag = this.getClass().getSimpleName();

    /**
     * Type code of the latest login attempt, set before the request so it holds even if the
     * request fails. It is 1 from loginWithGoogle, 2 from loginWithFacebook, 4 from
     * loginWithAccount, 5 from loginAsVisitor, and 0 until any of these runs.
     */
    public ObservableInt loginType = new ObservableInt(0);

    /**
     * Token that resetLogin resends; set by the Google and Facebook methods, cleared by
     * loginAsVisitor, and left as it was by loginWithAccount.
     */
    public String loginToken;

    public ObservableBoolean loginEnabled = new ObservableBoolean(false);

    /**
     * Only loginWithFacebook writes this, and resetLogin reads it only when loginType is 2.
     */
    public String loginName;

    public SingleLiveEvent<LoginBean> loginEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<UserBean> userInfoEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public LoginViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    public void loginWithFacebook(String fbToken, String fbName) {
        this.loginType.set(2);
        this.loginToken = fbToken;
        this.loginName = fbName;
        // The Facebook token goes into the constructor, and the display name is attached
        // separately below.
        RegisterBean registerBean = new RegisterBean(2, fbToken);
        registerBean.setResetStatus(0);
        registerBean.setName(fbName);
        model.register(registerBean)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        LogUtils.logInfo(tag, "-->facebook login success");
                        loginEvent.postValue(bean);
                        loginType.set(2);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logError(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    public void loginWithAccount(String account, String pwd) {
        loginType.set(4);
        // Account logins carry no token; the credentials travel in the account and pwd fields
        // instead.
        RegisterBean registerBean = new RegisterBean(4, null);
        registerBean.setResetStatus(0);
        registerBean.setAccount(account);
        registerBean.setPwd(pwd);
        model.register(registerBean)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        LogUtils.logInfo(tag, "-->account login success");
                        loginEvent.postValue(bean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logError(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    public void loginAsVisitor() {
        loginType.set(5);
        // Clearing the token keeps a later resetLogin from resending one left over from an earlier
        // social login.
        loginToken = null;
        RegisterBean registerBean = new RegisterBean(5, null);
        registerBean.setResetStatus(0);
        model.register(registerBean)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        LogUtils.logInfo(tag, "-->visitor login success");
                        loginEvent.postValue(bean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logError(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });

    }

    public void loginWithGoogle(String googleToken) {
        loginType.set(1);
        loginToken = googleToken;
        // Same request shape as the Facebook login, but without a name.
        RegisterBean registerBean = new RegisterBean(1, googleToken);
        registerBean.setResetStatus(0);
        model.register(registerBean)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        LogUtils.logInfo(tag, "-->google login success");
                        loginEvent.postValue(bean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logError(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * Runs independently of the login methods; nothing in this class calls it after a login
     * succeeds.
     */
    public void fetchUserInfo() {
        model.getUser()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<UserBean>() {
                    @Override
                    public void onSuccess(UserBean loginUserBean) {
                        LogUtils.logInfo(tag, "-->getLoginUserInfo success");
                        // AccountManager caching is skipped when CollectionUtils.isNotNull rejects
                        // the bean, but the bean is posted either way, so observers may receive a
                        // value that was not cached.
                        if (CollectionUtils.isNotNull(loginUserBean)) {
                            AccountManager.getInstance().setUserBean(loginUserBean);
                        }
                        userInfoEvent.postValue(loginUserBean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logError(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });

    }

    /**
     * Repeats the last login with resetStatus = 1, reusing the stored login type and token.
     */
    public void resetLogin() {
        // Example: after loginWithGoogle("t") this sends type 1 with token "t" and resetStatus 1;
        // after loginAsVisitor it sends type 5 with a null token; before any login it sends type 0
        // with a null token.
        int type = loginType.get();
        RegisterBean registerBean = new RegisterBean(type, loginToken);
        registerBean.setResetStatus(1);
        // Facebook logins also resend the stored name
        if (type == 2) {
            registerBean.setName(loginName);
        }
        // Results go to the same loginEvent and errorEvent as a first login, so observers cannot
        // tell a reset from a first login by the event alone.
        model.register(registerBean)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        LogUtils.logInfo(tag, "-->reset login success");
                        loginEvent.postValue(bean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logError(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }
}
