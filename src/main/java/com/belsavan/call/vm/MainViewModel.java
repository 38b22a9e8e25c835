/*
 * Backs the main screen by listening to RTM notifications as an RtmNotifyListener and to
 * ServiceContainer bus events. It turns them into SingleLiveEvent posts for the UI, account-status
 * updates, call-screen launches or report calls to the ApiFacade. Incoming sales calls and notices
 * are checked against the current activity and call state, then either reported back with a result
 * code or shown in BeInviteActivity using the context given to setContext. RTM login goes
 * fetchRtmToken, then loginRtm, and each failure is mapped to an ErrorItem on errorEvent. The bus
 * handlers run only between registerEvents and unregisterEvents.
 */
package com.belsavan.call.vm;

import app.activity.ActivityStack;
import app.api.ApiFacade;
import io.reactivex.disposables.Disposable;
import app.browse.WebBrowseActivity;
import app.event.EventRegistrar;
import app.event.ServiceContainer;
import app.launch.LaunchActivity;
import app.main2.MainActivity;
import app.match.MatchRandomActivity;
import app.net.ErrorItemCallback;
import rx.ResultCallback2;
import rx.RxSchedulers;
import app.rtm.RtmCallHandler;
import app.rtm.RtmClientManager;
import app.rtm.RtcManager;
import app.rtm.RtmNotifyListener;
import app.session.AccountManager;
import app.session.CopyWritingPicker;
import app.session.InitStore;
import app.stats.StatisEngine;

import utils.CollectionUtils;
import utils.LinkUtils;
import utils.LogUtils;
import utils.StringUtils;

