/*
 * Builds and sends a crash report for one throwable on one thread. Callers create the task and
 * fill the optional fields through setSdkVersion and setLogs or the public packageName and
 * platform fields. They then pass it to a ReportVisitor through accept, which calls
 * visitor.execute with this task. When run, buildPayload nests buildMessage, which holds the
 * string from buildDetails, and the result is sent through Network.request while onResponse
 * ignores the reply.
 */
package crash.report;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.log.LogEntry;
import network.Network;
import network.NetworkCallback;
import network.NetworkResponse;
import network.Response;
import app.storage.Callback;
import app.storage.JsonArrayApi;
import app.storage.JsonArrayWrapper;
import app.storage.JsonStore;
import app.storage.JsonUtil;
import app.storage.JsonValue;
import utils.StringUtils;
import app.core.ReportVisitor;

import java.util.List;

@AnyThread
public final class ExceptionTask implements ExceptionSink, Runnable, NetworkCallback {

    @NonNull
    public final Context context;

    @NonNull
    public final Uri uri;

    @NonNull
    public final String appId;

    @NonNull
    public final Thread thread;

    @NonNull
    public final Throwable throwable;

    /**
     * This and the optional fields below are written after construction and appear in the report
     * only when non-null.
     */
    @Nullable
    public String sdkVersion = null;

    @Nullable
    public String packageName = null;

    @Nullable
    public String platform = null;

    @Nullable
    public List<LogEntry> logs = null;

    public ExceptionTask(
        @NonNull final Context context,
        @NonNull final Uri uri,
        @NonNull final String appId,
        @NonNull final Thread thread,
        @NonNull final Throwable throwable)
    {
        this.context = context;
        this.uri = uri;
        this.appId = appId;
        this.thread = thread;
        this.throwable = throwable;
    }

    @NonNull
    public static ExceptionSink create(
        @NonNull final Context context,
        @NonNull final Uri uri,
        @NonNull final String appId,
        @NonNull final Thread thread,
        @NonNull final Throwable throwable)
    {
        return new ExceptionTask(context, uri, appId, thread, throwable);
    }

    @Override
    public synchronized void setSdkVersion(@NonNull final String api) {
        sdkVersion = api;
    }

    @Override
    public synchronized void setLogs(@NonNull final List<LogEntry> entries) {
        logs = entries;
    }

    @Override
    public void accept(@NonNull final ReportVisitor visitor) {
        visitor.execute(this);
    }

    @Override
    @WorkerThread
    public void run() {

        // Every Throwable, including one raised while building the payload, is swallowed, so
        // reporting a crash never throws out of run.
        try {

            final Callback payload = buildPayload();

            Network.request(context, uri, JsonUtil.fromJsonObject(payload)).send(1, this);

        } catch (Throwable ignore) {}
    }

    @Override
    @NonNull
    public Response onResponse(final int attempt, final boolean isFinal, @NonNull final JsonValue json) {

        // Returns a fresh NetworkResponse whatever the attempt number, final flag or reply body.
        return NetworkResponse.create();
    }

    @NonNull
    public String buildDetails() {

        final Callback details = JsonStore.empty();
        details.setString("kochava_app_id", appId);
        details.setString("thread", thread.getName());

        final String exception = throwable.getClass().getName();
        details.setString("exception", exception);

        final String message = throwable.getMessage();

        if (message != null) {
            details.setString("message", message);
        }

        final StackTraceElement[] stackTraces = throwable.getStackTrace();

        // No frame strings are built for an OutOfMemoryError. Otherwise up to three top frames are
        // kept: a 5-frame trace gives 3 entries and a 2-frame trace gives 2.
        if (!"java.lang.OutOfMemoryError".equals(exception)) {

            final JsonArrayApi stackArray = JsonArrayWrapper.create();

            for (int i = 0; i < Math.min(3, stackTraces.length); i++) {
                // allowDuplicate is true, so repeated frames, as in recursion, are all kept.
                stackArray.addString(stackTraces[i].toString(), true);
            }

            details.setJsonArray("stack", stackArray);
        }

        // SDK version
        if (sdkVersion != null) {
            details.setString("sdk_version", sdkVersion);
        }

        // Android Package
        if (packageName != null) {
            details.setString("pkg", packageName);
        }

        // Platform
        if (platform != null) {
            details.setString("platform", platform);
        }

        // Logs
        if (logs != null) {
            final JsonArrayApi logsArray = JsonArrayWrapper.create();
            for (final LogEntry entry : logs) {
                // Each entry's text is truncated at 200, and duplicates are kept so repeated log
                // lines all appear in order.
                logsArray.addString(
                    StringUtils.truncate(entry.toString(), 200),
                    true
                );
            }
            details.setJsonArray("logs", logsArray);
        }

        // The whole details object becomes one string with a fixed prefix, which buildMessage
        // stores under message as text rather than as a nested object.
        return "sdk.internal " + details.toString();
    }

    @NonNull
    public Callback buildMessage() {

        final Callback message = JsonStore.empty();
        message.setString("message", buildDetails());
        return message;
    }

    /**
     * Synchronized like the setters, so buildDetails reads the optional fields as last set; the
     * resulting payload holds the details string at data.message.
     */
    @NonNull
    public synchronized Callback buildPayload() {

        final Callback payload = JsonStore.empty();
        payload.setString("action", "error");
        payload.setString("kochava_app_id", appId);
        payload.setJsonObject("data", buildMessage());
        return payload;
    }
}
