/*
 * Signs a user in with a Google or Facebook account through the facade's loginByPhone call. The
 * two sign-in methods differ only in the type number and in which argument slots carry the
 * provider's tokens. Each posts the returned LoginBean to loginResult on success. On failure it
 * logs the code and message and posts an ErrorItem to errorEvent.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;
import rx.ResultCallback2;
import rx.RxSchedulers;
import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.LoginBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;

public class BindLoginViewModel extends BaseViewModel<ApiFacade> {
    public static final String TAG = "BindLoginViewModel";
    /**
     * Fed by both sign-in paths, so observers get the same bean type whichever provider was used.
     */
    public SingleLiveEvent<LoginBean> loginResult = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public BindLoginViewModel(@NonNull Application application, ApiFacade facade) {
        super(application, facade);
    }

    public void loginWithGoogle(String openid, String idToken, String email) {
        // Type 1 carries the openid, id token and email in the second to fourth slots and leaves
        // the last slot null.
        model.loginByPhone(1, openid, idToken, email, null)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e(TAG, "-->errorCode = " + code + "，errorMsg = " + msg);
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        LogUtils.d(TAG, "-->google login success");
                        loginResult.postValue(result);
                    }
                });
    }

    public void loginWithFacebook(String accessToken, String openid) {
        // Type 2 puts the access token in the second slot and the openid in the last, leaving the
        // id token and email slots null.
        model.loginByPhone(2, accessToken, null, null, openid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e(TAG, "-->errorCode = " + code + "，errorMsg = " + msg);
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        LogUtils.d(TAG, "-->facebook login success");
                        loginResult.postValue(result);
                    }
                });
    }
}
