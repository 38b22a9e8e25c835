/*
 * Drives the receiving side of an AI call invitation. It registers with a CallChannelManager as
 * its ChannelCallback and relays channel events and network results into LiveData for a screen to
 * observe. It also plays the ringtone with vibration and reports the call's end before finishing.
 * init must run before onCreate and before any other method, because callModel, channelInfo and
 * ringtonePlayer are set only there. onCreate subscribes to String events from ServiceContainer
 * and registers that subscription; onDestroy unregisters it and detaches from callModel. Network
 * requests are subscribed on the io scheduler and results are published with postValue, which is
 * usable off the main thread.
 */
package com.belsavan.call.vm;

import app.api.ApiFacade;
import app.call.CallChannelManager;

import app.rtm.ChannelCallback;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.DeviceUtils;
import utils.LogUtils;

import io.reactivex.disposables.Disposable;

import app.event.EventRegistrar;
import app.event.ServiceContainer;

import aicall.beinvite.AIChatVideoActivity;

import android.app.Application;
import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.ChargeStatusBean;
import com.belsavan.call.bean.InviteErrorItem;
import com.belsavan.call.bean.ProviderUserBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;

public class AICallBeinviteViewModel extends BaseViewModel<ApiFacade> implements ChannelCallback {

    /**
     * Created in init; onCreate, onDestroy, invite and replyInvite all dereference it.
     */
    public CallChannelManager callModel;

    public Context context;

    /**
     * Set by init. loadChargeStatus and endCall read its id and type, and onChannelClosed changes
     * it in place.
     */
    public ChannelInfo channelInfo;

    /**
     * Only the value 1 makes a closed channel open the video screen.
     */
    public int role;

    /**
     * Created in init, so startRinging, stopRinging and onChannelError need init to have run.
     */
    public AsyncPlayer ringtonePlayer;

    /**
     * Assigned in onCreate and unregistered in onDestroy, so the two must be paired.
     */
    public Disposable subscription;

    public static final String TAG = AICallBeinviteViewModel.class.getSimpleName();

    public MutableLiveData<ProviderUserBean> providerUser = new MutableLiveData<>();
    public MutableLiveData<ChannelInfo> channel = new MutableLiveData<>();
    public MutableLiveData<InviteErrorItem> inviteError = new MutableLiveData<>();
    /**
     * Charge status and errors use SingleLiveEvent. error is shared by the loadProviderUser and
     * loadChargeStatus failures.
     */
    public SingleLiveEvent<ChargeStatusBean> chargeStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> error = new SingleLiveEvent<>();

