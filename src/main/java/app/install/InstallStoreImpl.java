/*
 * Holds the install values in fields guarded by the instance lock and mirrors each one to a
 * KeyValueStore under an "install." key. load() reads every key back, passing stored objects to a
 * static method of the matching model class, and sets a nullable field to null when its key is
 * absent. Each setter assigns the field and then writes or removes the key inside one synchronized
 * call, so no other call on this store runs between the two steps. Getters return the field
 * itself, except the identity link and custom identifiers, which are returned through copy().
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import attribution.InstallAttributionResponseApi;
import app.deeplink.ContextProvider;
import app.storage.Callback;
import app.storage.JsonStore;
import huaweireferrer.HuaweiReferrerApi;
import installreferrer.InstallReferrerApi;
import lastinstall.LastInstallApi;
import payload.PayloadApi;
import app.prefs.KeyValueStore;

import com.kochava.tracker.attribution.internal.InstallAttributionResponse;
import com.kochava.tracker.deeplinks.internal.InstantAppDeeplink;
import com.kochava.tracker.huaweireferrer.internal.HuaweiReferrer;
import com.kochava.tracker.install.internal.LastInstall;
import com.kochava.tracker.installreferrer.internal.InstallReferrer;
import com.kochava.tracker.payload.internal.Payload;

/**
 * Keeps the install values and persists each change to storage.
 */
