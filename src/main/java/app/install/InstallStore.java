/*
 * Declares the install-level state: send time and count, the payload, last-install info,
 * attribution, referrer data, an instant-app deeplink and several Callback-valued settings such as
 * the update watchlist and identity link. Each value has a setter and a getter, and the whole set
 * is refilled through load(). InstallStoreImpl backs every setter with a storage write.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attribution.InstallAttributionResponseApi;
import app.deeplink.ContextProvider;
import app.storage.Callback;
import huaweireferrer.HuaweiReferrerApi;
import installreferrer.InstallReferrerApi;
import lastinstall.LastInstallApi;
import payload.PayloadApi;

@AnyThread
public interface InstallStore
	extends Loadable
{
	void setSentCount(long sentCount);

	void setAttribution(@NonNull InstallAttributionResponseApi attribution);

	/**
	 * Null is accepted here and by the referrer and deeplink setters; InstallStoreImpl then
	 * removes the stored key instead of writing a value.
	 */
	void setPayload(@Nullable PayloadApi payload);

	void setLastInstall(@NonNull LastInstallApi lastInstall);

	void setSentTimeMillis(long sentTimeMillis);

	void setUpdateWatchlistInitialized(boolean updateWatchlistInitialized);

	void setUpdateWatchlist(@NonNull Callback watchlist);

	void setAppLimitAdTracking(boolean appLimitAdTracking);

	void setIdentityLink(@NonNull Callback identityLink);

	void setCustomDeviceIdentifiers(@NonNull Callback customDeviceIdentifiers);

	void setInstallReferrer(@Nullable InstallReferrerApi installReferrer);

	void setHuaweiReferrer(@Nullable HuaweiReferrerApi huaweiReferrer);

	void setInstantAppDeeplink(@Nullable ContextProvider deeplink);

	/**
	 * In InstallStoreImpl this is true only for a send time above zero.
	 */
	boolean hasBeenSent();

	@Nullable
	PayloadApi getPayload();

	@NonNull
	LastInstallApi getLastInstall();

	/**
	 * In InstallStoreImpl this is true when a send has been recorded or a payload is held. Either
	 * condition alone is enough.
	 */
	boolean hasSentOrPayload();

	long getSentTimeMillis();

	long getSentCount();

	boolean isUpdateWatchlistInitialized();

	@NonNull
	Callback getUpdateWatchlist();

	boolean isAppLimitAdTracking();

	@NonNull
	Callback getIdentityLink();

	@NonNull
	Callback getCustomDeviceIdentifiers();

	@NonNull
	InstallAttributionResponseApi getAttribution();

	@Nullable
	InstallReferrerApi getInstallReferrer();

	@Nullable
	HuaweiReferrerApi getHuaweiReferrer();

	@Nullable
	ContextProvider getInstantAppDeeplink();
}
