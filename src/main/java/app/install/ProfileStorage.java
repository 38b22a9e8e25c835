/*
 * Holds the tracker's identity fields in memory and mirrors each one to the KeyValueStore under a
 * "main." key. load reads every stored field back and creates and persists a device id when none
 * exists. It then records this run: the first start time keeps its stored value, the last start
 * time becomes instanceId, and the start count is raised and written back. Each setter updates the
 * field and the store together, and every access is synchronized on the instance. Getters give the
 * field defaults until load has run.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.UUID;

import app.prefs.KeyValueStore;

/**
 * The device and app identity of the tracker profile. Each load counts one start of the tracker;
 * the first start time is the instance id of the first run.
 */
@AnyThread
public final class ProfileStorage
	extends BaseStore
	implements IdentityStore
{
	/**
	 * Written as the last start time on every load, and as the first start time when none is
	 * stored yet.
	 */
	public final long instanceId;

	public boolean deviceIdLimited = false;
	@Nullable
	public String advertisingId = null;
	@Nullable
	public String appIdentifier = null;
	public long installTimeMillis = 0L;
	@Nullable
	public String guid = null;
	public long identityTimeMillis = 0L;
	@NonNull
	public String deviceId = "";
	@Nullable
	public String deviceIdOverride = null;
	@Nullable
	public String appGuidOverride = null;
	public long firstTimeMillis = 0L;
	public long lastTimeMillis = 0L;
	public long startCount = 0L;

	public ProfileStorage(@NonNull final KeyValueStore storage, final long instanceId)
	{
		super(storage);
		this.instanceId = instanceId;
	}

	@Override
	@WorkerThread
	public final synchronized void load()
	{
		// The non-null fallback keeps the unboxing into the boolean field from meeting null when
		// the key is absent, since KeyValueStore returns the fallback then.
		deviceIdLimited = storage.getBoolean("main.device_id_limited", Boolean.FALSE);
		advertisingId = storage.getString("main.advertising_id", null);
		appIdentifier = storage.getString("main.app_identifier", null);
		installTimeMillis = storage.getLong("main.install_time_millis", 0L);
		guid = storage.getString("main.guid", null);
		identityTimeMillis = storage.getLong("main.identity_time_millis", 0L);
		deviceIdOverride = storage.getString("main.device_id_override", null);
		appGuidOverride = storage.getString("main.app_guid_override", null);

		// A missing device id means no earlier load stored one. setDeviceId sets the field and
		// persists it, so later loads read the same id. The new value is the prefix followed by
		// the 32 hex digits of a random UUID with its four dashes removed, 34 characters in all.
		final String storedDeviceId = storage.getString("main.device_id", null);
		if (storedDeviceId == null) {
			setDeviceId("KA" + UUID.randomUUID().toString().replace("-", ""));
		} else {
			deviceId = storedDeviceId;
		}

		// Reading with instanceId as fallback and writing the result back fixes the first start
		// time at the first run's instanceId; later runs read and rewrite that same value.
		firstTimeMillis = storage.getLong("main.first_start_time_millis", instanceId);
		storage.putLong("main.first_start_time_millis", firstTimeMillis);
		lastTimeMillis = instanceId;
		storage.putLong("main.last_start_time_millis", lastTimeMillis);
		// Example: a stored count of 4 becomes 5 on this load. With nothing stored the count
		// becomes 1, which isFirstStart reports as the first start.
		startCount = storage.getLong("main.start_count", 0L) + 1L;
		storage.putLong("main.start_count", startCount);
	}

	@Override
	public final synchronized void setDeviceIdLimited(final boolean value)
	{
		deviceIdLimited = value;
		storage.putBoolean("main.device_id_limited", value);
	}

	@Override
	public final synchronized void setAdvertisingId(@Nullable final String value)
	{
		advertisingId = value;
		// A null advertising id removes the key rather than storing anything, so the next load
		// reads null through the fallback.
		if (value != null) {
			storage.putString("main.advertising_id", value);
		} else {
			storage.remove("main.advertising_id");
		}
	}

	@Override
	public final synchronized void setAppIdentifier(@Nullable final String value)
	{
		appIdentifier = value;
		if (value != null) {
			storage.putString("main.app_identifier", value);
		} else {
			storage.remove("main.app_identifier");
		}
	}

	@Override
	public final synchronized void setInstallTimeMillis(final long value)
	{
		installTimeMillis = value;
		storage.putLong("main.install_time_millis", value);
	}

	@Override
	public final synchronized void setGuid(@NonNull final String value)
	{
		guid = value;
		storage.putString("main.guid", value);
	}

	@Override
	public final synchronized void setIdentityTimeMillis(final long value)
	{
		identityTimeMillis = value;
		storage.putLong("main.identity_time_millis", value);
	}

	@Override
	public final synchronized void setDeviceId(@NonNull final String value)
	{
		deviceId = value;
		storage.putString("main.device_id", value);
	}

	@Override
	@NonNull
	public final synchronized String getDeviceId() { return deviceId; }

	@Override
	@Nullable
	public final synchronized String getAdvertisingId() { return advertisingId; }

	@Override
	public final synchronized boolean isAdTrackingLimited() { return deviceIdLimited; }

	/**
	 * Ready only after a positive install time has been set or loaded; the default 0 means not
	 * yet.
	 */
	@Override
	public final synchronized boolean isAttributionReady() { return installTimeMillis > 0L; }

	@Override
	public final synchronized long getFirstTimeMillis() { return firstTimeMillis; }

	@Override
	public final synchronized long getLastTimeMillis() { return lastTimeMillis; }

	@Override
	@Nullable
	public final synchronized String getInstallGuid() { return guid; }

	@Override
	@Nullable
	public final synchronized String getDeviceIdOverride() { return deviceIdOverride; }

	@Override
	@Nullable
	public final synchronized String getAppGuidOverride() { return appGuidOverride; }

	@Override
	public final synchronized long getStartCount() { return startCount; }

	/**
	 * True before any load (count 0) as well as on the run where load raised the count to 1.
	 */
	@Override
	public final synchronized boolean isFirstStart() { return startCount <= 1L; }
}