@AnyThread
public final class InstallStoreImpl
	extends BaseStore
	implements InstallStore
{
	/**
	 * Null means no payload. A non-null value makes hasSentOrPayload true even when nothing has
	 * been sent.
	 */
	@Nullable
	public PayloadApi payload = null;
	/**
	 * Default from LastInstall.OXXO6O6() until load() or setLastInstall replaces it.
	 */
	@NonNull
	public LastInstallApi lastInstall = LastInstall.OXXO6O6();

	/**
	 * Zero means unsent. hasBeenSent tests for a value above 0, so 0 or any negative value counts
	 * as not sent.
	 */
	public long sentTimeMillis = 0L;
	public long sentCount = 0L;

	public boolean updateWatchlistInitialized = false;
	/**
	 * Starts as JsonStore.empty() and is stored and loaded as a raw Callback, without a model
	 * wrapper.
	 */
	@NonNull
	public Callback updateWatchlist = JsonStore.empty();

	public boolean appLimitAdTracking = false;

	/**
	 * getIdentityLink hands out identityLink.copy(), not this reference; the same holds for
	 * customDeviceIdentifiers.
	 */
	@NonNull
	public Callback identityLink = JsonStore.empty();
	@NonNull
	public Callback customDeviceIdentifiers = JsonStore.empty();

	@NonNull
	public InstallAttributionResponseApi attribution = InstallAttributionResponse.OXXO6X6();

	@Nullable
	public InstallReferrerApi installReferrer = null;

	@Nullable
	public HuaweiReferrerApi huaweiReferrer = null;

	@Nullable
	public ContextProvider instantAppDeeplink = null;

	public InstallStoreImpl(@NonNull final KeyValueStore storage) { super(storage); }

	/**
	 * Keys whose field may be null are read with getObject(key, false) and null-checked. Keys for
	 * non-null fields are read with true and used directly. Because every field is reassigned,
	 * calling load() again drops any value whose key has been removed.
	 */
	@Override
	@WorkerThread
	public final synchronized void load()
	{
		final Callback payloadCallback = storage.getObject("install.payload", false);
		// A stored payload is rebuilt through Payload.OXXOOOX. With no key the field becomes null,
		// which keeps hasSentOrPayload tied to the send time.
		payload = payloadCallback != null ? Payload.OXXOOOX(payloadCallback) : null;

		lastInstall = LastInstall.OXXO6OX(storage.getObject("install.last_install_info", true));

		// The default of 0 keeps hasBeenSent false on a first run with no stored time.
		sentTimeMillis = storage.getLong("install.sent_time_millis", 0L);
		sentCount = storage.getLong("install.sent_count", 0L);

		updateWatchlistInitialized =
			storage.getBoolean("install.update_watchlist_initialized", Boolean.FALSE);
		// Stored as a Callback, so it is assigned as read, with no model conversion.
		updateWatchlist = storage.getObject("install.update_watchlist", true);

		appLimitAdTracking = storage.getBoolean("install.app_limit_ad_tracking", Boolean.FALSE);

		identityLink = storage.getObject("install.identity_link", true);
		customDeviceIdentifiers = storage.getObject("install.custom_device_identifiers", true);

		attribution =
			InstallAttributionResponse.OXXO6X(storage.getObject("install.attribution", true));

		final Callback installReferrerCallback =
			storage.getObject("install.install_referrer", false);
		// Resetting to null in the else branch means a second load() does not keep a referrer
		// whose key was removed. The Huawei referrer and deeplink blocks below follow the same
		// rule.
		if (installReferrerCallback != null) {
			installReferrer = InstallReferrer.OXXO6XX(installReferrerCallback);
		} else {
			installReferrer = null;
		}

		final Callback huaweiReferrerCallback =
			storage.getObject("install.huawei_referrer", false);
		if (huaweiReferrerCallback != null) {
			huaweiReferrer = HuaweiReferrer.OXXO6X(huaweiReferrerCallback);
		} else {
			huaweiReferrer = null;
		}

		final Callback instantAppDeeplinkCallback =
			storage.getObject("install.instant_app_deeplink", false);
		if (instantAppDeeplinkCallback != null) {
			instantAppDeeplink = InstantAppDeeplink.OXXO6OO(instantAppDeeplinkCallback);
		} else {
			instantAppDeeplink = null;
		}
	}

	@Override
	public final synchronized void setSentCount(final long sentCount)
	{
		this.sentCount = sentCount;
		storage.putLong("install.sent_count", sentCount);
	}

	/**
	 * Persists attribution.toCallback(), not the object. load() must then rebuild it through
	 * InstallAttributionResponse.OXXO6X.
	 */
	@Override
	public final synchronized void setAttribution(@NonNull final InstallAttributionResponseApi attribution)
	{
		this.attribution = attribution;
		storage.putObject("install.attribution", this.attribution.toCallback());
	}

	/**
	 * Null removes "install.payload" instead of writing a value, so the key is absent on the next
	 * load() and payload comes back as null.
	 */
	@Override
	public final synchronized void setPayload(@Nullable final PayloadApi payload)
	{
		this.payload = payload;
		if (this.payload != null) {
			storage.putObject("install.payload", this.payload.toCallback());
		} else {
			storage.remove("install.payload");
		}
	}

	@Override
	public final synchronized void setLastInstall(@NonNull final LastInstallApi lastInstall)
	{
		this.lastInstall = lastInstall;
		storage.putObject("install.last_install_info", this.lastInstall.toCallback());
	}

	@Override
	public final synchronized void setSentTimeMillis(final long sentTimeMillis)
	{
		this.sentTimeMillis = sentTimeMillis;
		storage.putLong("install.sent_time_millis", this.sentTimeMillis);
	}

	@Override
	public final synchronized void setUpdateWatchlistInitialized(
		final boolean updateWatchlistInitialized)
	{
		this.updateWatchlistInitialized = updateWatchlistInitialized;
		storage.putBoolean("install.update_watchlist_initialized",
			this.updateWatchlistInitialized);
	}

	/**
	 * Unlike the typed setters, the Callback is stored as given and no toCallback() conversion
	 * runs.
	 */
	@Override
	public final synchronized void setUpdateWatchlist(@NonNull final Callback updateWatchlist)
	{
		this.updateWatchlist = updateWatchlist;
		storage.putObject("install.update_watchlist", this.updateWatchlist);
	}

	@Override
	public final synchronized void setAppLimitAdTracking(final boolean appLimitAdTracking)
	{
		this.appLimitAdTracking = appLimitAdTracking;
		storage.putBoolean("install.app_limit_ad_tracking", this.appLimitAdTracking);
	}

	@Override
	public final synchronized void setIdentityLink(@NonNull final Callback idLink)
	{
		this.identityLink = idLink;
		storage.putObject("install.identity_link", this.identityLink);
	}

	@Override
	public final synchronized void setCustomDeviceIdentifiers(
		@NonNull final Callback customDeviceIdentifiers)
	{
		this.customDeviceIdentifiers = customDeviceIdentifiers;
		storage.putObject("install.custom_device_identifiers", this.customDeviceIdentifiers);
	}

	@Override
	public final synchronized void setInstallReferrer(@Nullable final InstallReferrerApi installReferrer)
	{
		this.installReferrer = installReferrer;
		if (this.installReferrer != null) {
			storage.putObject("install.install_referrer", this.installReferrer.toCallback());
		} else {
			storage.remove("install.install_referrer");
		}
	}

	@Override
	public final synchronized void setHuaweiReferrer(@Nullable final HuaweiReferrerApi huaweiReferrer)
	{
		this.huaweiReferrer = huaweiReferrer;
		if (this.huaweiReferrer != null) {
			storage.putObject("install.huawei_referrer", this.huaweiReferrer.toCallback());
		} else {
			storage.remove("install.huawei_referrer");
		}
	}

	/**
	 * Persists getDataSource() of the provider. load() rebuilds a ContextProvider from that data
	 * through InstantAppDeeplink.OXXO6OO.
	 */
	@Override
	public final synchronized void setInstantAppDeeplink(@Nullable final ContextProvider deeplink)
	{
		this.instantAppDeeplink = deeplink;
		if (this.instantAppDeeplink != null) {
			storage.putObject("install.instant_app_deeplink", this.instantAppDeeplink.getDataSource());
		} else {
			storage.remove("install.instant_app_deeplink");
		}
	}

	@Override
	public final synchronized boolean hasBeenSent()
	{
		// Example: a stored time of 1700 gives true, while 0 gives false regardless of sentCount.
		return sentTimeMillis > 0L;
	}

	@Override
	@Nullable
	public final synchronized PayloadApi getPayload() { return payload; }

	@Override
	@NonNull
	public final synchronized LastInstallApi getLastInstall() { return lastInstall; }

	@Override
	public final synchronized long getSentTimeMillis() { return sentTimeMillis; }

	@Override
	public final synchronized long getSentCount() { return sentCount; }

	@Override
	public final synchronized boolean isUpdateWatchlistInitialized()
	{
		return updateWatchlistInitialized;
	}

	@Override
	@NonNull
	public final synchronized Callback getUpdateWatchlist()
	{
		return updateWatchlist;
	}

	@Override
	public final synchronized boolean isAppLimitAdTracking() { return appLimitAdTracking; }

	/**
	 * Returns a copy from copy(), so callers work on that result rather than the held field.
	 */
	@Override
	@NonNull
	public final synchronized Callback getIdentityLink() { return identityLink.copy(); }

	@Override
	@NonNull
	public final synchronized Callback getCustomDeviceIdentifiers()
	{
		return customDeviceIdentifiers.copy();
	}

	@Override
	@NonNull
	public final synchronized InstallAttributionResponseApi getAttribution() { return attribution; }

	@Override
	@Nullable
	public final synchronized InstallReferrerApi getInstallReferrer() { return installReferrer; }

	@Override
	@Nullable
	public final synchronized HuaweiReferrerApi getHuaweiReferrer() { return huaweiReferrer; }

	@Override
	@Nullable
	public final synchronized ContextProvider getInstantAppDeeplink() { return instantAppDeeplink; }

	@Override
	public final synchronized boolean hasSentOrPayload()
	{
		// Calls synchronized getters while already holding the same lock, which does not block
		// because Java monitors are reentrant. Example: sentTimeMillis 0 with a non-null payload
		// gives true.
		return hasBeenSent() || getPayload() != null;
	}
}
