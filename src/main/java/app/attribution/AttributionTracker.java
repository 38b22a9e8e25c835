package app.attribution;

import app.cache.CacheManager;
import app.chat.ChatSubscription;
import app.core.ReportVisitor;
import app.deeplink.ProcessDeeplinkJob;
import app.install.ProfileComponents;
import app.install.ProfileTracker;
import app.logging.SdkLogLevel;
import app.storage.Callback;
import app.storage.JsonStore;
import crash.report.ExceptionTask;
import datapoint.DataPointManager;
import job.JobApi;
import job.JobManager;
import listener.InstallAttributionListener;
import listener.InstallAttributionResult;
import logging.LogFactory;
import tracker.consent.DefaultSdkInfo;
import tracker.consent.PrivacyStateImpl;
import tracker.consent.TrackerConfig;
import tracker.consent.TrackerConfigImpl;
import utils.TimeUtils;

import android.content.Context;
import android.util.Log;

import com.kochava.tracker.attribution.internal.InstallAttributionResponse;
import com.kochava.tracker.payload.internal.OXXO6O6_2;
import com.kochava.tracker.privacy.internal.OXXO66X_2;

/**
 * Install attribution tracker. It starts the tracker's own layer: the persisted profile (device
 * id, install, consent and session stores), its config, and the deferred deeplink job of a start.
 * The attribution service itself can't be had here, so an install attribution it is asked for is
 * recorded as retrieved with no data.
 */
public class AttributionTracker implements JobManager {

    public interface CompletedInitListener {
        void onCompletedInit(ChatSubscription init);
    }

    private static final String TAG = "AttributionTracker";
    private static final AttributionTracker instance = new AttributionTracker();

    private String appGuid;
    private ProfileComponents profile;
    private TrackerConfig config;
    private SdkLogLevel logLevel = SdkLogLevel.NONE;
    private CompletedInitListener listener;

    public static AttributionTracker getInstance() {
        return instance;
    }

    public synchronized void start(Context context, String appGuid) {
        if (this.appGuid != null) {
            return;
        }
        this.appGuid = appGuid;
        final long startMillis = TimeUtils.now();
        final ReportVisitor reportVisitor = CacheManager.getCache();
        reportVisitor.crashReporter = (thread, error) -> reportCrash(context, thread, error);
        profile = ProfileTracker.create(context, reportVisitor, startMillis);
        profile.load();
        config = TrackerConfigImpl.create(startMillis, startMillis, context, null, null, null, reportVisitor,
                context.getPackageName(), appGuid, getDeviceId(), false, "AndroidTracker",
                PrivacyStateImpl.create(reportVisitor, 100, 256), DefaultSdkInfo.create().getRequestData());
        // A start with no deeplink path looks up the deferred deeplink of the install.
        ProcessDeeplinkJob.create(this, profile, config, dataPoints, this::retrieveInstallAttribution, "", 10000L,
                deeplink -> log("deeplink resolved: " + deeplink)).start();
        log("started for " + appGuid);
        notifyCompleted();
    }

    /** The profile's device id; empty until start has run. */
    public synchronized String getDeviceId() {
        return profile == null ? "" : profile.getEventBuffer().getDeviceId();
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
        LogFactory.getInstance().setLevel(logLevel == SdkLogLevel.DEBUG ? Log.DEBUG : Log.ASSERT);
    }

    /** Payloads may go out unless the user declined consent. */
    private final DataPointManager dataPoints = new DataPointManager() {
        @Override
        public boolean isPayloadAllowed(OXXO6O6_2 type) {
            return profile.getTokenState().getConsentState() != OXXO66X_2.DECLINED;
        }

        @Override
        public InstantApps getInstantApps() {
            return deeplink -> log("instant app deeplink: " + deeplink.getDataSource());
        }
    };

    private void retrieveInstallAttribution(InstallAttributionListener listener) {
        final Callback answer = JsonStore.empty();
        answer.putBoolean("retrieved", true);
        answer.putBoolean("first_install", profile.getEventBuffer().isFirstStart());
        profile.getDeviceInfo().setAttribution(InstallAttributionResponse.OXXO6X(answer));
        listener.onInstallAttributionResult(new InstallAttributionResult() {});
    }

    /** An error in one of the tracker's tasks goes to the service as an SDK crash report. */
    private void reportCrash(Context context, Thread thread, Throwable error) {
        final ExceptionTask report = new ExceptionTask(context, OXXO6O6_2.Error.OXXO6XX(), appGuid, thread, error);
        report.packageName = context.getPackageName();
        report.setSdkVersion(DefaultSdkInfo.create().getUserAgent());
        report.setLogs(LogFactory.getInstance().getEntries());
        report.accept(CacheManager.getCache());
    }

    @Override
    public void onJobCompleted(JobApi job, boolean success) {
        log(job.getId() + " completed, success " + success);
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
