/*
 * Sets up and drives the NIM client for the app. init creates the client with any saved
 * credentials and options that disable wake-up and process-priority boosting. In the main process
 * only, it then adds a custom attachment parser and registers four observers. Kick-outs and
 * recent-contact changes are forwarded as ServiceContainer events, while signalling events and
 * other-client lists are only logged. login2 signs in with the current account's im credentials,
 * sets loggedIn from its callbacks and saves the credentials for the next init.
 */
package app.call;

import app.activity.ActivityStack;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.event.ServiceContainer;
import app.rtm.RtcManager;
import app.dialog.MessageNoticeDialog;
import app.session.AccountManager;
import utils.CollectionUtils;
import utils.LogUtils;
import utils.StringUtils;

import android.content.Context;

import com.belsavan.call.bean.RecentContactBean;
import com.belsavan.call.bean.RtmMessageEvent;
import com.netease.nim.session.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.List;

public class NimManager {

    public static final String TAG = "OXXO6OX";

    /**
     * Written only by login2's callbacks. It starts false and is not restored from saved
     * credentials at init.
     */
    public boolean loggedIn = false;

    /**
     * Every signalling event type is only logged here; no state changes and nothing is forwarded.
     */
    public final Observer<ChannelCommonEvent> channelEventObserver = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent e) {
            LogUtils.logInfo(TAG, "-->onlineObserver onEvent");
            SignallingEventType type = e.getEventType();
            switch (type) {
                case ACCEPT:
                    LogUtils.logInfo(TAG, "-->onlineObserver:ACCEPT");
                    break;
                case CANCEL_INVITE:
                    // 取消邀请
                    LogUtils.logInfo(TAG, "-->onlineObserver:CANCEL_INVITE");
                    break;
                case CLOSE:
                    LogUtils.logInfo(TAG, "-->onlineObserver:CLOSE");
                    break;
                case CONTROL:
                    LogUtils.logInfo(TAG, "-->onlineObserver:CONTROL");
                    break;
                case INVITE:
                    LogUtils.logInfo(TAG, "-->onlineObserver:INVITE");
                    break;
                case JOIN:
                    LogUtils.logInfo(TAG, "-->onlineObserver:JOIN");
                    break;
                case LEAVE:
                    LogUtils.logInfo(TAG, "-->onlineObserver:LEAVE");
                    break;
                case REJECT:
                    LogUtils.logInfo(TAG, "-->onlineObserver:REJECT");
                    break;
            }
        }
    };
    /**
     * A null or empty list returns early. Otherwise the first client's type is read but its result
     * is not used, so the log line is the only effect.
     */
    public final Observer<List<OnlineClient>> otherClientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            LogUtils.logInfo(TAG, "-->clientsObserver onEvent");
            if (onlineClients == null || onlineClients.size() == 0) {
                return;
            }
            // 获取在线其他端的客户端类型
            onlineClients.get(0).getClientType();
        }
    };

    /**
     * Forwards the whole list to ServiceContainer subscribers wrapped in a RecentContactBean, and
     * shows the new-message notice over the current screen for each contact left unread.
     */
    public static void postRecentContacts(List<RecentContact> recentContacts) {
        // The whole list is posted even when no contact is unread. For three contacts with unread
        // counts 0, 2 and 1, tryShow is called twice over the current activity.
        ServiceContainer.getInstance().post(new RecentContactBean(recentContacts));
        for (RecentContact contact : recentContacts) {
            if (contact.getUnreadCount() > 0) {
                MessageNoticeDialog.tryShow(ActivityStack.getInstance().currentActivity(), contact);
            }
        }
    }

    public static void onOnlineStatusChanged(StatusCode statusCode) {
        LogUtils.logInfo(TAG, "-->observeOnlineStatus：" + statusCode);
        // Only KICKOUT produces an event (code 70010 with null payloads). NET_BROKEN is just
        // logged and every other status is ignored beyond the first log line.
        if (statusCode == StatusCode.KICKOUT) {
            // 踢下线
            ServiceContainer.getInstance().post(new RtmMessageEvent(70010, null, null));
        } else if (statusCode == StatusCode.NET_BROKEN) {
            LogUtils.logInfo(TAG, "-->observeOnlineStatus net error");
        }
    }

    public NimManager() {

    }

    public static NimManager instance;

    /**
     * Double-checked lazy creation. The lock is RtcManager's class object, so it contends with any
     * other code locking that class.
     */
    public static NimManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new NimManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // NIMClient.init runs before the process check, so every process initializes the SDK. When
        // getSavedLoginInfo returns null, no saved credentials are handed to the SDK.
        NIMClient.init(context, getSavedLoginInfo(), createSdkOptions());
        // Non-main processes stop after init, with no parser and no observers registered.
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerObservers(true);
    }

    /**
     * 注册/注销信令在线通知监听者
     */
    public final void observeOnlineEvents(boolean register) {
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(channelEventObserver, register);
    }

    /**
     * 注册多点登录的监听者
     */
    public final void observeOtherClients2(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, register);
    }

    /**
     * 使用当前账号的 imId 和 imToken 登录云信，成功后保存登录信息
     */
    public void login2() {
        // Returns without attempting login when there is no login bean or either credential is
        // empty. In that case loggedIn keeps its current value.
        if (CollectionUtils.isEmpty(AccountManager.getInstance().getLoginBean())) {
            return;
        }
        String imId = AccountManager.getInstance().getLoginBean().getImId();
        String imToken = AccountManager.getInstance().getLoginBean().getImToken();

        if (StringUtils.isEmpty(imId) || StringUtils.isEmpty(imToken)) {
            return;
        }

        final LoginInfo info = new LoginInfo(imId, imToken);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                loggedIn = true;
                LogUtils.logInfo(TAG, "-->NIM Login Success imId：" + loginInfo.getAccount());
                // Saving the account and token lets the next init's getSavedLoginInfo build a
                // LoginInfo from them.
                SharedPrefsUtil.saveItems(
                        ConfigItem.nimAccount().withValue(loginInfo.getAccount()),
                        ConfigItem.nimToken().withValue(loginInfo.getToken())
                );
            }

            @Override
            public void onFailed(int i) {
                LogUtils.logError(TAG, "-->NIM Login Fail:" + i);
                loggedIn = false;
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils.logError(TAG, "-->NIM Login Error:" + throwable.getMessage());
                loggedIn = false;
            }
        };
        // login only starts an asynchronous request; loggedIn changes later, inside the callback.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Because login2 is asynchronous, the value returned is the flag as it stands now. A login
     * started by this call sets loggedIn only after this method has returned.
     */
    public boolean ensureLoggedIn() {
        if (!loggedIn) {
            login2();
        }
        return loggedIn;
    }

    public final SDKOptions createSdkOptions() {
        SDKOptions options = new SDKOptions();
        options.disableAwake = true;
        options.improveSDKProcessPriority = false;
        return options;
    }

    /**
     * The same flag goes to all four registrations, so passing false unregisters each of them.
     */
    public final void registerObservers(boolean register) {
        // 注册/注销信令在线通知
        observeOnlineEvents(register);
        // 注册/注销多端登录监听
        observeOtherClients2(register);
        // 注册/注销状态变化
        observeOnlineStatus2(register);
        // 注册/注销最近联系人变化
        observeRecentContacts(register);
    }

    /**
     * 注册/注销最近联系人变化
     */
    public final void observeRecentContacts(boolean register) {
        // A new method-reference Observer is created on every call. The SDK is given a different
        // object for registering and for unregistering.
        Observer<List<RecentContact>> messageObserver = NimManager::postRecentContacts;
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }

    /**
     * 注册/注销在线状态变化
     */
    public final void observeOnlineStatus2(boolean register) {
        Observer<StatusCode> onlineStatus = NimManager::onOnlineStatusChanged;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, register);
    }

    public final LoginInfo getSavedLoginInfo() {
        String account = SharedPrefsUtil.getValue(ConfigItem.nimAccount());
        String token = SharedPrefsUtil.getValue(ConfigItem.nimToken());

        // Both stored values must be non-empty; if either is missing, null is returned and no
        // partial LoginInfo is built.
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

}
