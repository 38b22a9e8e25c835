package app.install;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Applies the limit-ad-tracking setting across the profile's stores.
 */
public final class ProfileUpdater
{
	private ProfileUpdater() {}

	/** Drops the advertising id and marks the install and the attribution as limited. */
	@WorkerThread
	public static void handleLimitAdTracking(
		@NonNull final Context context,
		final long instanceId,
		@NonNull final IdentityStore identity,
		@NonNull final InstallStore install,
		@NonNull final ProfileStateHolder profile)
	{
		identity.setAdvertisingId(null);
		install.setAppLimitAdTracking(true);
		profile.setLimitAdTracking(true);
		profile.setLastUpdate(instanceId);
	}
}
