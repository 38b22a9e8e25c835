/*
 * Checks the attribution tracker started in this test's process. It keeps a device id, stores that
 * id in the tracker's own profile preferences, resolves the install attribution, and reports an
 * exception thrown on one of its worker threads. A static block installs a URL handler for the
 * attribution: scheme. Its connections record each URL and request body into sent, then answer 200
 * with "{}", so no tracker traffic leaves the process. Both tests poll for asynchronous results
 * for up to about five seconds, 100 tries of 50 ms each.
 */
package app.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cache.CacheManager;
import app.storage.JsonStore;

import app.config.DeviceParams;
import app.prefs.KeyValueStore;
import app.storage.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tracker is started once per process by the app's own start (BelsaVanApplication.initKochava),
 * so this class runs in a sandbox of its own: its process starts the tracker here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.attribution")
public class AttributionTrackerTest {

    @Test
    public void appStartKeepsTheDeviceIdAndResolvesTheInstallAttribution() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The tracker is already running from the app's start, so the id can be read without
        // starting it here.
        String deviceId = AttributionTracker.getInstance().getDeviceId();
        assertTrue(deviceId, deviceId.startsWith("KA"));
        // The app keeps it as the Kochava id of its third-party ids.
        assertEquals(deviceId, DeviceParams.appName);

        // Reads the tracker's own preference file, to show the id was persisted under
        // main.device_id and not only held in memory.
        KeyValueStore profile = new KeyValueStore(
                context.getSharedPreferences("com.kochava.tracker.tracker.profile", Context.MODE_PRIVATE));
        assertEquals(deviceId, profile.getString("main.device_id", null));

        // The deferred deeplink job of the first start asks for the install attribution.
        Callback attribution = null;
        // The loop ends once the stored attribution exists and is marked retrieved, or after 100
        // waits of 50 ms each.
        for (int i = 0; i < 100 && (attribution == null || !attribution.getBoolean("retrieved", false)); i++) {
            Thread.sleep(50);
            attribution = profile.getObject("install.attribution", false);
        }
        assertTrue(attribution.getBoolean("retrieved", false));
        assertTrue(attribution.getBoolean("first_install", false));
    }

    /** What the app sends to the attribution service's endpoints (scheme attribution:), which stand in absent. */
    static final List<String> sent = new ArrayList<>();

    static {
        // Returning null for any other protocol leaves the default handlers in place. The JVM
        // accepts only one factory per process, which is why this runs once per class load.
        URL.setURLStreamHandlerFactory(protocol -> !"attribution".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    // Collects whatever the tracker writes as the request body.
                    final ByteArrayOutputStream body = new ByteArrayOutputStream();

                    @Override public OutputStream getOutputStream() { return body; }
                    // The request is recorded when the response code is asked for, because by then
                    // the body has been written. Each entry is the URL, a space, then the body.
                    @Override public int getResponseCode() { synchronized (sent) { sent.add(url + " " + body); } return 200; }
                    @Override public InputStream getInputStream() { return new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)); }
                    @Override public void connect() {}
                    @Override public void disconnect() {}
                    @Override public boolean usingProxy() { return false; }
                };
            }
        });
    }

    @Test
    public void anErrorOnATrackerThreadIsSentAsAnSdkCrashReport() throws Exception {
        // Touching the instance makes sure the tracker is running before a task fails on its
        // executor.
        AttributionTracker.getInstance().getDeviceId();
        CacheManager.getCache().execute(() -> {
            throw new IllegalStateException("broken task");
        });
        String report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(50);
            synchronized (sent) {
                for (String s : sent) if (s.startsWith("attribution://error ")) report = s.substring(20);
            }
        }
        Callback payload = JsonStore.parseJson(report);
        assertEquals(report, "error", payload.getString("action", null));
        String message = payload.getStore("data", true).getString("message", null);
        assertTrue(message, message.startsWith("sdk.internal "));
        // 13 skips "sdk.internal " and leaves the JSON details of the crash.
        Callback details = JsonStore.parseJson(message.substring(13));
        assertEquals("TrackerWorker", details.getString("thread", null));
        assertEquals("broken task", details.getString("message", null));
        assertEquals("AndroidTracker 4.1.0", details.getString("sdk_version", null));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), details.getString("pkg", null));
        // The report's stack array is expected to hold exactly three entries.
        assertEquals(3, details.getStoreOrNull("stack", true).length());
    }
}
