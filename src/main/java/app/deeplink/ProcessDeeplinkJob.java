/*
 * Resolves one deeplink in a background job on the IO queue and hands the result to a UI-thread
 * callback. processDeeplink first ends the job early if the SDK is disabled or the Smartlink
 * payload is not allowed. Otherwise it starts a timeout timer. An empty path takes the deferred
 * route through install attribution; any other path records an instant-app deeplink where that
 * applies, then queries the deeplinks API. The shared timeoutTask and timedOut fields, checked in
 * finish under the object lock, make any later finish call return without notifying once the job
 * is completed or has timed out. On the deferred route the job may pause until
 * onInstallAttributionResult resumes it.
 */
package app.deeplink;

import app.storage.Callback;
import app.storage.JsonStore;

import action.TaskAction;
import action.TaskActions;
import action.TaskFailedException;

import attribution.AttributionController;
import attribution.InstallAttributionResponseApi;

import threading.ThreadSafeMarker;
import threading.UiCallback;

import tracker.consent.TrackerConfig;

import datapoint.DataPointManager;

import job.Job;
import job.JobApi;
import job.JobManager;

import listener.InstallAttributionListener;
import listener.InstallAttributionResult;

import app.log.Logger;

import logging.LogFactory;

import network.NetworkResponse;

import payload.PayloadApi;

import app.install.ProfileComponents;

import task.Task;
import task.TaskQueue;

import util.JsonValueUtil;
import util.MathUtil;
import utils.StringUtils;
import utils.TimeUtils;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.tracker.deeplinks.Deeplink;
import com.kochava.tracker.deeplinks.internal.InstantAppDeeplink;
import com.kochava.tracker.payload.internal.OXXO6O6_2;
import com.kochava.tracker.payload.internal.Payload;

@AnyThread
public final class ProcessDeeplinkJob extends Job implements InstallAttributionListener
{
    @NonNull
    public static final Logger logger = LogFactory.getInstance().buildLogger("Tracker", "JobProcessDeeplink");

    @NonNull
    public final ProfileComponents sdkContext;

    @NonNull
    public final TrackerConfig appInfo;

    @NonNull
    public final DataPointManager deeplinkStore;

    @NonNull
    public final AttributionController listenerHost;

    @NonNull
    public final String path;

    /**
     * Requested timeout, clamped into the range from server settings before the timer is
     * scheduled.
     */
    public final long timeoutMillis;

    @NonNull
    public final UiCallback listener;

    /**
     * Taken when the job is built; stored in seconds in the instant-app deeplink record.
     */
    public final long startTimeMillis = TimeUtils.now();

    /**
     * Null until the first pass of processDeeplink schedules the timer; finish cancels it and sets
     * it back to null.
     */
    @Nullable
    public Task timeoutTask = null;

    /**
     * Set by the timeout action after its own finish call, so later finish calls, a network reply
     * still arriving, or an attribution callback all stop early.
     */
    public transient boolean timedOut = false;

    /**
     * Factory that exposes the job only through its JobApi interface; all arguments go straight to
     * the constructor.
     */
    @NonNull
    public static JobApi create(
            @NonNull JobManager state,
            @NonNull ProfileComponents sdkContext,
            @NonNull TrackerConfig appInfo,
            @NonNull DataPointManager deeplinkStore,
            @NonNull AttributionController listenerHost,
            @NonNull String path,
            long timeoutMillis,
            @NonNull UiCallback listener)
    {
        return new ProcessDeeplinkJob(state, sdkContext, appInfo, deeplinkStore, listenerHost, path, timeoutMillis, listener);
    }

