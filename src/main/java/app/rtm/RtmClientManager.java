/*
 * Singleton that owns the Agora RtmClient and turns its incoming text messages into app
 * notifications. init stores the context, creates the client from the app id in InitStore's config
 * and then initializes RtmCallHandler. Each JSON message is reported to StatisEngine. Depending on
 * its event type, it is then re-parsed into a typed RtmNotifyInfo and fanned out to the registered
 * RtmNotifyListeners, or turned into ServiceContainer events and stored preferences. login and
 * logout do nothing until a client exists; getRtmClient creates one on demand.
 */
package app.rtm;

import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;
import utils.CollectionUtils;

import android.content.Context;
import android.util.Log;

import com.belsavan.call.bean.ChargeStatusBean;
import com.belsavan.call.bean.ChargeVipStatusBean;
import com.belsavan.call.bean.CloseNotificationBean;
import com.belsavan.call.bean.RtmMarketCallBean;
import com.belsavan.call.bean.RtmMatchBean;
import com.belsavan.call.bean.RtmMessageEvent;
import com.belsavan.call.bean.RtmNotifyInfo;
import com.belsavan.call.bean.UserRtcCallRecordsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravano.platform.base.BaseApplication;

import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.event.ServiceContainer;
import app.session.InitStore;
import app.stats.StatisEngine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtmClientManager {

    public static final String logTag = "OXXO6X";
    public static RtmClientManager instance;
    public Context appContext;
    public RtmClient rtmClient;

    /**
     * Written by addListener and removeListener and read by dispatchNotify. The copy-on-write list
     * lets these run on different threads without locking.
     */
    public final List<RtmNotifyListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RtmClientManager getInstance() {
        if (instance == null) {
            synchronized (RtmClientManager.class) {
                if (instance == null) {
                    instance = new RtmClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads appContext, so it must run after appContext is set, as init does. Calling it again
     * replaces rtmClient. Of the client callbacks, only onMessageReceived does more than log.
     */
    public final void createClient(String agoraAppId) {
        rtmClient = RtmClient.createInstance(appContext, agoraAppId, new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                LogUtils.d(logTag, "-->onConnectionStateChanged state = " + state + ", reason = " + reason);
            }

            @Override
            public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
                LogUtils.d(logTag, "-->onFileMessageReceivedFromPeer");
            }

            @Override
            public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
                LogUtils.d(logTag, "-->onImageMessageReceivedFromPeer");
            }

            @Override
            public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
                LogUtils.d(logTag, "-->onMediaDownloadingProgress");
            }

            @Override
            public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
                LogUtils.d(logTag, "-->onMediaUploadingProgress");
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                LogUtils.d(logTag, "-->onMessageReceived");

                // Messages that fail these checks are dropped before anything is reported.
                if (CollectionUtils.isEmpty(rtmMessage) || StringUtils.isEmpty(rtmMessage.getText())) {
                    return;
                }

                LogUtils.d(logTag, "-->onMessageReceived" + JsonUtil.toJson(rtmMessage));
                // 非 JSON 消息只做上报
                if (!StringUtils.isJson(rtmMessage.getText())) {
                    StatisEngine.getInstance().postEvent("B00011", "callback", rtmMessage.getText());
                    return;
                }

                // This first parse only reads eventType. Each matching branch parses the full text
                // again with a TypeToken, so the payload becomes the bean for that event. Every
                // JSON message is reported under "B00011" with its event type, even if no branch
                // matches.
                RtmNotifyInfo rtmNotifyInfo = JsonUtil.fromJson(rtmMessage.getText(), RtmNotifyInfo.class);
                StatisEngine.getInstance().postEvent("B00011", "callback", rtmNotifyInfo.getEventType());

                // Event types are compared without regard to case. Unmatched types are reported
                // but not dispatched.
                if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    Gson gson = new Gson();
                    RtmNotifyInfo<RtmMatchBean> info = gson.fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<RtmMatchBean>>() {
                    }.getType());
                    dispatchNotify(info);
                } else if ("RTC_EVENT_SALES_CALL".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    Gson gson = new Gson();
                    RtmNotifyInfo<RtmMarketCallBean> info = gson.fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<RtmMarketCallBean>>() {
                    }.getType());
                    dispatchNotify(info);
                } else if ("RTC_SALES_NOTICE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    Gson gson = new Gson();
                    RtmNotifyInfo<RtmMarketCallBean> info = gson.fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<RtmMarketCallBean>>() {
                    }.getType());
                    dispatchNotify(info);
                } else if ("RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    Gson gson = new Gson();
                    RtmNotifyInfo<ChargeStatusBean> info = gson.fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<ChargeStatusBean>>() {
                    }.getType());
                    dispatchNotify(info);
                } else if ("UP_EVENT_OPEN_VIP_SUCCESS".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    Gson gson = new Gson();
                    RtmNotifyInfo<ChargeVipStatusBean> info = gson.fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<ChargeVipStatusBean>>() {
                    }.getType());
                    dispatchNotify(info);
                } else if ("UP_EVENT_VIP_EXPIRE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    Gson gson = new Gson();
                    RtmNotifyInfo<ChargeVipStatusBean> info = gson.fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<ChargeVipStatusBean>>() {
                    }.getType());
                    dispatchNotify(info);
                } else if ("APP_RED_DOT".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    // The payload is read as a list of strings. Each "USER_RTC_CALL_RECORDS" entry
                    // posts an event and saves the flag as JSON in shared preferences, so a
                    // repeated entry posts more than once.
                    List<String> tips = JsonUtil.toList(rtmNotifyInfo.getPayload(), String.class);
                    if (!CollectionUtils.isEmpty(tips)) {
                        for (String o : tips) {
                            if (o.equals("USER_RTC_CALL_RECORDS")) {
                                ServiceContainer.getInstance().post(new UserRtcCallRecordsBean(true));
                                SharedPrefsUtil.saveItems(ConfigItem.userRtcCallRecords().withValue(JsonUtil.toJson(new UserRtcCallRecordsBean(true))));
                            }
                        }
                    }
                } else if ("RTC_CHANNEL_CLOSE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                    // The payload came from the untyped parse, so it is serialized back to JSON
                    // and parsed as a CloseNotificationBean. A "noBalance" reason posts code 70008
                    // and "close" posts 70009; these checks are case-sensitive, and any other
                    // reason is ignored.
                    CloseNotificationBean message = JsonUtil.fromJson(JsonUtil.toJson(rtmNotifyInfo.getPayload()), CloseNotificationBean.class);
                    if (!CollectionUtils.isEmpty(message)) {
                        if (!StringUtils.isEmpty(message.getReason())) {
                            if (message.getReason().equals("noBalance")) {
                                ServiceContainer.getInstance().post(new RtmMessageEvent(70008, message.getReason(), message.getChannelName()));
                            } else if (message.getReason().equals("close")) {
                                ServiceContainer.getInstance().post(new RtmMessageEvent(70009, message.getReason(), message.getChannelName()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                LogUtils.d(logTag, "-->onPeersOnlineStatusChanged");
            }

            @Override
            public void onTokenExpired() {
                LogUtils.d(logTag, "-->onTokenExpired");
            }
        });
    }

    /**
     * Lazily initializes with the application context. Because init throws on failure, a failed
     * setup surfaces as an exception here rather than as a null client.
     */
    public RtmClient getRtmClient() {
        if (null == rtmClient) {
            init(BaseApplication.getAppContext());
        }
        return rtmClient;
    }

    public void init(Context context) {
        // Must be set before createClient, which passes it to RtmClient.createInstance.
        appContext = context;


        try {
            // Any failure here, including a null anywhere in the config chain, is rethrown as a
            // RuntimeException that carries the stack trace. RtmCallHandler is only initialized
            // once the client was created.
            createClient(InitStore.getInstance().getInitBean().getInitConfig().getAgoraAppId());
            RtmCallHandler.getInstance().init();
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public void logout(ResultCallback resultCallback) {
        // Without a client this call does nothing, and resultCallback is never invoked.
        if (rtmClient != null) {
            rtmClient.logout(resultCallback);
        }
    }

    public void login(String token, String userId, ResultCallback resultCallback) {
        // Without a client the login is skipped, and resultCallback is never invoked.
        if (rtmClient != null) {
            rtmClient.login(token, userId, resultCallback);
        }
    }

    public void addListener(RtmNotifyListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice for each
        // message.
        listeners.add(listener);
    }

    /**
     * Runs listeners in the order they were added, on the thread that called onMessageReceived.
     * The list is iterated over a snapshot, so listeners added or removed during a dispatch take
     * effect from the next message.
     */
    public void dispatchNotify(RtmNotifyInfo msg) {
        for (RtmNotifyListener listener : listeners) {
            listener.onRtmNotify(msg);
        }
    }

    public void removeListener(RtmNotifyListener listener) {
        // Removes one occurrence of the listener, the first one that matches.
        listeners.remove(listener);
    }

}
