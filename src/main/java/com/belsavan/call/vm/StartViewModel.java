/*
 * Drives the startup screen by fetching the init data, the app upgrade check, the login result and
 * the user info through the ApiFacade model. Each request runs on an I/O thread, delivers its
 * callback on the main thread, and posts the result to its own SingleLiveEvent. On failure it
 * posts null instead, so observers hear back on both outcomes. Init data can come from the network
 * or from locally stored bytes, and both paths end in saveInit, which writes InitStore before
 * notifying. No call order is enforced here, and init() only starts the network request.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;
import app.session.InitStore;
import app.config.DeviceParams;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.DeviceInfo;
import utils.JsonUtil;
import utils.LogUtils;
import utils.OnceCandleStick;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.bean.AppUpgradeBean;
import com.belsavan.call.bean.InitBean;
import com.belsavan.call.bean.LoginBean;
import com.belsavan.call.bean.UserBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.BaseResponse;

import java.util.Map;

public class StartViewModel extends BaseViewModel<ApiFacade> {
    /**
     * Instance field built from the runtime class's simple name, so a subclass logs under its own
     * name.
     */
    public String logTag = getClass().getSimpleName();

    public StartViewModel(@NonNull Application application, ApiFacade model) {
        super(application, model);
    }

    /**
     * Each event carries one result to the observing screen, and a null value means the matching
     * request failed.
     */
    public SingleLiveEvent<InitBean> initResult = new SingleLiveEvent<>();
    public SingleLiveEvent<AppUpgradeBean> upgradeResult = new SingleLiveEvent<>();
    public SingleLiveEvent<LoginBean> loginResult = new SingleLiveEvent<>();
    public SingleLiveEvent<UserBean> userResult = new SingleLiveEvent<>();


    //读取本地init数据
    public void loadLocalInit(){
        // Reads the stored bytes and decodes them with the platform default charset before parsing
        // the text as JSON.
        byte[] bs=OnceCandleStick.readBytes("www");
        String src = new String(bs);
        // Parsing against the raw BaseResponse class leaves the data payload as a generic JSON
        // structure, which convert then maps onto InitBean.
        BaseResponse<Object> baseResponse= JsonUtil.fromJson(src,BaseResponse.class);
        InitBean bean =  JsonUtil.convert(baseResponse.getData(), InitBean.class);
        // Goes through the same saveInit step as a network success, so observers cannot tell local
        // data from fetched data.
        saveInit(bean);
    }

    /**
     * Builds a new map on each call, and requestInit sends it as the init request's device
     * parameters.
     */
    public Map<String, String> getDeviceInfo() {
        Map<String, String> param = new ArrayMap<>();
        param.put("deviceName", Build.DEVICE);
        param.put("brand", DeviceParams.brand);
        param.put("model", DeviceParams.deviceModel);
        param.put("imei", DeviceInfo.getImei());
        param.put("udid", DeviceParams.did);
        param.put("osVersion", DeviceParams.osVersion);
        param.put("mac", DeviceInfo.getMac());
        // These two keys are always sent, each with an empty value.
        param.put("idfa", "");
        param.put("idfv", "");
        param.put("timeZone", DeviceInfo.getTimeZone());
        param.put("mcc", DeviceInfo.getMcc());
        return param;
    }

    //升级
    public void requestAppUpgrade() {
        // The event gets the bean on success or null on failure, so the observer must null-check
        // before reading upgrade fields.
        model.checkAppUpgrade()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<AppUpgradeBean>() {

                    @Override
                    public void onFailure(int errCode, String msg) {
                        LogUtils.e(logTag, "-->errorCode:" + errCode + ",errorMsg:" + msg);
                        upgradeResult.postValue(null);
                    }

                    @Override
                    public void onSuccess(AppUpgradeBean bean) {
                        upgradeResult.postValue(bean);
                    }
                });
    }

    //请求init数据
    public void requestInit() {
        model.getAppInit(getDeviceInfo())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<InitBean>() {

                    @Override
                    public void onFailure(int errCode, String msg) {
                        LogUtils.e(logTag, "-->errorCode = " + errCode + "，errorMsg = " + msg);
                        // Posts null without touching InitStore, so any bean stored earlier stays
                        // in place.
                        initResult.postValue(null);
                    }

                    @Override
                    public void onSuccess(InitBean bean) {
                        LogUtils.d("-->success");
                        // Success is routed through saveInit rather than posting directly, so the
                        // stored copy is updated first.
                        saveInit(bean);
                    }
                });
    }

    public void saveInit(InitBean bean){
        // Stores before posting, so an observer that reads InitStore on notification sees this
        // bean; postValue allows the call from any thread.
        InitStore.getInstance().setInitBean(bean);
        initResult.postValue(bean);
    }

    //请求信息
    public void requestUserInfo() {
        // Follows the same pattern as the other requests, posting the fetched user on success and
        // null on failure.
        model.getUser()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<UserBean>() {

                    @Override
                    public void onFailure(int errCode, String msg) {
                        LogUtils.e(logTag, "-->errorCode = " + errCode + "，errorMsg = " + msg);
                        userResult.postValue(null);
                    }

                    @Override
                    public void onSuccess(UserBean bean) {
                        userResult.postValue(bean);
                    }
                });
    }

    public void requestLogin() {
        // Sends no arguments of its own; whatever the login needs is supplied by the model.
        model.login()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<LoginBean>() {

                    @Override
                    public void onFailure(int errCode, String msg) {
                        LogUtils.e(logTag, "-->errorCode = " + errCode + "，errorMsg = " + msg);
                        loginResult.postValue(null);
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        loginResult.postValue(bean);
                    }
                });
    }

    public void init(){
        // Starts only the network request, and loadLocalInit must be called separately when stored
        // data should be used.
        requestInit();
    }

}
