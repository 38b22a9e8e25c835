/*
 * Backs a video chat screen with one provider: it listens to NIM for incoming IM messages and
 * keeps only those from this user or the current peer. Peer text can pass through translation
 * before it reaches the UI, and gift messages become animation URLs. Events from the app bus (RTM
 * messages, invitations and string signals) are forwarded into SingleLiveEvents that the screen
 * observes, and ApiFacade requests cover balance, gifts, chat settings, provider details, call
 * state and sending text. Two fields are shared across these paths: peerAccount, which decides
 * whose messages count, and imSetting, which decides whether and into what language messages are
 * translated. registerEvents must run before any message arrives, and loadProviderUser must
 * succeed before sendGift or sendTextMessage do anything.
 */
package com.belsavan.call.vm;

import app.session.AccountManager;

import app.session.InitStore;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;

import io.reactivex.disposables.Disposable;

import android.app.Application;
import android.content.Context;

import app.language2.PersonActivity;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.api.ApiFacade;
import app.dialog.ChatSettingsDialog;
import app.event.EventRegistrar;
import app.event.ServiceContainer;
import com.belsavan.call.bean.GiftInfo;
import com.belsavan.call.bean.IMChatBody;
import com.belsavan.call.bean.ImSetBean;
import com.belsavan.call.bean.ProviderUserBean;
import com.belsavan.call.bean.RtmInvitationEvent;
import com.belsavan.call.bean.RtmMessageEvent;
import com.belsavan.call.bean.TranslationBean;
import com.belsavan.call.bean.UserBalanceBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListBean;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.entity.GiftModel;
import com.netease.nim.entity.LocalExpInfo;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network call goes through the inherited model field, which is also handed to the settings
 * dialog as its API.
 */
public class AIChatVideoViewModel extends BaseViewModel<ApiFacade> {

    public static final String TAG = AIChatVideoViewModel.class.getSimpleName();

    /**
     * Codes posted here: 199 when the bus delivers signal "P00006", 201 after a text send
     * succeeds, and 202 after finishCall succeeds.
     */
    public SingleLiveEvent<Integer> statusCodeEvent = new SingleLiveEvent<>();
    /**
     * Carries failures from settings, provider and call-state requests, gift and text sends, and
     * the settings dialog, plus the local code 70015 when settings are not yet loaded.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Filled only by the on-demand translateReceivedMessage. Automatic translation posts to
     * newMessageEvent instead.
     */
    public SingleLiveEvent<IMMessage> translatedMessageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<RtmMessageEvent> rtmMessageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<GiftInfo>> giftListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Double> balanceEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> giftSentEvent = new SingleLiveEvent<>();
    /**
     * Receives this user's own text as-is, the peer's text (translated or not), and every fallback
     * that postMessage routes.
     */
    public SingleLiveEvent<IMMessage> newMessageEvent = new SingleLiveEvent<>();
    /**
     * Holds the animation URL taken from a gift message sent by either party.
     */
    public SingleLiveEvent<URL> svgaUrlEvent = new SingleLiveEvent<>();
    /**
     * Besides notifying the screen, its current value is the precondition for sendGift and
     * sendTextMessage, which both return early while it is still empty.
     */
    public SingleLiveEvent<ProviderUserBean> providerUserEvent = new SingleLiveEvent<>();

    /**
     * Only messages whose sender equals this value take the peer branch. While it is null, equals
     * returns false, so no peer message is shown or translated.
     */
    public String peerAccount;
    /**
     * Set to true by invitation event code 70005 and never reset inside this class.
     */
    public boolean invitationAccepted = false;
    /**
     * Stays null until loadImSetting succeeds. A translateStatus of 1 switches on automatic
     * translation of peer text.
     */
    public ImSetBean imSetting;
    public final String selfAccount;
    /**
     * The three disposables are kept in fields so that unregisterEvents can hand the very same
     * subscriptions back to EventRegistrar.
     */
    public Disposable rtmMessageSubscription;
    public Disposable invitationSubscription;
    public Disposable signalSubscription;
    public final Observer<List<IMMessage>> messageObserver;

