/*
 * Backs a one-to-one IM chat screen. It loads the peer both from the NetEase user service
 * (nimUser) and from the app API (imUserInfo), fetches translation settings, and sends incoming IM
 * batches through optional translation and gift-animation handling into a MessageListPanelEx.
 * Outgoing text, image and gift requests go to the app API first; image messages are then also
 * built as NIM messages and sent through the ModuleProxy sendMessage implemented here. Results
 * reach the UI only through SingleLiveEvent fields. initMessagePanel must run before messages
 * arrive, and imAccountId must be assigned before the settings fetch or onResume, since both are
 * read without checks.
 */
package com.belsavan.call.vm;

import app.rtm.RtcManager;

import app.event.EventRegistrar;
import app.event.EventSubscriber;
import app.event.ServiceContainer;

import io.reactivex.disposables.Disposable;

import rx.ResultCallback2;
import rx.RxSchedulers;

import utils.CollectionUtils;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;

import app.api.ApiFacade;
import app.session.AccountManager;
import app.session.InitStore;
import app.dialog.ChatSettingsDialog;
import ui.helpers.CommonUtils;
import aicall.beinvite.AIChatActivity;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.ChatMsgAwardBean;
import com.belsavan.call.bean.GiftInfo;
import com.belsavan.call.bean.IMChatBody;
import com.belsavan.call.bean.ImSetBean;
import com.belsavan.call.bean.ImUserInfo;
import com.belsavan.call.bean.NimUserBean;
import com.belsavan.call.bean.ProviderChatBean;
import com.belsavan.call.bean.TranslationBean;
import com.belsavan.call.bean.UserBalanceBean;
import com.belsavan.call.bean.UserExtBean;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListBean;
import com.netease.nim.api.ModuleProxy;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.entity.GiftModel;
import com.netease.nim.entity.LocalExpInfo;
import com.netease.nim.helper.MessageListPanelEx;
import com.netease.nim.helper.UserInfoHelper;
import com.netease.nim.holder.ChatViewHolderBase;
import com.netease.nim.uikit.R;
import com.netease.nim.utils.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the screen's view model and as the ModuleProxy that initMessagePanel passes into each
 * Container it builds, so panel callbacks such as sendMessage and shouldCollapseInputPanel are
 * handled by this class.
 */
public class AIChatImViewModel extends BaseViewModel<ApiFacade> implements ModuleProxy {


    /**
     * Simple class name, used as the tag for every log line written here.
     */
    public final String logTag = getClass().getSimpleName();



    public Disposable vipStatusSubscription;

    public ImSetBean imSettings;      // 翻译配置
    /**
     * Peer's IM account id. It is the session id for the settings fetch, the chatting account set
     * in onResume and the target of image messages built after upload. It is also the text and
     * image recipient whenever nimUser is known.
     */
    public String imAccountId;
    /**
     * Peer as resolved by loadUserInfo, or a placeholder after a failed lookup. When it is
     * non-null, the send methods take the recipient from here rather than from imUserInfo.
     */
    public NimUserBean nimUser;
    /**
     * Peer as returned by fetchImUserInfo. It is the cache loadImUserInfo re-posts and the
     * fallback recipient when nimUser is null.
     */
    public ImUserInfo imUserInfo;

    /**
     * Several callbacks below subscribe only on io, so every asynchronous result is delivered with
     * postValue rather than set directly.
     */
    public SingleLiveEvent<NimUserBean> userEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ImUserInfo> imUserInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> messageSentEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> collapseInputEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<GiftInfo>> giftListEvent = new SingleLiveEvent<>();      // 礼物列表
    public SingleLiveEvent<Double> balanceEvent = new SingleLiveEvent<>();          // 余额
    public SingleLiveEvent<URL> giftSvgaUrlEvent = new SingleLiveEvent<>();
    /**
     * Carries no data: it is posted with null once a gift request returns code 200.
     */
    public SingleLiveEvent<Boolean> giftSentEvent = new SingleLiveEvent<>();
    /**
     * Holds the block flag stored in imUserInfo after updateBlackStatus succeeds.
     */
    public SingleLiveEvent<Integer> blackStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ProviderChatBean> providerChatEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeVipStatusBean> vipStatusEvent = new SingleLiveEvent<>();   // vip状态


