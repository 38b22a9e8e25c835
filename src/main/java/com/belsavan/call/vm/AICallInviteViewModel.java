/*
 * Backs a call invitation screen. initInvite builds the CallChannelManager, the ring player and
 * the call source. onCreate then hands this object, as a ChannelCallback, to that manager and
 * subscribes to String events from the ServiceContainer. Channel callbacks become LiveData posts
 * (channelInfo, inviteError, inviteState) and a cancelled flag for the screen to observe.
 * acceptInvitation, cancelInvitation and sendInviteResult act on the channel through the manager
 * or ApiFacade, and handleEventCode maps an event code to two reporting calls whose results are
 * only logged.
 */
package com.belsavan.call.vm;

import app.rtm.ChannelCallback;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.DeviceUtils;
import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import io.reactivex.disposables.Disposable;

import app.api.ApiFacade;

import app.call.CallChannelManager;

import app.event.EventRegistrar;
import app.event.ServiceContainer;

import android.app.Application;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belsavan.call.bean.BasicUserBean;
import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.InviteErrorItem;
import com.belsavan.call.bean.ProviderUserBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

public class AICallInviteViewModel extends BaseViewModel<ApiFacade> implements ChannelCallback {

    public static final String TAG = "AICallInviteViewModel";

    /**
     * Filled by loadProviderUser; acceptInvitation reads it directly, so it must hold a value
     * before an invitation is accepted.
     */
    public MutableLiveData<ProviderUserBean> providerUser = new MutableLiveData<>();

    /**
     * Posted by onChannelReady and read by cancelInvitation to get the channel id it reports.
     */
    public MutableLiveData<ChannelInfo> channelInfo = new MutableLiveData<>();

    public MutableLiveData<InviteErrorItem> inviteError = new MutableLiveData<>();
    /**
     * Only onChannelClosed posts here, and it always posts 1.
     */
    public MutableLiveData<Integer> inviteState = new MutableLiveData<>();

    public CallChannelManager repository;
    public Disposable subscription;
    public MutableLiveData<ErrorItem> errorItem = new MutableLiveData<>();

    public void acceptInvitation() {
        BasicUserBean providerUserBean = providerUser.getValue();
        // getValue must be non-null, because a null bean here fails on getProviderId, so
        // loadProviderUser must already have succeeded; callSource is the one stored by
        // initInvite.
        repository.createChannel(model, "1", providerUserBean.getProviderId(), providerUserBean.getRegSource(), callSource);
    }

    /**
     * The report is sent only once onChannelReady has posted channel info. postValue is
     * delivered later, so a cancel right after that callback can still see no channel.
     */
    public void cancelInvitation(String reason) {
        if (CollectionUtils.isNotEmpty(channelInfo.getValue())) {
            repository.reportCallState(model, channelInfo.getValue().getId(), reason);
        }
    }

    public AsyncPlayer player;
    public String callSource;

    @Override
    public void onCreate() {
        // repository is only assigned in initInvite, so initInvite must run before onCreate or
        // this call fails on a null manager.
        repository.setView(this);
        subscription = ServiceContainer.getInstance()
                .observe(String.class)
                .subscribe(this::handleCode);
        // The Disposable is kept in a field so onDestroy can unregister the same subscription.
        EventRegistrar.register(subscription);
    }

    @Override
    public void onDestroy() {
        // 取消事件订阅
        EventRegistrar.unregister(subscription);
        // Counterpart to setView in onCreate, so the manager no longer holds this object after
        // destruction.
        repository.detachView(this);
    }

    private void handleCode(String s) {
        // Any String event equal to this code closes the screen; every other string is ignored.
        if ("P00030".equals(s)) {
            finish();
        }
    }

    public AICallInviteViewModel(@NonNull Application application, ApiFacade model) {
        super(application, model);
    }

    public void initInvite(String callSource) {
        // Each call replaces the manager and player; callSource is later passed to createChannel
        // when the invitation is accepted.
        this.repository = new CallChannelManager();
        this.player = new AsyncPlayer(TAG);
        this.callSource = callSource;
    }

    public static String getTag() {
        return TAG;
    }