    public AIChatVideoViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
        // Read once at construction, so a later account change is not seen by this instance.
        // Messages name their sender by IM account, so the IM id is what they are compared with.
        selfAccount = AccountManager.getInstance().getUserBean().getImId();
        // The observer is kept in a final field so unregisterEvents hands NIM the very instance
        // that registerEvents added.
        messageObserver = this::onMessagesReceived;
    }

    /**
     * Runs for each batch NIM delivers. Text is routed by sender, and then every message, text
     * included, is checked for a gift attachment.
     */
    private void onMessagesReceived(List<IMMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        for (IMMessage message : messages) {
            // Only text messages with non-null content enter the routing below. Other types go
            // straight on to the attachment check.
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // sales refusal and strategy messages are skipped
                if (CollectionUtils.isNotEmpty(message.getRemoteExtension()) && (CollectionUtils.isNotEmpty(message.getRemoteExtension().get("salesCallRefuseWord")) || CollectionUtils.isNotEmpty(message.getRemoteExtension().get("strategyMessage")))) {
                    continue;
                }
                // This user's own messages are published untranslated.
                if (message.getFromAccount().equals(selfAccount)) {
                    newMessageEvent.postValue(message);
                }
                if (message.getFromAccount().equals(peerAccount)) {
                    // Translation is attempted only when settings are loaded and translateStatus
                    // equals 1. Otherwise the peer's text is published unchanged.
                    if (CollectionUtils.isNotEmpty(imSetting) && imSetting.getTranslateStatus() == 1) {
                        translateMessage(message);
                    } else {
                        newMessageEvent.postValue(message);
                    }
                }
            }

            // Messages without an attachment end here, so plain text is never treated as a gift.
            if (CollectionUtils.isEmpty(message.getAttachment())) {
                continue;
            }

            MsgAttachment attachment = message.getAttachment();
            // Gifts are shown only when sent by this user or the current peer, not by a third
            // account.
            if (attachment instanceof GiftAttachment && (message.getFromAccount().equals(selfAccount) || message.getFromAccount().equals(peerAccount))) {
                GiftAttachment giftAttachment = (GiftAttachment) attachment;
                GiftModel giftModel = giftAttachment.getGiftModel();
                // If the gift URL is malformed, the exception is printed and svgaUrl stays null.
                // The check below then skips the animation and does not abort the loop.
                URL svgaUrl = null;
                try {
                    svgaUrl = new URL(giftModel.getSvgaUrl());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (CollectionUtils.isNotEmpty(svgaUrl)) {
                    svgaUrlEvent.postValue(svgaUrl);
                }
            }
        }
    }

    /**
     * Drops empty events and forwards the rest unchanged to the screen.
     */
    private void onRtmMessage(RtmMessageEvent event) {
        if (CollectionUtils.isEmpty(event)) {
            return;
        }
        rtmMessageEvent.postValue(event);
    }

    /**
     * Every String on the bus arrives here, but only "P00006" has an effect. Any other value is
     * ignored.
     */
    private void onSignalReceived(String signal) {
        if ("P00006".equals(signal)) {
            statusCodeEvent.postValue(199);
        }
    }

    /**
     * Only event code 70005 changes state. All other invitation events are ignored.
     */
    private void onInvitationReceived(RtmInvitationEvent event) {
        if (CollectionUtils.isEmpty(event)) {
            return;
        }
        if (70005 == event.getEventCode()) {
            invitationAccepted = true;
        }
    }

    /**
     * Each bus subscription is registered with EventRegistrar right after it is created, and the
     * NIM observer is added last.
     */
    @Override
    public void registerEvents() {
        rtmMessageSubscription = ServiceContainer.getInstance().observe(RtmMessageEvent.class)
                .subscribe(this::onRtmMessage);
        EventRegistrar.register(rtmMessageSubscription);
        invitationSubscription = ServiceContainer.getInstance().observe(RtmInvitationEvent.class)
                .subscribe(this::onInvitationReceived);
        EventRegistrar.register(invitationSubscription);
        signalSubscription = ServiceContainer.getInstance().observe(String.class)
                .subscribe(this::onSignalReceived);
        EventRegistrar.register(signalSubscription);
        // The trailing true adds the observer. The matching call with false in unregisterEvents
        // removes it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * Mirrors registerEvents. It relies on registerEvents having run first, so that the three
     * disposable fields are set.
     */
    @Override
    public void unregisterEvents() {
        EventRegistrar.unregister(rtmMessageSubscription);
        EventRegistrar.unregister(invitationSubscription);
        EventRegistrar.unregister(signalSubscription);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    /**
     * The single path by which messages reach newMessageEvent. Every translation fallback also
     * ends here.
     */
    public final void postMessage(IMMessage message) {
        newMessageEvent.postValue(message);
    }

    /**
     * Three gates must all pass before a request is made: the global init config flag
     * imEnableTranslate equals 1, the message is an incoming P2P message, and imSetting names a
     * target language. Failing any gate posts the original. Past the config check imSetting is
     * dereferenced, so callers must have loaded it. The onMessagesReceived path guarantees this.
     */
    public void translateMessage(IMMessage message) {
        if (InitStore.getInstance().getInitBean().getInitConfig().getImEnableTranslate() != 1) {
            postMessage(message);
            return;
        }
        if (message.getSessionType() == SessionTypeEnum.P2P && message.getDirect() == MsgDirectionEnum.In && StringUtils.isNotEmpty(imSetting.getTranslateLanguage())) {
            model.translateText(imSetting.getTranslateLanguage(), message.getContent())
                    .compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<TranslationBean>() {
                        @Override
                        public void onSuccess(TranslationBean translationBean) {
                            // An empty translation falls back to the original text, so the message
                            // is still shown.
                            if (CollectionUtils.isEmpty(translationBean) || StringUtils.isEmpty(translationBean.getText())) {
                                postMessage(message);
                                return;
                            }
                            // Existing local extension keys are kept. The translation is added as
                            // JSON under "localExpInfo", and updateIMMessage writes it back to
                            // NIM's local store before the same message is posted to the UI.
                            Map<String, Object> localExtension = message.getLocalExtension();
                            if (localExtension == null) {
                                localExtension = new HashMap<>();
                            }
                            LocalExpInfo localExpInfo = new LocalExpInfo();
                            localExpInfo.setTranslationMsg(translationBean.getText());
                            localExtension.put("localExpInfo", JsonUtil.toJson(localExpInfo));
                            message.setLocalExtension(localExtension);
                            NIMClient.getService(MsgService.class).updateIMMessage(message);
                            postMessage(message);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            postMessage(message);
                        }
                    });
        } else {
            postMessage(message);
        }
    }

    /**
     * On failure the error is only logged, so observers keep whatever balance they last received.
     */
    public void refreshBalance() {

        model.getUserBalance()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<UserBalanceBean>() {
                    @Override
                    public void onSuccess(UserBalanceBean bean) {
                        balanceEvent.postValue(bean.getUserBalance());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->onFailure getBalance errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * A triggerType of -1 means no trigger, and no request is sent. Any other value is sent as a
     * string, for example 1 as "1".
     */
    public final void triggerMsgEvent(String providerId, int triggerType) {
        if (triggerType == -1) {
            return;
        }
        model
                .updateProfileField(providerId, String.valueOf(triggerType))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult t) {
                        LogUtils.i(TAG, "-->triggerMsgEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->triggerMsgEvent onFailure errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }

    public void setPeerAccount(String peerAccount) {
        this.peerAccount = peerAccount;
    }

    /**
     * Requests only the first page with a size of 100, so a catalogue larger than that is cut off.
     * businessType comes from the logged-in user's type.
     */
    public void loadGiftList() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        params.put("businessType", AccountManager.getInstance().getLoginBean().getUserType());

        model.getGiftList(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<PageListBean<GiftInfo>>() {
                    @Override
                    public void onSuccess(PageListBean<GiftInfo> pageListBean) {
                        giftListEvent.postValue(pageListBean.getList());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->onFailure getGiftData errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Uses peerAccount as it stands at call time. On success the whole object is replaced, which
     * also discards toggles that were made through the settings dialog.
     */
    public void loadImSetting() {
        model.getImSetting(peerAccount)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<ImSetBean>() {
                    @Override
                    public void onSuccess(ImSetBean bean) {
                        imSetting = bean;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * On success peerAccount is overwritten with the provider's IM id, and the bean is posted.
     * That post is what unlocks sendGift and sendTextMessage.
     */
    public void loadProviderUser(String providerAccount) {
        model.getProviderUserDetail(providerAccount)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<ProviderUserBean>() {
                    @Override
                    public void onSuccess(ProviderUserBean providerUserBean) {
                        // From here on the peer's messages are matched by its IM id.
                        peerAccount = providerUserBean.getImId();
                        providerUserEvent.postValue(providerUserBean);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * The parameter shadows the field. showLoading is balanced by hideLoading in both callbacks,
     * and state 0 is sent to the server.
     */
    public void finishCall(String peerAccount) {
        showLoading();
        model.updateCallState(peerAccount, 0)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        hideLoading();
                        statusCodeEvent.postValue(202);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        hideLoading();
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * The cancelFollow result is only logged, and nothing is posted to the UI.
     */
    public void reportRtcClose(String providerId) {
        model.cancelFollow(providerId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.d(TAG, "-->onRtcClose onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.d(TAG, "-->onRtcClose onFailure code:" + errorCode + ", msg:" + errorMsg);
                    }
                });
    }

    public void openProviderPage(Context context, String providerId) {
        PersonActivity.start(context, providerId);
    }

    /**
     * The dialog receives the same imSetting instance. Its callbacks update that instance in
     * place, so the next incoming message already uses the new status or language. If settings are
     * missing, error 70015 is posted with a localized message instead.
     */
    public void openTranslateSetting(Context context, String conversationId) {
        if (CollectionUtils.isNotEmpty(imSetting)) {
            ChatSettingsDialog.create(context, imSetting)
                    .setConversationId(conversationId)
                    .setApi(model)
                    .setCallback(new ChatSettingsDialog.Callback() {
                        @Override
                        public void onTranslateToggled(boolean enabled) {
                            if (CollectionUtils.isNotEmpty(imSetting)) {
                                // Maps the toggle onto the same 1 and 0 values that
                                // onMessagesReceived tests.
                                imSetting.setTranslateStatus(enabled ? 1 : 0);
                            }
                        }

                        @Override
                        public void onLanguageSelected(String language) {
                            if (CollectionUtils.isNotEmpty(imSetting)) {
                                imSetting.setTranslateLanguage(language);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            errorEvent.postValue(new ErrorItem(errorCode, msg));
                        }
                    });
        } else {
            errorEvent.postValue(new ErrorItem(70015, context.getString(R.string.program_handles_wrong_re_open_the_chatting)));
        }
    }

    /**
     * Sends a single unit of the chosen gift to the loaded provider's id. Success is reported only
     * through giftSentEvent, and the animation comes from the NIM gift message.
     */
    public void sendGift(GiftInfo giftInfo) {
        if (CollectionUtils.isEmpty(providerUserEvent.getValue())) {
            return;
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("toUserId", providerUserEvent.getValue().getProviderId());
        params.put("shopId", giftInfo.getShopId());
        params.put("itemId", giftInfo.getId());
        params.put("number", 1);
        model.postRecord(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        giftSentEvent.postValue(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * Uses the same -1 convention as triggerMsgEvent, but calls submitVerify instead.
     */
    public final void triggerVideoEvent(String providerId, int triggerType) {
        if (triggerType == -1) {
            return;
        }
        model
                .submitVerify(providerId, String.valueOf(triggerType))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult t) {
                        LogUtils.i(TAG, "-->triggerVideoEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "-->triggerVideoEvent onFailure errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * The text goes to the backend via submitData rather than straight to NIM. It is tagged with
     * messageType 0 and source "video", and success is signalled as status 201.
     */
    public void sendTextMessage(String message) {
        if (CollectionUtils.isEmpty(providerUserEvent.getValue())) {
            return;
        }

        IMChatBody body = new IMChatBody(message);
        Map<String, Object> params = new HashMap<>();
        params.put("body", body);
        params.put("messageType", 0);
        params.put("source", "video");
        params.put("toUserImId", providerUserEvent.getValue().getProviderId());
        params.put("toUserSource", providerUserEvent.getValue().getRegSource());
        model.submitData(params)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<Object>() {

                    @Override
                    public void onSuccess(Object object) {
                        statusCodeEvent.postValue(201);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * On-demand translation, separate from the automatic path: it skips the config, direction and
     * language checks and publishes to translatedMessageEvent. Loading is shown first, so each
     * early return and callback must hide it again.
     */
    public void translateReceivedMessage(IMMessage message) {

        showLoading();

        if (CollectionUtils.isEmpty(message)) {
            hideLoading();
            return;
        }
        if (CollectionUtils.isEmpty(imSetting)) {
            hideLoading();
            return;
        }

        model.translateText(imSetting.getTranslateLanguage(), message.getContent())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<TranslationBean>() {
                    @Override
                    public void onSuccess(TranslationBean translationBean) {
                        hideLoading();
                        // When the translation is empty nothing is published, and the loading
                        // indicator has already been cleared.
                        if (CollectionUtils.isEmpty(translationBean) || StringUtils.isEmpty(translationBean.getText())) {
                            return;
                        }

                        Map<String, Object> localExtension = message.getLocalExtension();
                        if (localExtension == null) {
                            localExtension = new HashMap<>();
                        }
                        LocalExpInfo localExpInfo = new LocalExpInfo();
                        localExpInfo.setTranslationMsg(translationBean.getText());
                        localExtension.put("localExpInfo", JsonUtil.toJson(localExpInfo));
                        message.setLocalExtension(localExtension);
                        NIMClient.getService(MsgService.class).updateIMMessage(message);
                        translatedMessageEvent.postValue(message);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        hideLoading();
                    }
                });
    }

    // Maps a call code to message and video trigger types; -1 means no trigger
    public void handleCallCode(String peerAccount, String code) {
        if (StringUtils.isEmpty(code)) {
            return;
        }
        // The defaults apply to the listed codes. "P00008" gives msg 1 and video 1, "P00014" gives
        // msg 2 and video 2, and any other non-empty code sets both to -1, so neither trigger
        // sends a request.
        int msgCode = 2;
        int videoCode = 1;
        switch (code) {
            case "P00008":
            case "P00009":
                msgCode = 1;
                break;
            case "P00014":
            case "P00019":
                videoCode = 2;
                break;
            default:
                msgCode = -1;
                videoCode = -1;
                break;
        }
        // The two triggers run independently, so one failing does not stop the other.
        triggerMsgEvent(peerAccount, msgCode);
        triggerVideoEvent(peerAccount, videoCode);
    }

    /**
     * Only delegates to the base class. Subscription cleanup lives in unregisterEvents.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if settings were loaded at least once before, which picks up changes made
        // on the server. The first load has to come from an explicit loadImSetting call.
        if (imSetting != null) {
            loadImSetting();
        }
    }
}
