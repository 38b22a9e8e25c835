/*
 * Holds the attribution values in fields and writes each change through to the shared
 * KeyValueStore under "attribution." keys. Call load first: until it runs, the getters return the
 * field defaults and not the stored values. Every method is synchronized on the instance. Of the
 * state checks, started is the enabled flag, ready means an update time above zero was set, and
 * pending means enabled but with no update yet.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.prefs.KeyValueStore;
import app.storage.Callback;
import app.storage.JsonArrayApi;
import app.storage.JsonArrayWrapper;
import app.storage.JsonStore;

/**
 * The attribution state of the tracker profile: whether it is enabled, when it was last updated,
 * and the attribution data with its config.
 */
@AnyThread
public final class AttributionState
	extends BaseStore
	implements ProfileStateHolder
{
	public boolean enabled = false;
	public long lastUpdateMillis = 0L;
	public boolean limitAdTracking = false;
	@Nullable
	public String deviceId = null;
	@NonNull
	public Callback callback = JsonStore.empty();

	public AttributionState(@NonNull final KeyValueStore storage) { super(storage); }

	@Override
	@WorkerThread
	public final synchronized void load()
	{
		// Missing keys fall back to disabled, time 0, no ad-tracking limit and no device id.
		enabled = storage.getBoolean("attribution.enabled", Boolean.FALSE);
		lastUpdateMillis = storage.getLong("attribution.last_update_millis", 0L);
		limitAdTracking = storage.getBoolean("attribution.limit_ad_tracking", Boolean.FALSE);
		deviceId = storage.getString("attribution.device_id", null);
		callback = storage.getObject("attribution.data", true);
	}

	@Override
	public final synchronized boolean isStarted() { return enabled; }

	@Override
	public final synchronized boolean isReady() { return lastUpdateMillis > 0L; }

	@Override
	public final synchronized boolean isPending() { return enabled && lastUpdateMillis <= 0L; }

	@Override
	@Nullable
	public final synchronized String getToken() { return deviceId; }

	/**
	 * Hands out callback.copy() instead of the held object. setCallback, by contrast, keeps the
	 * very object it is given.
	 */
	@Override
	@NonNull
	public final synchronized Callback getCallback() { return callback.copy(); }

	@Override
	public final synchronized void setCallback(@NonNull final Callback attributionCallback)
	{
		callback = attributionCallback;
		storage.putObject("attribution.data", attributionCallback);
	}

	@Override
	public final synchronized JsonArrayApi getConfig()
	{
		// Read from the "config" entry of the attribution data, with a new JsonArrayWrapper as the
		// fallback value, so the result changes whenever setCallback replaces the data.
		return callback.getOr("config", JsonArrayWrapper.create());
	}

	@Override
	public final synchronized void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
		storage.putBoolean("attribution.enabled", enabled);
	}

	@Override
	public final synchronized void setLastUpdate(final long lastUpdateEpochMillis)
	{
		lastUpdateMillis = lastUpdateEpochMillis;
		storage.putLong("attribution.last_update_millis", lastUpdateEpochMillis);
	}

	@Override
	public final synchronized void setLimitAdTracking(final boolean limitAdTracking)
	{
		this.limitAdTracking = limitAdTracking;
		storage.putBoolean("attribution.limit_ad_tracking", limitAdTracking);
	}

	@Override
	public final synchronized void setDeviceId(@Nullable final String id)
	{
		deviceId = id;
		// A null id removes the key instead of storing a value, so a later load gets the null
		// default back.
		if (id != null) {
			storage.putString("attribution.device_id", id);
		} else {
			storage.remove("attribution.device_id");
		}
	}
}
