package app.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.install.PrivacyConsentStoreImpl;
import app.prefs.KeyValueStore;
import app.storage.Callback;

import com.kochava.tracker.privacy.internal.OXXO66X_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionTrackerTest {

    @Test
    public void firstStartKeepsDeviceIdAndResolvesInstallAttribution() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AttributionTracker.getInstance().start(context, "test-guid");
        String deviceId = AttributionTracker.getInstance().getDeviceId();
        assertTrue(deviceId, deviceId.startsWith("KA"));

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

    @Test
    public void consentIsKeptAndItsFirstTimePinned() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("consent-test", Context.MODE_PRIVATE);
        KeyValueStore storage = new KeyValueStore(prefs);

        PrivacyConsentStoreImpl first = new PrivacyConsentStoreImpl(storage, 1000L);
        first.load();
        assertEquals(OXXO66X_2.NOT_ANSWERED, first.getConsentState());
        first.setConsentState(OXXO66X_2.DECLINED);

        PrivacyConsentStoreImpl later = new PrivacyConsentStoreImpl(storage, 2000L);
        later.load();
        assertEquals(OXXO66X_2.DECLINED, later.getConsentState());
        assertEquals(1000L, later.getConsentStateTimeMillis());
    }
}