import aicall.beinvite.BeInviteActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.ChargeStatusBean;
import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.ConfigCollectionBean;
import com.belsavan.call.bean.MainBean;
import com.belsavan.call.bean.PopsBean;
import com.belsavan.call.bean.RtmInvitationEvent;
import com.belsavan.call.bean.RtmLoginBean;
import com.belsavan.call.bean.RtmMarketCallBean;
import com.belsavan.call.bean.RtmMatchBean;
import com.belsavan.call.bean.RtmMessageEvent;
import com.belsavan.call.bean.RtmNotifyInfo;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.AppStateBean;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.LoginStateEvent;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.StateChangeInfo;
import com.dravano.platform.entity.WebNotifyEvent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends BaseViewModel<ApiFacade> implements RtmNotifyListener {

    public static final String TAG = MainViewModel.class.getSimpleName();
    /**
     * Posted by loadMainMenu with the MainBean returned on success.
     */
    public SingleLiveEvent<MainBean> mainMenuEvent = new SingleLiveEvent<>();
    /**
     * Receives loadMainMenu failures with the server's code and message unchanged, and RTM token
     * or login failures as 70012 or 70013.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Relays each non-empty StateChangeInfo taken from the bus.
     */
    public SingleLiveEvent<StateChangeInfo> stateChangeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<AppStateBean> appStateEvent = new SingleLiveEvent<>();
    /**
     * These five subscriptions are kept in fields so that unregisterEvents can hand the same
     * objects back to EventRegistrar.
     */
    public Disposable stateChangeSubscription;
    public Disposable messageSubscription;
    public Disposable invitationSubscription;
    public Disposable loginStateSubscription;
    public Disposable appStateSubscription;
    /**
     * Read only by startCallActivity as the context for BeInviteActivity, and null until
     * setContext is called.
     */
    public Context context;

    public MainViewModel(@NonNull Application application, ApiFacade apiFacade) {
        super(application, apiFacade);
    }

    private void handleStateChange(StateChangeInfo info) {
        if (CollectionUtils.isEmpty(info)) {
            return;
        }

        stateChangeEvent.postValue(info);
    }

    /**
     * Maps invitation codes: 70003 rejects with result "5", 70004 rejects with "4", and 70005
     * opens the call screen with from = 1. Any other code is ignored.
     */
    private void handleInvitation(RtmInvitationEvent event) {
        if (CollectionUtils.isEmpty(event)) {
            return;
        }

        if (70003 == event.getEventCode()) {
            rejectInvite(event.getChannelInfo(), "5");
        } else if (70004 == event.getEventCode()) {
            rejectInvite(event.getChannelInfo(), "4");
        } else if (70005 == event.getEventCode()) {
            startCallActivity(event.getChannelInfo(), 1);
        }
    }

    /**
     * Only code 70010 acts here, ending the session through exitApp. Every other message code is
     * dropped.
     */
    private void handleMessage(RtmMessageEvent event) {
        if (CollectionUtils.isEmpty(event)) {
            return;
        }

        if (70010 == event.getEventCode()) {
            exitApp();
        }

    }

    /**
     * Reacts to the same code, 70010, for login-state events.
     */
    private void handleLoginState(LoginStateEvent event) {
        if (70010 == event.getCode()) {
            exitApp();
        }
    }

    private void handleAppState(AppStateBean bean) {
        if (CollectionUtils.isEmpty(bean)) {
            return;
        }
        appStateEvent.postValue(bean);
    }

    /**
     * Dispatches on the exact event-type string, and unknown types fall through with no effect.
     * Each payload is cast to the class its case expects, so a payload of another class throws
     * ClassCastException.
     */
    @Override
    public void onRtmNotify(RtmNotifyInfo info) {
        if (CollectionUtils.isEmpty(info)) {
            return;
        }
        switch (info.getEventType()) {
            case "RTC_EVENT_SALES_CALL":
                handleSalesCall(info);
                break;
            case "RTC_SALES_NOTICE":
                handleSalesNotice(info);
                break;
            case "RTC_MATCH_NOTIFY":
                // Re-posts the match payload on the bus, wrapped as a WebNotifyEvent with id
                // NOTIFY_MATCH_SUCCESS.
                WebNotifyEvent event = new WebNotifyEvent();
                event.setNotifyId("NOTIFY_MATCH_SUCCESS");
                event.setData((RtmMatchBean) info.getPayload());
                ServiceContainer.getInstance().post(event);
                break;
            // An empty payload returns without posting. Otherwise "1" sets first-charge status 1
            // and any other value, null included, sets 0, and the bean is then re-posted on the
            // bus.
            case "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS":
                ChargeStatusBean chargeStatusBean = (ChargeStatusBean) info.getPayload();
                if (CollectionUtils.isEmpty(chargeStatusBean)) {
                    return;
                }
                if ("1".equals(chargeStatusBean.getUserFirstChargeStatus())) {
                    AccountManager.getInstance().setFirstChargeStatus(1);
                } else {
                    AccountManager.getInstance().setFirstChargeStatus(0);
                }
                ServiceContainer.getInstance().post(chargeStatusBean);
                break;
            // Only "1" changes the stored VIP status. Other values leave it as it is, but the bean
            // is still posted.
            case "UP_EVENT_OPEN_VIP_SUCCESS":
                ChargeVipStatusBean chargeVipStatusBean = (ChargeVipStatusBean) info.getPayload();
                if (CollectionUtils.isEmpty(chargeVipStatusBean)) {
                    return;
                }
                if ("1".equals(chargeVipStatusBean.getVipStatus())) {
                    AccountManager.getInstance().setVipStatus(1);
                }
                ServiceContainer.getInstance().post(chargeVipStatusBean);
                break;
            // Only "0" clears the stored VIP status. Other values leave it unchanged before the
            // bean is posted.
            case "UP_EVENT_VIP_EXPIRE":
                ChargeVipStatusBean vipStatusBean = (ChargeVipStatusBean) info.getPayload();
                if (CollectionUtils.isEmpty(vipStatusBean)) {
                    return;
                }
                if ("0".equals(vipStatusBean.getVipStatus())) {
                    AccountManager.getInstance().setVipStatus(0);
                }
                ServiceContainer.getInstance().post(vipStatusBean);
                break;

        }
    }

    /**
     * Each subscription created here is unregistered in unregisterEvents, so the two methods must stay
     * paired. Calling registerEvents twice overwrites the fields and leaves the earlier subscriptions
     * registered.
     */
    @Override
    public void registerEvents() {
        RtmClientManager.getInstance().addListener(this);
        stateChangeSubscription = ServiceContainer.getInstance().observe(StateChangeInfo.class).subscribe(
                this::handleStateChange
        );
        messageSubscription = ServiceContainer.getInstance().observe(RtmMessageEvent.class).subscribe(
                this::handleMessage
        );
        invitationSubscription = ServiceContainer.getInstance().observe(RtmInvitationEvent.class).subscribe(
                this::handleInvitation
        );
        loginStateSubscription = ServiceContainer.getInstance().observe(LoginStateEvent.class).subscribe(
                this::handleLoginState
        );
        appStateSubscription = ServiceContainer.getInstance().observe(AppStateBean.class).subscribe(
                this::handleAppState
        );
        EventRegistrar.register(stateChangeSubscription);
        EventRegistrar.register(messageSubscription);
        EventRegistrar.register(invitationSubscription);
        EventRegistrar.register(loginStateSubscription);
        EventRegistrar.register(appStateSubscription);
    }

    @Override
    public void unregisterEvents() {
        RtmClientManager.getInstance().removeListener(this);
        EventRegistrar.unregister(stateChangeSubscription);
        EventRegistrar.unregister(messageSubscription);
        EventRegistrar.unregister(invitationSubscription);
        EventRegistrar.unregister(loginStateSubscription);
        EventRegistrar.unregister(appStateSubscription);
    }

    /**
     * 构建通道信息
     */
    public final ChannelInfo buildChannelInfo(RtmNotifyInfo<RtmMarketCallBean> info) {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setId(info.getPayload().getId());
        channelInfo.setFromUserId(info.getPayload().getUserId());
        channelInfo.setToUserId(AccountManager.getInstance().getUserBean().getUserId());
        channelInfo.setType(info.getPayload().getType());
        return channelInfo;

    }

    /**
     * 过滤弹窗, 根据pageCode过滤
     */
    public List<PopsBean> filterPopsByPageCode(String pageCode, MainBean mainBean) {
        if (CollectionUtils.isEmpty(mainBean.getHomePagePops())) {
            return null;
        }
        List<PopsBean> result = new ArrayList<>();

        for (PopsBean popsBean : mainBean.getHomePagePops()) {
            if (pageCode.equals(popsBean.getPageCode())) {
                result.add(popsBean);
            }
        }
        return result;
    }

    /**
     * Reads the pops from InitStore's init bean, not from the last loadMainMenu result.
     */
    public List<PopsBean> getCachedPops() {
        return InitStore.getInstance().getInitBean().getPopsInfos();
    }

    /**
     * Checks run in this order: the match screen reports "4", then a web page with recharge
     * redirect reports "3", and otherwise the call screen opens with from = 2. Unlike
     * handleSalesNotice, isCallBlocked is not checked.
     */
    public final void handleSalesCall(RtmNotifyInfo<RtmMarketCallBean> info) {
        Activity mainActivity = ActivityStack.getInstance().currentActivity();
        if (isSpecialActivity(mainActivity)) {
            reportCallResult(info.getPayload().getId(), "4", info.getPayload().getType());
        } else if (mainActivity instanceof WebBrowseActivity && needsRechargeRedirect()) {
            reportCallResult(info.getPayload().getId(), "3", info.getPayload().getType());
        } else {
            startCallActivity(buildChannelInfo(info), 2);
        }

    }

    /**
     * A null current activity fails instanceof and so counts as not special.
     */
    public final boolean isSpecialActivity(Activity mainActivity) {
        return mainActivity instanceof MatchRandomActivity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void unregisterListeners() {
        CopyWritingPicker.getInstance().requestCopyWriting(mModel);
    }

    /**
     * True while an RTM invitation is pending or an RTC room is joined.
     */
    public final boolean isCallBlocked() {
        return RtmCallHandler.getInstance().hasPendingInvitation() || RtcManager.getInstance().isInRoom();
    }

    /**
     * Returns true as soon as any rechargeUrl entry passes isRechargeLink. After that it returns
     * true if any secureDomain entry fails isSecureDomain. A missing config, or an empty
     * rechargeUrl list, returns false before the domains are looked at. For example, rechargeUrl
     * [x] with x not a recharge link and secureDomain [a, b] with b failing the check returns
     * true.
     */
    public final boolean needsRechargeRedirect() {
        ConfigCollectionBean configCollectionBean = InitStore.getInstance().getInitBean().getConfigCollection();
        if (CollectionUtils.isEmpty(configCollectionBean)) {
            return false;
        }
        if (CollectionUtils.isEmpty(configCollectionBean.getRechargeUrl())) {
            return false;
        }
        for (String s : configCollectionBean.getRechargeUrl()) {
            if (LinkUtils.isRechargeLink(s)) {
                return true;
            }
        }
        if (CollectionUtils.isEmpty(configCollectionBean.getSecureDomain())) {
            return false;
        }
        for (String s : configCollectionBean.getSecureDomain()) {
            if (!LinkUtils.isSecureDomain(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The invite id and result go through mModel.sendGift, with work on io and callbacks on main.
     * Only after that call succeeds is the RTM invitation refused by order id. If the first call
     * fails, the error is only logged and no refusal is sent. The outcome of the refusal is
     * ignored.
     */
    public void rejectInvite(ChannelInfo info, String result) {
        mModel.sendGift(info.getId(), result)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logDebug(TAG, "-->errorCode:" + errorCode
                                + ",errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.logDebug(TAG, "-->onRejectInvite success");
                        RtmCallHandler.getInstance().refuseByOrderId(info.getOrderId(), new ErrorItemCallback<Void>() {
                            @Override
                            public void onError(ErrorItem errorItem) {

                            }

                            @Override
                            public void onSuccess(Void aVoid) {

                            }
                        });
                    }
                });
    }

    /**
     * from tells the call screen where the call came from: 1 is an invitation, 2 a sales call and
     * 3 a sales notice.
     */
    public final void startCallActivity(ChannelInfo info, int from) {
        BeInviteActivity.start(context, from, info);
    }

    /**
     * The report is fire-and-forget: errors are only logged, with no retry and nothing posted to
     * the UI.
     */
    public void reportCallResult(String id, String result, String type) {
        mModel.reportUser(id, result, type)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<NullResult>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logDebug(TAG, "-->errorCode:" + errorCode
                                + ",errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.logDebug(TAG, "-->onRejectInvite success");

                    }
                });
    }

    /**
     * Null entries and MainActivity are skipped in this loop. After that the room is left and the
     * account logged out before LaunchActivity is started; the stack is emptied, so LaunchActivity
     * starts as the only screen and routes to login.
     */
    public void exitApp() {
        for (Activity activity : ActivityStack.getActivities()) {
            if (activity == null || activity instanceof MainActivity) {
                continue;
            }
            ActivityStack.getInstance().finishActivity(activity);
        }
        RtcManager.getInstance().leaveRoom();
        AccountManager.getInstance().logout2();
        startActivity(LaunchActivity.class);
        ActivityStack.getInstance().finishAll();

    }

    // 将RTM登录错误码映射为界面错误事件
    public void handleRtmLoginError(int errorCode) {
        // Codes 1, 2, 5, 6, 7, 9 and 101 post 70012, and codes 3, 4 and 10 post 70013. Any other
        // code posts nothing. For example, a login failure with code 4 posts ErrorItem(70013, "").
        switch (errorCode) {

            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 101:
                errorEvent.postValue(new ErrorItem(70012, ""));
                break;
            case 3:
            case 4:
            case 10:
                errorEvent.postValue(new ErrorItem(70013, ""));
                break;
        }
    }

    /**
     * On success with a token and user id this calls loginRtm. An empty token or user id posts
     * error 70012 instead, without another token request.
     */
    public void fetchRtmToken() {
        // A request failure posts 70012 with the server message and records statistic E00216 with
        // the error code.
        mModel.rtmLogin()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<RtmLoginBean>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logDebug(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(70012, errorMsg));
                        StatisEngine.getInstance().postEvent("E00216", "click", String.valueOf(errorCode));
                    }

                    @Override
                    public void onSuccess(RtmLoginBean rtmLoginBean) {
                        if (StringUtils.isEmpty(rtmLoginBean.getToken()) || StringUtils.isEmpty(rtmLoginBean.getUserId())) {
                            errorEvent.postValue(new ErrorItem(70012, ""));
                            return;
                        }
                        loginRtm(rtmLoginBean.getToken(), rtmLoginBean.getUserId());
                    }
                });
    }

    /**
     * Errors go to errorEvent with the server's own code rather than a mapped one.
     */
    public void loadMainMenu() {
        mModel.getMainData()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback2<MainBean>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.logDebug(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(MainBean mainBean) {
                        LogUtils.logInfo(TAG, "-->getMainMenuList success");
                        //表明main页面的菜单数据获取成功
                        mainMenuEvent.postValue(mainBean);
                    }
                });
    }

    /**
     * An empty token or user id requests a new token first. fetchRtmToken calls back here only
     * when both values are present, so the two methods cannot loop. Success records E00214;
     * failure records E00215 and maps the RTM code through handleRtmLoginError.
     */
    public void loginRtm(String token, String userId) {
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(userId)) {
            fetchRtmToken();
            return;
        }

        RtmClientManager.getInstance().login(token, userId, new ResultCallback() {
            @Override
            public void onSuccess(Object responseInfo) {
                LogUtils.logInfo(TAG, "-->rtm login onSuccess");
                StatisEngine.getInstance().postEvent("E00214", "click", null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                String errorMsg = errorInfo.getErrorDescription();
                LogUtils.logDebug("room", "-->rtm login onFailure: code=" + errorCode + ", msg=" + errorMsg);
                StatisEngine.getInstance().postEvent("E00215", "click", String.valueOf(errorCode));
                handleRtmLoginError(errorCode);
            }
        });
    }

    /**
     * The blocked check comes first and reports "2". After that the same checks as handleSalesCall
     * report "4" or "3", and otherwise the call screen opens with from = 3. For example, a notice
     * arriving on WebBrowseActivity while in a room reports "2", not "3".
     */
    public final void handleSalesNotice(RtmNotifyInfo<RtmMarketCallBean> info) {
        Activity mainActivity = ActivityStack.getInstance().currentActivity();
        if (isCallBlocked()) {
            reportCallResult(info.getPayload().getId(), "2", info.getPayload().getType());
        } else if (isSpecialActivity(mainActivity)) {
            reportCallResult(info.getPayload().getId(), "4", info.getPayload().getType());
        } else if (mainActivity instanceof WebBrowseActivity && needsRechargeRedirect()) {
            reportCallResult(info.getPayload().getId(), "3", info.getPayload().getType());
        } else {
            startCallActivity(buildChannelInfo(info), 3);
        }
    }
}
