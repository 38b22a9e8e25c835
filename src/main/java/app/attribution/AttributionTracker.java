package app.attribution;

import app.chat.ChatSubscription;
import app.logging.SdkLogLevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Install attribution tracker. The attribution service itself can't be had here, so this keeps
 * what the app reads from it: a device id made once and kept in preferences, and the completed
 * start reported to the listener.
 */
public class AttributionTracker {

    public interface CompletedInitListener {
        void onCompletedInit(ChatSubscription init);
    }

    private static final String TAG = "AttributionTracker";
    private static final AttributionTracker instance = new AttributionTracker();

    private String appGuid;
    private String deviceId;
    private SdkLogLevel logLevel = SdkLogLevel.NONE;
    private CompletedInitListener listener;

    public static AttributionTracker getInstance() {
        return instance;
    }

    public synchronized void start(Context context, String appGuid) {
        this.appGuid = appGuid;
        SharedPreferences prefs = context.getSharedPreferences("attribution", Context.MODE_PRIVATE);
        deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        log("started for " + appGuid);
        notifyCompleted();
    }

    /** Empty until start has run. */
    public synchronized String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    /** Called at once when start has already finished. */
    public synchronized void setCompletedInitListener(CompletedInitListener listener) {
        this.listener = listener;
        if (appGuid != null) {
            notifyCompleted();
        }
    }

    public synchronized void setLogLevel(SdkLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    private void notifyCompleted() {
        if (listener != null) {
            listener.onCompletedInit(new ChatSubscription("started"));
        }
    }

    private void log(String msg) {
        if (logLevel == SdkLogLevel.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