    /**
     * Null until initMessagePanel runs. Incoming message handling, image sending, lifecycle
     * callbacks and the settings dialog all dereference it.
     */
    public MessageListPanelEx messageListPanel;

    public AIChatImViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }



    // 订阅vip状态变化事件
    @Override
    public void registerEvents() {
        super.registerEvents();
        // The subscription is kept in a field so unregisterEvents unregisters the same instance that
        // was registered.
        vipStatusSubscription = ServiceContainer.getInstance().observe(ChargeVipStatusBean.class)
                .subscribe(bean -> postVipStatus(bean));
        EventRegistrar.register(vipStatusSubscription);
    }

    /**
     * Forwards each VIP status object from the event bus to vipStatusEvent.
     */
    private void postVipStatus(ChargeVipStatusBean chargeVipStatusBean) {
        vipStatusEvent.postValue(chargeVipStatusBean);
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        EventRegistrar.unregister(vipStatusSubscription);
    }


    /**
     * Wraps one message in a list because the panel's onIncomingMessage takes a batch. The
     * per-message translation path needs this.
     */
    public final void showIncomingMessage(IMMessage message) {
        List<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        messageListPanel.onIncomingMessage(messages);
    }


    /**
     * 系统开启翻译时翻译收到的消息，译文存入消息本地扩展后再显示
     * @param message
     */
    public void translateIncomingMessage(IMMessage message) {
        // The first gate is app-wide: unless the init config's translate flag is 1, the message is
        // shown untouched.
        if (InitStore.getInstance().getInitBean().getInitConfig().getImEnableTranslate() != 1) {
            showIncomingMessage(message);
        } else {
            // Only incoming P2P messages are translated, and only when a target language is set;
            // any other session type or direction is shown as is. imSettings is non-null here
            // because handleIncomingMessages checks it before calling.
            if (message.getSessionType() != SessionTypeEnum.P2P || message.getDirect() != MsgDirectionEnum.In || !StringUtils.isNotEmpty(imSettings.getTranslateLanguage())) {
                showIncomingMessage(message);
            } else {
                // Every outcome below ends in showIncomingMessage, so a failed or empty
                // translation still shows the original message instead of dropping it.
                model.translateText(imSettings.getTranslateLanguage(), message.getContent())
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new ResultCallback2<TranslationBean>() {
                            @Override
                            public void onSuccess(TranslationBean result) {
                                if(CollectionUtils.isNull(result)||StringUtils.isEmpty(result.getText())){
                                    showIncomingMessage(message);
                                    return;
                                }
                                // 1.将文字存本地
                                Map<String, Object> map = message.getLocalExtension();
                                // A message without a local extension gets a new map. Existing
                                // entries, such as the reply mark set by replyMessage, are kept
                                // alongside the translation.
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                LocalExpInfo localExpInfo = new LocalExpInfo();
                                localExpInfo.setTranslationMsg(result.getText());
                                // Stored as LocalExpInfo JSON under the localExpInfo key.
                                // translateMessage writes the same key, so a row finds the
                                // translation whichever path produced it.
                                map.put("localExpInfo", JsonUtil.toJson(localExpInfo));
                                message.setLocalExtension(map);
                                // Writing the changed extension back through MsgService keeps the
                                // translation when local history is reloaded.
                                NIMClient.getService(MsgService.class).updateIMMessage(message);

                                showIncomingMessage(message);
                            }

                            @Override
                            public void onFailure(int code, String errorMsg) {
                                showIncomingMessage(message);
                            }
                        });
            }
        }
    }

    // 消息翻译
    public void translateMessage(ChatViewHolderBase holder) {
        // showLoading comes first, so every early return and both callbacks must call hideLoading
        // to balance it.
        showLoading();
        if (CollectionUtils.isNull(holder.getMessage())) {
            hideLoading();
            return;
        }
        // imSettings arrives asynchronously from fetchImSettings. Until it is stored there is no
        // target language, so the request is skipped.
        if (CollectionUtils.isNull(imSettings)) {
            hideLoading();
            return;
        }
        // This on-demand path ignores both the app-wide enable flag and the translateStatus
        // switch; it only needs a message and loaded settings.
        model.translateText(imSettings.getTranslateLanguage(), holder.getMessage().getContent())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<TranslationBean>() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(TranslationBean result) {
                        hideLoading();
                        // An empty result leaves the message unchanged. The loading indicator is
                        // hidden in every case.
                        if (!CollectionUtils.isNull(result) && !StringUtils.isEmpty(result.getText())) {
                            Map<String, Object> map = holder.getMessage().getLocalExtension();
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            LocalExpInfo localExpInfo = new LocalExpInfo();
                            localExpInfo.setTranslationMsg(result.getText());
                            map.put("localExpInfo", JsonUtil.toJson(localExpInfo));
                            holder.getMessage().setLocalExtension(map);
                            NIMClient.getService(MsgService.class).updateIMMessage(holder.getMessage());
                            // Redraws only this row, so the stored translation appears without
                            // rebuilding the list.
                            holder.refreshCurrentItem();
                        }
                    }
                });
    }

    /**
     * 获取IM设置：翻译开关、目标翻译语言
     */
    public void fetchImSettings() {
        // Queries the imAccountId field rather than an argument, so that field must be set first.
        // The result is only stored, never posted; translation and showTranslationDialog read
        // whatever has arrived by the time they run.
        model.getImSetting(imAccountId)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<ImSetBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(ImSetBean bean) {
                        imSettings = bean;
                    }
                });
    }

    /**
     * 获取im用户信息
     *
     * @param account
     */
    public void loadImUserInfo(String account) {
        // A cached imUserInfo is re-posted at once without a network call. Otherwise the fetch
        // runs with isLoad true so its result is posted.
        if (CollectionUtils.isNotNull(imUserInfo)) {
            imUserInfoEvent.postValue(imUserInfo);
        } else {
            showLoading();
            fetchImUserInfo(account, true);
        }
    }

    public void loadGiftList() {
        // Requests page 1 with up to 100 gifts, filtered by the logged-in user's type sent as a
        // string; for example, user type 2 is sent as "2".
        Map<String, Object> map = new ArrayMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 100);
        map.put("businessType", "" + AccountManager.getInstance().getLoginBean().getUserType());
        model.getGiftList(map)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<PageListBean<GiftInfo>>() {
                    @Override
                    public void onSuccess(PageListBean<GiftInfo> result) {
                        // Only the list is posted and paging fields are dropped. Failures are
                        // ignored, so the gift panel simply receives no event.
                        giftListEvent.postValue(result.getList());
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                    }
                });
    }

    public void loadUserBalance() {
        model.getUserBalance()
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<UserBalanceBean>() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        LogUtils.d(logTag, "-->onFailure：code=" + code + ", msg=" + errorMsg);
                    }

                    @Override
                    public void onSuccess(UserBalanceBean result) {
                        // Posts the balance as a Double. On failure only a debug log is written
                        // and no event fires.
                        balanceEvent.postValue(result.getUserBalance());
                    }
                });
    }


    /**
     * Looks up provider chat data by providerId and posts the bean unchanged; failures go to
     * errorEvent.
     */
    public void loadProviderChat(String providerId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("providerId", providerId);
        model.getProviderChat(map)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<ProviderChatBean>() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(code, errorMsg));
                    }

                    @Override
                    public void onSuccess(ProviderChatBean result) {
                        providerChatEvent.postValue(result);
                    }
                });
    }

    /**
     * Requests one unit of the chosen gift for the peer. Success is judged by the response code:
     * 200 posts giftSentEvent, and any other code is posted to errorEvent with the server message.
     */
    public void sendGift(GiftInfo giftModel) {

        Map<String, Object> map = new ArrayMap<>();
        // nimUser takes priority when present, even the placeholder that loadUserInfo stores after
        // a failed lookup. imUserInfo is the fallback, and with neither the user gets a toast and
        // nothing is sent.
        if (CollectionUtils.isNotNull(nimUser)) {
            map.put("toUserId", nimUser.getUserExtInfo().getUserId());
            map.put("toUserSource", nimUser.getUserExtInfo().getRegSource());
        } else if (CollectionUtils.isNull(imUserInfo)) {
            showToast(CommonUtils.getAppString(R.string.toast_return_message));
            return;
        } else {
            map.put("toUserId", imUserInfo.getUserId());
            map.put("toUserSource", imUserInfo.getSource());
        }
        map.put("shopId", giftModel.getShopId());
        map.put("itemId", giftModel.getId());
        map.put("number", 1);

        model.postRecord(map)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EventSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable t) {
                        // Transport errors are left to the base subscriber; no event from this
                        // class is posted for them.
                        super.onError(t);
                    }

                    @Override
                    public void onEvent(BaseResponse response) {
                        if (response.getCode() == 200) {
                            giftSentEvent.postValue(null);
                        } else {
                            errorEvent.postValue(new ErrorItem(response.getCode(), response.getMsg()));
                        }
                    }
                });
    }


    /**
     * 文字消息
     *
     * @param str
     */
    public void sendTextMessage(String str) {
        // Empty input is dropped without feedback.
        if (StringUtils.isEmpty(str)) {
            return;
        }
        IMChatBody chatContent = new IMChatBody(str);
        Map<String, Object> map = new HashMap<>();
        // Same recipient order as sendGift, except that with nimUser the IM id comes from
        // imAccountId rather than from the user bean.
        if (CollectionUtils.isNotNull(nimUser)) {
            map.put("toUserImId", imAccountId);
            map.put("toUserSource", nimUser.getUserExtInfo().getRegSource());
        } else if (CollectionUtils.isNotNull(imUserInfo)) {
            map.put("toUserImId", imUserInfo.getImId());
            map.put("toUserSource", imUserInfo.getSource());
        } else {
            showToast(CommonUtils.getAppString(R.string.toast_return_message));
            return;
        }
        // The body is passed as an IMChatBody object, while sendImageMessage serialises its body
        // to JSON. messageType 0 marks text.
        map.put("body", chatContent);
        map.put("messageType", 0);
        map.put("source", "message");
        // Only the server submission happens here. No local IM message is built, unlike
        // sendImageMessage; the screen learns of success only through messageSentEvent.
        model.submitData(map)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        messageSentEvent.postValue(true);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(code, errorMsg));
                    }
                });
    }


    /**
     * Writes one numeric profile field through the API, with -1 meaning "no value" and skipped;
     * for example, value 3 is sent as "3". Both outcomes are only logged.
     */
    public void triggerMsgEvent(String key, int value) {
        if (value == -1) {
            return;
        }
        model.updateProfileField(key, String.valueOf(value))
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e(logTag, "-->triggerMsgEvent onFailure errorCode:" + code + ",errorMsg:" + msg);
                    }

                    @Override
                    public void onSuccess(NullResult bean) {
                        LogUtils.d(logTag, "-->triggerMsgEvent onSuccess");
                    }
                });
    }

    /**
     * 调用成功后标记该消息已回复
     */
    public void replyMessage(String googleOrderId, String orderNo, String msgId, ChatViewHolderBase holder) {
        // Submits the three ids to the API. On success the message's local extension gets reply
        // set to "1" and is saved back through MsgService, so the mark survives a reload.
        model.submitMedia(googleOrderId, orderNo, msgId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        LogUtils.d(logTag, "-->onSuccess replyMessage");
                        // The message is read from the holder when the call returns, and nothing
                        // is marked if the holder has none by then.
                        if (holder.getMessage() != null) {
                            IMMessage message = holder.getMessage();
                            Map<String, Object> map = message.getLocalExtension();
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            map.put("reply", "1");
                            message.setLocalExtension(map);
                            NIMClient.getService(MsgService.class).updateIMMessage(message);
                            holder.refreshCurrentItem();
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(code, errorMsg));
                    }
                });
    }

    /**
     * Sends the requested status for nimUser's user id. On success, imUserInfo stores the opposite
     * flag and that stored value is posted; for example, statusB 1 stores 0, and any other value
     * stores 1.
     */
    public void updateBlackStatus(int statusB) {
        model.updateStatus(statusB, nimUser.getUserExtInfo().getUserId())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        imUserInfo.setBlackStatus(statusB == 1 ? 0 : 1);
                        blackStatusEvent.postValue(imUserInfo.getBlackStatus());
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(code,errorMsg));
                    }
                });
    }


    /**
     * 发送图片消息
     *
     * @param picPath
     */
    public void sendImageMessage(String picPath) {
        // Image flow: the server is told first, with a "pic" body. Only after it accepts is a NIM
        // image message built from picPath and sent, carrying the server response as its remote
        // extension.
        IMChatBody chatContent = new IMChatBody("pic");
        Map<String, Object> map = new ArrayMap<>();
        if (CollectionUtils.isNotNull(nimUser)) {
            map.put("toUserImId", imAccountId);
            map.put("toUserSource", nimUser.getUserExtInfo().getRegSource());
        } else if (CollectionUtils.isNotNull(imUserInfo)) {
            map.put("toUserImId", imUserInfo.getImId());
            map.put("toUserSource", imUserInfo.getSource());
        } else {
            showToast(CommonUtils.getAppString(R.string.toast_return_message));
            return;
        }
        map.put("source", "message");
        // The body is serialised to a JSON string here, and messageType 1 marks an image.
        map.put("body", JsonUtil.toJson(chatContent));
        map.put("messageType", 1);
        model.submitData(map)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<Object>() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(code, errorMsg));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The response object is converted to a map by a JSON round trip. A null
                        // result becomes an empty map so the puts below work.
                        Map<String, Object> remote = JsonUtil.toMap(JsonUtil.toJson(response));
                        if (remote == null) {
                            remote = new HashMap<>();
                        }
                        File file = new File(picPath);
                        IMMessage message = MessageBuilder.createImageMessage(imAccountId, SessionTypeEnum.P2P, file, file.getName());
                        // Tags the message with the IM environment value from the init config.
                        message.setEnv(InitStore.getInstance().getInitBean().getInitConfig().getIMEnvDev());
                        // 获取用户扩展信息
                        NimUserInfo userInfo = CollectionUtils.isNotNull(nimUser)
                                ? NIMClient.getService(UserService.class).getUserInfo(nimUser.getUserExtInfo().getUserId()) : null;
                        if(CollectionUtils.isNotNull(userInfo)&& StringUtils.isNotEmpty(userInfo.getExtension())){
                            UserExtBean userExtBean = JsonUtil.fromJson(userInfo.getExtension(), UserExtBean.class);
                            remote.put("source", userExtBean.getRegSource());
                        }

                        message.setRemoteExtension(remote);
                        // An award entry whose takeAward is above zero gives the message subtype
                        // 1. For example, 0.5 sets it, while 0 or a missing award leaves the
                        // default.
                        String award = JsonUtil.toJson(remote.get("award"));
                        if (StringUtils.isNotEmpty(award)) {
                            ChatMsgAwardBean bean = JsonUtil.fromJson(award, ChatMsgAwardBean.class);
                            if (CollectionUtils.isNotNull(bean) && bean.getTakeAward() > 0.0F) {
                                message.setSubtype(1);
                            }
                        }

                        // Sends through the panel container's proxy. initMessagePanel passes this
                        // view model into that Container, and sendMessage below both sends through
                        // the SDK and adds the message to the list.
                        messageListPanel.container.proxy.sendMessage(message);
                    }
                });
    }

    /**
     * Posts an SVGA animation URL for each gift attachment found in the batch.
     */
    public final void processGiftAttachments(List<IMMessage> messages) {
        // The in-room check returns from the whole method, not just the current message. While an
        // RTC room is active, no gift in the batch is animated.
        for (IMMessage messageBean : messages) {
            // 在房间中时不处理
            if (RtcManager.getInstance().isInRoom()) return;
            // 处理礼物消息
            if (messageBean.getAttachment() != null) {
                MsgAttachment attachment = messageBean.getAttachment();

                if (attachment instanceof GiftAttachment) {
                    GiftAttachment giftAttachment = (GiftAttachment) attachment;
                    GiftModel giftModel = giftAttachment.getGiftModel();
                    URL url = null;
                    // A malformed URL is printed and that gift is skipped, so one bad attachment
                    // does not stop the rest of the batch.
                    try {
                        url = new URL(giftModel.getSvgaUrl());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // 显示礼物svga动画
                    if (url != null) {
                        giftSvgaUrlEvent.postValue(url);
                    }
                }
            }
        }
    }

    // 在会话中插入一条本地加载中图片消息
    public void insertLoadingMessage(IMMessage message) {
        // Builds a placeholder image message for the same P2P session with a fixed display name
        // and inserts it locally through the model. It then marks that session as the one being
        // chatted in.
        String sessionId = message.getSessionId();
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        IMMessage loadingMessage = MessageBuilder.createImageMessage(sessionId, sessionType, new File(""), "hy_market_loading");
        model.insertLocalMessage(loadingMessage, message.getSessionId());
        NIMClient.getService(MsgService.class).setChattingAccount(message.getSessionId(), sessionType);
    }

    /**
     * 收到消息
     */
    public Observer<List<IMMessage>> incomingMessageObserver = (List<IMMessage> messages) -> {
        // The SDK hands over a batch, and all handling happens in handleIncomingMessages. The
        // observer is kept in a field so observeMessages removes the same instance it added.
        handleIncomingMessages(messages);
    };

    /**
     * A batch goes message by message through translation when the user's translateStatus is 1;
     * otherwise it goes straight into the panel as one batch. Gift animations are checked
     * afterwards in both cases.
     */
    public final void handleIncomingMessages(List<IMMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        if (CollectionUtils.isNotNull(imSettings) && imSettings.getTranslateStatus() == 1) {
            // Each message is shown only when its own translateIncomingMessage path finishes,
            // which can be after an asynchronous translation call.
            for (IMMessage message : messages) {
                translateIncomingMessage(message);
            }
        } else {
            messageListPanel.onIncomingMessage(messages);
        }
        // 处理礼物消息
        processGiftAttachments(messages);
    }

    /**
     * 监听收到消息
     *
     * @param register
     */
    public void observeMessages(boolean register) {
        // true adds the observer and false removes it. onStart adds it and onDestroy removes it;
        // onStop leaves it in place.
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Resolves the peer through UserInfoHelper, then starts fetchImSettings immediately without
     * waiting for the lookup to finish.
     */
    public void loadUserInfo(String account) {
        UserInfoHelper.getUser(account, new UserInfoHelper.FetchUserInfoListener() {
            @Override
            public void failed(String s) {
                // On failure a placeholder bean with an empty UserExtBean is stored, so later
                // getUserExtInfo() calls return an object. No userEvent is posted in this case.
                nimUser = new NimUserBean(account);
                nimUser.setUserExtInfo(new UserExtBean());
                LogUtils.e(logTag, "-->im getUser failed msg：" + s);
            }

            @Override
            public void success(NimUserInfo user) {
                // A null user leaves nimUser as it was and posts nothing.
                if (CollectionUtils.isNull(user)) {
                    return;
                }
                NimUserBean userBean = new NimUserBean(user.getName(), user.getAvatar());
                userBean.setContactId(account);
                // The extension JSON, when present, is parsed into the UserExtBean that the send
                // methods read for user id and registration source.
                if(StringUtils.isNotEmpty(user.getExtension())){
                    UserExtBean userExtBean = JsonUtil.fromJson(user.getExtension(), UserExtBean.class);
                    userBean.setUserExtInfo(userExtBean);
                }
                nimUser = userBean;
                userEvent.postValue(userBean);

            }

        });

        fetchImSettings();
    }



    /**
     * 获取imUserInfo对象
     *
     * @param account
     * @param isLoad
     */
    public void fetchImUserInfo(String account, boolean isLoad) {
        // The result is cached in imUserInfo either way, and isLoad only decides whether it is
        // also posted. Failures are logged and posted to errorEvent.
        model.getImUserInfo(account)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ResultCallback2<ImUserInfo>() {
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        LogUtils.e(logTag, "-->errorCode = " + code + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(code, errorMsg));
                    }

                    @Override
                    public void onSuccess(ImUserInfo userBean) {
                        imUserInfo = userBean;
                        if (isLoad) {
                            imUserInfoEvent.postValue(userBean);
                        }
                    }
                });
    }



    /**
     * The panel must already exist.
     */
    public void setEmptyView(View view) {
        messageListPanel.setListEmptyView(view);
    }

    /**
     * A new Container is built on every call, with this view model passed in. The panel is created
     * only on the first call, using the logged-in user's VIP status; later calls reload the
     * existing panel with the new container and do not use messageListView.
     */
    public void initMessagePanel(AIChatActivity aiChatImActivity, RecyclerView messageListView, String account) {
        Container container = new Container(aiChatImActivity, account, SessionTypeEnum.P2P, this, true);

        if (messageListPanel == null) {

            messageListPanel = new MessageListPanelEx(container, messageListView, null, false, false,
                    AccountManager.getInstance().getUserBean().getVipStatus());

        } else {
            messageListPanel.reload(container, null);
        }

    }

    /**
     * Footer clicks and reply actions do nothing on this screen, and long-click menus are switched
     * off.
     */
    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onInputPanelExpand() {
        // Keeps the newest message in view when the input panel opens.
        messageListPanel.doScrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Posts false on collapseInputEvent; onPause posts the same value.
        collapseInputEvent.postValue(false);
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // The result callbacks are empty. The panel is told through onMsgSend right away, before
        // the SDK reports an outcome, and true is returned in every case.
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

        messageListPanel.onMsgSend(msg);

        return true;
    }

    @Override
    public void onReplyMessage(IMMessage msg) {
    }


    // 生命周期

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Removes the observer that onStart added.
        observeMessages(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account while paused, so the SDK treats no conversation as open;
        // onResume sets it back to imAccountId.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        collapseInputEvent.postValue(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are refetched on resume only after an earlier fetch has stored them. The first
        // fetch is started by loadUserInfo.
        if (imSettings != null) {
            fetchImSettings();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(imAccountId, SessionTypeEnum.P2P);
    }

    @Override
    public void onStart() {
        super.onStart();
        observeMessages(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the chat settings dialog on the current imSettings. Its callbacks edit that object in
     * place, so handleIncomingMessages and later translations use the new switch and language at
     * once.
     */
    public void showTranslationDialog(Context context, String conversationId) {
        if (CollectionUtils.isNotNull(imSettings)) {
            ChatSettingsDialog.create(context, imSettings)
                    .setConversationId(conversationId)
                    .setApi(model)
                    .setCallback(new ChatSettingsDialog.Callback() {
                        @Override
                        public void onTranslateToggled(boolean isChecked) {
                            if (CollectionUtils.isNotNull(imSettings)) {
                                imSettings.setTranslateStatus(isChecked ? 1 : 0);
                                if (isChecked) {
                                    // Turning translation on redraws every row; turning it off
                                    // only stores the flag.
                                    messageListPanel.adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onLanguageSelected(String languageCode) {
                            if (CollectionUtils.isNotNull(imSettings)) {
                                imSettings.setTranslateLanguage(languageCode);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            errorEvent.postValue(new ErrorItem(code, msg));
                        }
                    });
        } else {
            // Without loaded settings the dialog is not opened. An error with a fixed code and
            // localized text is posted instead.
            errorEvent.postValue(new ErrorItem(70015, context.getString(R.string.program_handles_wrong_re_open_the_chatting)));
        }
    }

}