    public AICallBeinviteViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        // Registering as the view comes first, so channel callbacks reach this instance before
        // event messages can trigger finish.
        callModel.setView(this);
        subscription = ServiceContainer.getInstance().observe(String.class).subscribe(msg -> {
            onCallStatusCode(msg);
        });
        EventRegistrar.register(subscription);
    }

    @Override
    public void onDestroy() {
        EventRegistrar.unregister(subscription);
        callModel.detachView(this);
    }

    // Finishes the call when the status code P00030 is posted
    private void onCallStatusCode(String msg) {
        // The constant comes first, so the check is simply false for a null message.
        if ("P00030".equals(msg)) {
            finish();
        }
    }

    @Override
    public void onChannelReady(ChannelInfo channel1) {
        LogUtils.logInfo(TAG, "-->sendInvitationSuccess");
        channel.postValue(channel1);
    }

    @Override
    public void onChannelUpdated(ChannelInfo channelInfo) {
        LogUtils.logInfo(TAG, "-->acceptInvitationSuccess");
    }

    @Override
    public void onChannelLeft() {
        LogUtils.logInfo(TAG, "-->refusedInvitationSuccess");
    }

    @Override
    public void onChannelError(int reason, ErrorItem errorItem) {
        // Ringing and vibration stop before the error is logged and published, so a failed
        // invitation does not keep alerting. errorItem must be non-null because its getters are
        // called for the log line.
        stopRinging();
        LogUtils.logError(TAG, "-->invitationFailed reason：" + reason + ", code:" + errorItem.getErrorCode() + ", msg:" + errorItem.getErrorMessage());
        inviteError.postValue(new InviteErrorItem(reason, errorItem));
    }

    @Override
    public void onChannelMessage(String message) {
        LogUtils.logInfo(TAG, "-->cancelInvitationSuccess");
    }

    @Override
    public void onChannelClosed() {
        LogUtils.logInfo(TAG, "-->invitationSuccess");
        // Any other role only logs the close.
        if (role == 1) {
            // Swap sender and receiver ids
            String channelUserId = channelInfo.getToUserId();
            // The object is changed in place; for example, a channel from A to B becomes from B to
            // A. Anyone else holding the same ChannelInfo sees the swap.
            channelInfo.setToUserId(channelInfo.getFromUserId());
            channelInfo.setFromUserId(channelUserId);

            // The video screen is started with the swapped ids before finish ends this one.
            AIChatVideoActivity.start(context, channelInfo);
            finish();
        }
    }

    /**
     * Stores the context, channel and role, then creates a new channel manager and ringtone
     * player. Calling it again replaces both without stopping the old player.
     */
    public void init(Context context, ChannelInfo channelInfo, int role) {
        this.context = context;
        this.channelInfo = channelInfo;
        this.role = role;
        this.callModel = new CallChannelManager();
        this.ringtonePlayer = new AsyncPlayer(TAG);
    }

    public void loadProviderUser(String userId) {
        // On success the profile goes to providerUser; on failure the code and message are wrapped
        // in an ErrorItem and posted to error.
        model.getProviderUser(userId)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<ProviderUserBean>() {
                    @Override
                    public void onSuccess(ProviderUserBean data) {
                        providerUser.postValue(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        error.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    public void invite(ChannelInfo channelInfo, String category) {
        // Sends the channel id, the given category and the order id through the shared api facade.
        callModel.requestChannelCheck(model, channelInfo.getId(), category, channelInfo.getOrderId());
    }

    public void replyInvite(ChannelInfo channelInfo) {
        callModel.joinRtcChannel(model, channelInfo);
    }

    public void loadChargeStatus() {
        // Uses the channelInfo field from init, not a parameter, so init must have run.
        model.getChargeStatus(channelInfo.getId())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<ChargeStatusBean>() {
                    @Override
                    public void onSuccess(ChargeStatusBean data) {
                        chargeStatus.postValue(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        error.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * finish runs on both success and failure, so the call ends even when the report fails;
     * the failure is only logged.
     */
    public void endCall(String callTime) {
        model.reportUser(channelInfo.getId(), callTime, channelInfo.getType())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult data) {
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.logError(getTag(), "-->errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                        finish();
                    }
                });
    }

    public void triggerMsgEvent(String userId, int eventKey) {
        // The event key is sent as its decimal string, so 3 becomes "3". Either result is only
        // logged and nothing is posted to observers.
        model.updateProfileField(userId, String.valueOf(eventKey))
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult data) {
                        LogUtils.logDebug(getTag(), "-->triggerMsgEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.logError(getTag(), "-->triggerMsgEvent onFailure errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }

    public void startRinging() {
        // Builds an android.resource URI from the app package name and a fixed raw resource id.
        Uri defaultRingtoneUri = Uri.parse("android.resource://" + getApplication().getPackageName() + "/2131820546");
        // true makes the sound loop, and STREAM_RING plays it at ringer volume until stopRinging
        // is called.
        ringtonePlayer.play(getApplication(), defaultRingtoneUri, true, AudioManager.STREAM_RING);
        // Durations are in milliseconds, alternating off and on: wait 200, vibrate 400, wait 600,
        // vibrate 800. A repeat index of 0 restarts from the first value until cancel.
        long[] patter = new long[]{200, 400, 600, 800};
        DeviceUtils.vibrator().vibrate(patter, 0);
    }

    public void stopRinging() {
        // Both the looping sound and the repeating vibration must be stopped here, since neither
        // ends by itself.
        ringtonePlayer.stop();
        DeviceUtils.vibrator().cancel();
    }
}