    public ProcessDeeplinkJob(
            @NonNull JobManager state,
            @NonNull ProfileComponents sdkContext,
            @NonNull TrackerConfig appInfo,
            @NonNull DataPointManager deeplinkStore,
            @NonNull AttributionController listenerHost,
            @NonNull String path,
            long timeoutMillis,
            @NonNull UiCallback listener)
    {
        // Registers the job under its name on the IO task queue, so the blocking network transmit
        // below runs off the UI thread.
        super("JobProcessDeeplink", appInfo.getSdkInfo(), TaskQueue.IO, state);
        this.sdkContext = sdkContext;
        this.appInfo = appInfo;
        this.deeplinkStore = deeplinkStore;
        this.listenerHost = listenerHost;
        this.path = path;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    @Override
    @WorkerThread
    public final void processDeeplink() throws TaskFailedException
    {
        logger.debug("Started at " + TimeUtils.secondsSince(appInfo.getInstallTime()) + " seconds");

        // Both early exits still finish with a result built from an empty JSON object and the
        // path, so the listener is always answered.
        if (sdkContext.getSettings().getResponse().getGeneral().isSdkDisabled()) {
            logger.verbose("SDK disabled, aborting");
            finish(Deeplink.OXXO66X(JsonStore.empty(), path));
            return;
        }

        if (!deeplinkStore.isPayloadAllowed(OXXO6O6_2.Smartlink)) {
            logger.verbose("Payload disabled, aborting");
            finish(Deeplink.OXXO66X(JsonStore.empty(), path));
            return;
        }

        // The null check keeps a second pass through this method, such as after a resume, from
        // scheduling another timer.
        if (timeoutTask == null) {
            final long minTimeoutMillis = sdkContext.getSettings().getResponse().getDeeplinks().getTimeoutMinimumMillis();
            final long maxTimeoutMillis = sdkContext.getSettings().getResponse().getDeeplinks().getTimeoutMaximumMillis();
            // For example, a requested 500 ms with a 1000–30000 ms settings range becomes a 1000
            // ms timeout.
            final long actualTimeoutMillis = MathUtil.clamp(timeoutMillis, minTimeoutMillis, maxTimeoutMillis);
            LogFactory.log(logger, "Processing a " + (path.isEmpty() ? "deferred" : "standard") + " deeplink with a timeout of " + TimeUtils.toSecondsDecimal(actualTimeoutMillis) + " seconds");

            // Schedule a timeout on the job performing stuff.
            timeoutTask = appInfo.getSdkInfo()
                    .buildTask(TaskQueue.IO, TaskActions.wrap(new TaskAction() {
                        @Override
                        public void doAction()
                        {
                            logger.verbose("Deeplink process timed out, aborting");
                            finish(Deeplink.OXXO66X(JsonStore.empty(), path));

                            // Once finished, make additional calls short circuit.
                            timedOut = true;
                        }
                    }));
            timeoutTask.startDelayed(actualTimeoutMillis);
        }

        // An empty path means a deferred deeplink, which is resolved from install attribution
        // instead of the deeplinks API.
        if (path.isEmpty()) {
            checkInstallAttribution();
            return;
        }
        persistInstantAppDeeplink();
        queryDeeplinksApi();
    }

    /**
     * Appends the path as the "path" query parameter to the Smartlink base URI; Uri.Builder
     * percent-encodes it, so "promo/1" is sent as path=promo%2F1.
     */
    @NonNull
    public final Uri buildSmartlinkUri()
    {
        return OXXO6O6_2.Smartlink.OXXO6XX().buildUpon().appendQueryParameter("path", path).build();
    }

    /**
     * Returns an empty string when the object has no "click_url"; queueClickUrl treats that as
     * nothing to send.
     */
    @NonNull
    public final String getClickUrl(@NonNull Callback json)
    {
        return json.getString("click_url", "");
    }

    /**
     * Cancels the timer, completes the job, then posts the result to the UI thread; the dispatch
     * runs outside the lock so the listener never runs while this object is locked.
     */
    public final void finish(@NonNull final ThreadSafeMarker result)
    {
        synchronized (this) {
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }

            // A job already completed or timed out returns here, so a late network reply or timer
            // does not notify the listener again.
            if (isCompleted() || timedOut) {
                logger.verbose("Already completed, aborting");
                return;
            }

            logger.verbose("Process deeplink completed, notifying listener");
            if (isPending()) {
                complete(true);
            }
        }

        appInfo.getSdkInfo()
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        listener.dispatch(result);
                    }
                });
    }

    /**
     * Fills the URL's placeholders and adds a Click payload to the clicks queue instead of sending
     * it directly.
     */
    public final void queueClickUrl(@NonNull String clickUrl)
    {
        logger.verbose("Queuing the click url");

        if (clickUrl.isEmpty()) {
            logger.verbose("No click url, skipping");
            return;
        }

        // The device ID override wins over the stored device ID; for example
        // "…?id={device_id}&t={type}" gets that ID and the literal type string.
        final String requestUrl = clickUrl
                .replace("{device_id}", JsonValueUtil.coalesce(sdkContext.getEventBuffer().getDeviceIdOverride(),
                        sdkContext.getEventBuffer().getDeviceId()))
                .replace("{type}", "kochava_device_id");

        // An unparseable URL falls back to Uri.EMPTY rather than throwing.
        final Uri uri = JsonValueUtil.optUri(requestUrl, Uri.EMPTY);

        final PayloadApi payload = Payload.OXXOOO6(OXXO6O6_2.Click,
                appInfo.getInstallTime(),
                sdkContext.getEventBuffer().getStartCount(),
                TimeUtils.now(),
                uri);

        sdkContext.getClicksQueue().add(payload);
    }

    /**
     * Deferred route: install attribution is used only on the first start and only when the
     * settings allow deferred deeplinks.
     */
    public final void checkInstallAttribution()
    {
        final boolean lookupAttribution = sdkContext.getSettings().getResponse().getDeeplinks().isAllowDeferred();

        if (sdkContext.getEventBuffer().isFirstStart() && lookupAttribution) {
            final InstallAttributionResponseApi deviceIds = sdkContext.getDeviceInfo().getAttribution();

            // Request the install attribution now if it hasn't been retrieved yet.
            if (!deviceIds.isRetrieved()) {
                // Runs the attribution request on a worker thread and pauses this job;
                // onInstallAttributionResult resumes it, and the next pass reads the retrieved
                // attribution.
                logger.verbose("First launch, requesting install attribution");

                // The attribution result resumes this job through the listener.
                taskManager.runOnWorkerThread(new Runnable() {
                    @WorkerThread
                    @Override
                    public void run()
                    {
                        listenerHost.retrieveInstallAttribution(ProcessDeeplinkJob.this);
                    }
                });
                pause();
                return;
            }

            // Return now if it's a reinstall.
            if (!deviceIds.isFirstInstall()) {
                // A reinstall finishes without deferred data, so an old install's deeplink is not
                // replayed.
                logger.verbose("First launch, reinstall, not using install attribution");
                finish(Deeplink.OXXO6O6());
                return;
            }

            logger.verbose("First launch, using install attribution");

            // The "deferred_deeplink" object from the raw attribution data is the result, paired
            // with an empty path.
            final Callback attributionData = deviceIds.getRawData()
                    .getJsonObject("deferred_deeplink", true);
            finish(Deeplink.OXXO66X(attributionData, ""));
            return;
        }

        // Not a first start, or deferred lookup disabled: finish with the no-deeplink result.
        finish(Deeplink.OXXO6O6());
    }

    public final void persistInstantAppDeeplink()
    {
        // Only runs when the app has an instant-app ID and is running as an instant app.
        if (appInfo.hasInstantAppId() && appInfo.isInstantApp()) {
            // Uses the app GUID override when it is set, then the configured GUID, then an empty
            // string.
            final ContextProvider instantAppDeeplink = InstantAppDeeplink.OXXO6O6(JsonValueUtil.optString(JsonValueUtil.coalesce(sdkContext.getEventBuffer().getAppGuidOverride(), appInfo.getAppGuid()), ""),
                    path,
                    TimeUtils.millisToSeconds(startTimeMillis));

            // The same record goes to both device info and the deeplink store, then storage is
            // flushed so it is written before the job continues.
            sdkContext.getDeviceInfo().setInstantAppDeeplink(instantAppDeeplink);
            deeplinkStore.getInstantApps().setDeeplink(instantAppDeeplink);

            appInfo.getStorage().flush();
            logger.verbose("Persisted instant app deeplink");
        }
    }

    /**
     * Blocking call on a worker thread; transmit retries using the delays from the networking
     * settings.
     */
    @WorkerThread
    public final void queryDeeplinksApi() throws TaskFailedException
    {
        logger.verbose("Has path, querying deeplinks API");

        final PayloadApi payload = Payload.OXXOOO6(OXXO6O6_2.Smartlink,
                appInfo.getInstallTime(),
                sdkContext.getEventBuffer().getStartCount(),
                System.currentTimeMillis(),
                buildSmartlinkUri());

        final NetworkResponse networkResponse = payload.transmit(
                appInfo.getContext(),
                getId(),
                sdkContext.getSettings().getResponse().getNetworking().getRetryDelaysMillis());

        // Reports progress to the job system after the network call, which may have taken several
        // retries.
        deliverHeartbeat();

        // Check for success or cancellation
        if (!networkResponse.isSuccess() || timedOut) {
            // A failure or a timeout during the request ends with an empty result and no retry.
            logger.verbose("Process deeplink network request failed or timed out, not retrying");
            finish(Deeplink.OXXO66X(JsonStore.empty(), path));
            return;
        }

        final Callback callbackData = networkResponse.getData().asJsonObject();

        final String instantAppLink = getClickUrl(callbackData.getJsonObject("instant_app_app_link", true));
        final String appLink = getClickUrl(callbackData.getJsonObject("app_link", true));

        // If we are an instant app, and the instant app value exists, use it.
        if (appInfo.hasInstantAppId() && appInfo.isInstantApp() && !StringUtils.isBlank(instantAppLink)) {
            // The instant-app link wins only for an instant app with a non-blank link; otherwise
            // the regular app link is queued, and an empty one is skipped.
            queueClickUrl(instantAppLink);
        } else {
            queueClickUrl(appLink);
        }

        // Return what it says, even if empty
        finish(Deeplink.OXXO66X(callbackData.getJsonObject("deeplink", true), path));
    }

    //----------------------------------------------------------------------------------------------
    // Attribution Callback
    //----------------------------------------------------------------------------------------------

    @Override
    public final void onInstallAttributionResult(@NonNull InstallAttributionResult attribution)
    {
        // A reply that arrives after completion or timeout is dropped, so a finished job is never
        // resumed.
        if (isCompleted() || timedOut) {
            logger.verbose("Already completed, ignoring install attribution response");
            return;
        }

        logger.verbose("Retrieved install attribution, resuming");
        resume();
    }

    /**
     * No start delay and no run preconditions: the job can run as soon as it is queued.
     */
    @Override
    public final long getStartDelayMillis()
    {
        return 0L;
    }

    @Override
    public final boolean isRunAllowed()
    {
        return true;
    }
}
