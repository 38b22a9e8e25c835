/*
 * Holds one provider profile and acts on it. loadProvider fetches the profile into providerEvent.
 * toggleFollow, toggleBlock, triggerEvents and the two trigger methods read it back through
 * providerEvent.getValue(). A load must therefore have succeeded and its value been applied before
 * the others run: toggleFollow and triggerEvents check for an empty value first, while toggleBlock
 * and the trigger methods assume one is present. Follow and block changes flip a status on the
 * held bean in place, report the new state through followStatusEvent, and send request errors to
 * errorEvent.
 */
package com.belsavan.call.vm;

import ui.helpers.CommonUtils;

import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.LogUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.belsavan.call.R;
import com.belsavan.call.bean.ProviderBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

import app.api.ApiFacade;
import rx.ResultCallback2;

import java.util.Map;

public class PersonViewModel extends BaseViewModel<ApiFacade> {
    public static final String TAG = "PersonViewModel";

    public SingleLiveEvent<ProviderBean> providerEvent = new SingleLiveEvent<>();
    /**
     * Carries four codes. 1 or 0 mirror the new follow status after toggleFollow. 2 or 3 report,
     * after toggleBlock, whether the new block status is 1 or not.
     */
    public SingleLiveEvent<Integer> followStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public PersonViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    public void toggleFollow() {
        // Without a loaded provider there is no user id to send, so the user gets a data-error
        // toast and no request is made.
        if (CollectionUtils.isEmpty(providerEvent.getValue())) {
            showToast(CommonUtils.getString(R.string.text_data_error));
            return;
        }
        showLoading();
        // The current follow status is sent unchanged. The local flip happens only in onSuccess,
        // so a failed request leaves the bean as it was.
        model.updateCallState(providerEvent.getValue().getUserId(), providerEvent.getValue().getFollowStatus())
                .compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<NullResult>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
            }

            @Override
            public void onSuccess(NullResult nullResult) {
                // Flips 1 to 0 and any other value to 1: status 1 becomes 0 and 0 is posted,
                // status 0 becomes 1 and 1 is posted. The bean is changed in place and no new
                // value is posted to providerEvent.
                providerEvent.getValue().setFollowStatus(providerEvent.getValue().getFollowStatus() == 1 ? 0 : 1);
                if (providerEvent.getValue().getFollowStatus() == 1) {
                    followStatusEvent.postValue(1);
                } else {
                    followStatusEvent.postValue(0);
                }
            }
        });
    }

    public void triggerEvents() {
        // Both trigger requests need the provider's user id, so nothing is sent until a non-empty
        // provider has been loaded.
        if (CollectionUtils.isEmpty(providerEvent.getValue())) {
            return;
        }
        triggerMsgEvent();
        triggerVideoEvent();
    }

    public void loadProvider(String userId) {
        // The target id is sent under the key "toUserId" in a map built fresh for each call.
        Map<String, String> userMap = new ArrayMap<>();
        userMap.put("toUserId", userId);
        model.getProvider(userMap).compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<ProviderBean>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(ProviderBean providerBean) {
                        // The fetched bean becomes the shared value that the toggle and trigger
                        // methods later read and mutate.
                        providerEvent.postValue(providerBean);
                    }
                });
    }

    public void toggleBlock(int blackStatus, String strUserId) {
        // blackStatus is the caller's current block status, sent to updateStatus unchanged.
        model.updateStatus(blackStatus, strUserId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        //切换状态
                        providerEvent.getValue().setBlackStatus(blackStatus == 1 ? 0 : 1);
                        // The new block status comes from the blackStatus argument, not from the
                        // bean. Passing 1 stores 0 and posts 3; passing 0 stores 1 and posts 2.
                        if (providerEvent.getValue().getBlackStatus() == 1) { //已拉黑
                            followStatusEvent.postValue(2);
                        } else {
                            followStatusEvent.postValue(3);
                        }
                    }
                });
    }


    /**
     * The outcome is only logged, so no event reaches observers either way. It reads the provider
     * without a check, so it relies on triggerEvents or the caller having confirmed one is loaded.
     */
    public void triggerMsgEvent() {
         model.updateProfileField(providerEvent.getValue().getUserId(), String.valueOf(0))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->triggerMsgEvent onFailure, code:" + errorCode + ", msg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.d(TAG, "-->triggerMsgEvent onSuccess");
                    }
                });
    }

    /**
     * Like triggerMsgEvent, it sends the provider's user id with the string "0" and only logs the
     * result, posting no event.
     */
    public void triggerVideoEvent() {
         model.submitVerify(providerEvent.getValue().getUserId(), String.valueOf(0))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->triggerVideoEvent onFailure, code:" + errorCode + ", msg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.d(TAG, "-->triggerVideoEvent onSuccess");
                    }
                });
    }


}
