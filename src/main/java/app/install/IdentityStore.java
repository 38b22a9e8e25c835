/*
 * Declares the identity values an install keeps: device and advertising identifiers, the
 * ad-tracking limit, GUIDs and their overrides, install and identity times, a start count and a
 * first-start flag. Like the other stores, it is refilled from storage through load(), which is
 * marked for worker threads.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface IdentityStore
	extends Loadable
{
	void setDeviceIdLimited(boolean value);

	void setAdvertisingId(@Nullable String value);

	void setAppIdentifier(@Nullable String value);

	void setInstallTimeMillis(final long value);

	void setGuid(@NonNull String value);

	void setIdentityTimeMillis(final long value);

	void setDeviceId(@NonNull String value);

	@NonNull
	String getDeviceId();

	@Nullable
	String getAdvertisingId();

	boolean isAdTrackingLimited();

	boolean isAttributionReady();

	long getFirstTimeMillis();

	long getLastTimeMillis();

	@Nullable
	String getInstallGuid();

	@Nullable
	String getDeviceIdOverride();

	@Nullable
	String getAppGuidOverride();

	long getStartCount();

	boolean isFirstStart();
}
