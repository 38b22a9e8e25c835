/*
 * Sends one HTTP request and retries it. send calls fetch once per attempt; fetch returns parsed
 * JSON, or null for any failure, and each non-null answer goes to the callback, whose Response
 * decides whether to stop. The outcome is wrapped in a NetworkResponse that carries the accepted
 * answer or an empty JSON object.
 */
package network;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.storage.JsonArrayWrapper;
import app.storage.JsonStore;
import app.storage.JsonUtil;
import app.storage.JsonValue;

/**
 * One tracker request: a JSON POST to the uri, or a GET when there is no body, tried up to the
 * given number of times until the callback accepts an answer.
 */
public final class Network {
    @NonNull
    public final Context context;
    @NonNull
    public final Uri uri;
    @Nullable
    public final JsonValue body;

    private Network(@NonNull final Context context, @NonNull final Uri uri, @Nullable final JsonValue body) {
        this.context = context;
        this.uri = uri;
        this.body = body;
    }

    @NonNull
    public static Network request(@NonNull final Context context, @NonNull final Uri uri, @Nullable final JsonValue body) {
        return new Network(context, uri, body);
    }

    @WorkerThread
    @NonNull
    public NetworkResponse send(final int attempts, @NonNull final NetworkCallback callback) {
        // At least one attempt runs even when attempts is 0 or negative, and the attempts follow
        // one another with no pause between them.
        for (int attempt = 1; attempt <= Math.max(1, attempts); attempt++) {
            // With attempts 3, attempts 1 and 2 are not final and attempt 3 is; with attempts 0,
            // the single attempt is final because 1 >= 0.
            final boolean isFinal = attempt >= attempts;
            final JsonValue answer = fetch();
            // A failed fetch skips the callback entirely, so the callback only ever sees answers
            // that were parsed.
            if (answer == null) {
                continue;
            }
            if (callback.onResponse(attempt, isFinal, answer).isSuccess()) {
                return new NetworkResponse(true, answer);
            }
        }
        // Reached when every fetch failed or the callback rejected every answer.
        return new NetworkResponse(false, JsonUtil.fromStore(JsonStore.empty()));
    }

    /** The server's JSON answer, or null when the request failed. */
    @Nullable
    private JsonValue fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // With no body the connection keeps HttpURLConnection's default GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(String.valueOf(body.getRawValue()).getBytes(StandardCharsets.UTF_8));
                }
            }
            final int code = connection.getResponseCode();
            // Any status outside 2xx counts as a failure, and the error stream is closed before
            // returning.
            if (code < 200 || code >= 300) {
                final InputStream error = connection.getErrorStream();
                if (error != null) {
                    error.close();
                }
                return null;
            }
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                final byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two reads stays intact.
            final String text = buffer.toString("UTF-8").trim();
            // An answer that starts with "[" is parsed as an array; anything else is parsed as an
            // object, and an empty body is treated as "{}".
            if (text.startsWith("[")) {
                return JsonUtil.valueOf(JsonArrayWrapper.parse(text, true));
            }
            return JsonUtil.fromStore(JsonStore.parseJson(text.isEmpty() ? "{}" : text));
        } catch (Exception e) {
            // Any exception, from connecting through parsing, becomes a null answer.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