    public void triggerMsgEvent(String channelId, int type) {
        // -1 is the skip value that handleEventCode's default branch produces, so no request is
        // sent for it.
        if (type == -1) {
            return;
        }
        // The type goes out as its decimal string, so 1 becomes "1"; the outcome is only logged
        // and nothing is posted to LiveData.
        model.updateProfileField(channelId, String.valueOf(type))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.d(getTag(), "-->triggerMsgEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LogUtils.e(getTag(), "-->triggerMsgEvent onFailure errorCode:" + i + ",errorMsg:" + s);
                    }
                });
    }

    public void triggerVideoEvent(String channelId, int type) {
        if (type == -1) {
            return;
        }
        // Same flow as triggerMsgEvent, but the type is sent through submitVerify.
        model.submitVerify(channelId, String.valueOf(type))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.d(getTag(), "-->triggerVideoEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LogUtils.e(getTag(), "-->triggerVideoEvent onFailure errorCode:" + i + ",errorMsg:" + s);
                    }
                });
    }

    /**
     * 开始振铃并震动
     */
    public void startRinging() {
        // raw ringtone resource id
        Uri uri = Uri.parse("android.resource://" + getApplication().getPackageName() + "/2131820546");
        // Looping is on, so the ringtone repeats on the ring stream until stopRinging calls
        // player.stop.
        player.play(getApplication(), uri, true, AudioManager.STREAM_RING);

        long[] pattern = {200L, 400L, 600L, 800L};
        // The pattern alternates off and on times in milliseconds: wait 200, vibrate 400, wait
        // 600, vibrate 800. Repeat index 0 loops from the start until stopRinging cancels it.
        DeviceUtils.getVibrator().vibrate(pattern, 0);
    }

    /**
     * 结束振铃并且取消震动
     */
    public void stopRinging() {
        player.stop();
        DeviceUtils.getVibrator().cancel();
    }


    public void loadProviderUser(String providerId) {
        model.getProviderUser(providerId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<ProviderUserBean>() {
                    @Override
                    public void onSuccess(ProviderUserBean basicUserBean) {
                        // postValue hands the bean to observers on the main thread later, not
                        // during this callback.
                        providerUser.postValue(basicUserBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Load failures go to errorItem rather than inviteError, which carries
                        // only channel operation errors.
                        errorItem.postValue(new ErrorItem(code, msg));
                    }
                });
    }

    public void handleEventCode(String channelId, String eventCode) {
        if (StringUtils.isEmpty(eventCode)) {
            return;
        }
        // These defaults apply unless a case changes them. "P00008" gives msg 1 and video 1,
        // "P00014" gives msg 2 and video 2, and an unlisted code sets both to -1, so neither
        // request is sent.
        int msgType = 2;
        int videoType = 1;
        switch (eventCode) {
            case "P00008":
            case "P00009":
                msgType = 1;
                break;
            case "P00014":
            case "P00019":
                videoType = 2;
                break;
            default:
                msgType = -1;
                videoType = -1;
                break;
        }
        triggerMsgEvent(channelId, msgType);
        triggerVideoEvent(channelId, videoType);
    }

    @Override
    public void onChannelError(int opType, @NonNull ErrorItem errorItem) {
        LogUtils.e(TAG, "-->invitationFailed reason：" + opType + ", code:" + errorItem.getErrorCode() + ", msg:" + errorItem.getErrorMessage());
        // opType is kept with the error so observers can tell which channel operation failed.
        inviteError.postValue(new InviteErrorItem(opType, errorItem));
    }

    /**
     * Set when the invitation was cancelled with reason "2".
     */
    public boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onChannelUpdated(@NonNull ChannelInfo channelInfo) {
        LogUtils.i(TAG, "-->acceptInvitationSuccess");
    }

    @Override
    public void onChannelLeft() {
        LogUtils.i(TAG, "-->refusedInvitationSuccess");
    }

    @Override
    public void onChannelMessage(@NonNull String reason) {
        LogUtils.i(TAG, "-->cancelInvitationSuccess reason:" + reason);
        // Any reason other than "2" resets the flag to false, so the latest message decides its
        // value.
        setCancelled("2".equals(reason));
    }

    @Override
    public void onChannelClosed() {
        LogUtils.i(TAG, "-->invitationSuccess");
        inviteState.postValue(1);
    }

    @Override
    public void onChannelReady(@NonNull ChannelInfo channelInfo) {
        LogUtils.i(TAG, "-->sendInvitationSuccess");
        // this. is required because the parameter shadows the LiveData field of the same name.
        this.channelInfo.postValue(channelInfo);
    }

    public void sendInviteResult(String channelId) {
        showLoading();
        // Reports state 0 for the channel. Both success and failure hide the loading indicator and
        // then finish, so the screen closes whatever the result.
        model.updateCallState(channelId, 0)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        hideLoading();
                        finish();
                    }
                });
    }

}
