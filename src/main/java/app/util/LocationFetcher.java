/*
 * Delivers either one latitude and longitude pair or one error to the callback, which must be set
 * through setCallback before start, because finish calls it without a null check. start first
 * takes the newest last-known fix of the network and GPS providers; without one, it asks the first
 * enabled provider for a single update on the main looper and posts a 15 s timeout on a
 * main-looper handler. Every path ends in finish, whose done flag lets only the first outcome
 * through and which cancels the pending timeout.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dravano.platform.base.BaseApplication;

/**
 * One position fix: the newest last-known location of the network or GPS provider, else one
 * update from the first enabled one, given up after 15 s. The caller has checked the location
 * permission. Errors come back with code "1000".
 */
public class LocationFetcher {

    public interface LocationCallback {
        void onLocation(double lat, double lng);

        void onError(String code, String msg);
    }

    private static final long TIMEOUT_MS = 15_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationCallback callback;
    private boolean done;

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        LocationManager manager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                // Keeps the fix with the later timestamp: a network fix at time 1000 and a GPS fix
                // at 2000 leave the GPS one.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                finish(best, null);
                return;
            }
            // Network is preferred when both providers are enabled; the result is null when
            // neither is.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                finish(null, "no location provider is enabled");
                return;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unregisters before reporting, so no further update reaches this listener.
                    manager.removeUpdates(this);
                    finish(location, null);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            handler.postDelayed(() -> {
                // Runs only if no update arrived first, since finish clears every post on this
                // handler.
                manager.removeUpdates(listener);
                finish(null, "location timed out");
            }, TIMEOUT_MS);
        } catch (RuntimeException e) {
            // Covers runtime failures such as a SecurityException from the manager; a null message
            // is reported as the text "null".
            finish(null, String.valueOf(e.getMessage()));
        }
    }

    private void finish(Location location, String error) {
        if (done) {
            return;
        }
        // done is never reset, so each instance reports at most once.
        done = true;
        handler.removeCallbacksAndMessages(null);
        if (location != null) {
            callback.onLocation(location.getLatitude(), location.getLongitude());
        } else {
            callback.onError("1000", error);
        }
    }
}
