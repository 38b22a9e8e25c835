package app.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
        String deviceId = AttributionTracker.getInstance().getDeviceId();
        assertTrue(deviceId, deviceId.startsWith("KA"));
        // The app keeps it as the Kochava id of its third-party ids.
        assertEquals(deviceId, DeviceParams.appName);

        KeyValueStore profile = new KeyValueStore(
                context.getSharedPreferences("com.kochava.tracker.tracker.profile", Context.MODE_PRIVATE));
        assertEquals(deviceId, profile.getString("main.device_id", null));

        // The deferred deeplink job of the first start asks for the install attribution.
        Callback attribution = null;
        for (int i = 0; i < 100 && (attribution == null || !attribution.getBoolean("retrieved", false)); i++) {
            Thread.sleep(50);
            attribution = profile.getObject("install.attribution", false);
        }
        assertTrue(attribution.getBoolean("retrieved", false));
        assertTrue(attribution.getBoolean("first_install", false));
    }
}
