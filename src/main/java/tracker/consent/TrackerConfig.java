package tracker.consent;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import detail.SdkDetail;
import app.core.ReportVisitor;
import app.prefs.KeyValueStore;

/**
 * Shared configuration structure.
 */
@AnyThread
public interface TrackerConfig
{
    /**
     * @return State object.
     */
    @NonNull PrivacyState getState();

    /**
     * Returns the report visitor.
     *
     * @return The {@link ReportVisitor}.
     */
    @NonNull ReportVisitor getSdkInfo();

    /**
     * Returns the install data if present.
     * May be null.
     *
     * @return The install data if present.
     */
    @Nullable SdkDetail getInstallData();

    /**
     * Returns the sdk name.
     *
     * @return The sdk name.
     */
    @NonNull String getSdkName();

    /**
     * Returns the android id if present.
     * May be null.
     *
     * @return The android id.
     */
    @Nullable String getAndroidId();

    /**
     * Returns the install referrer if present.
     * May be null.
     *
     * @return The install referrer if present.
     */
    @Nullable String getReferrer();

    /**
     * Returns the install time.
     *
     * @return The install time.
     */
    long getInstallTime();

    /**
     * Returns the device identifier.
     *
     * @return The device identifier.
     */
    @NonNull String getDeviceId();

    /**
     * Returns true if the instant app id is present.
     *
     * @return True if the instant app id is present.
     */
    boolean hasInstantAppId();

    /**
     * Returns the package name.
     *
     * @return The package name.
     */
    @NonNull String getPackageName();

    /**
     * Returns the context.
     *
     * @return The {@link Context}.
     */
    @NonNull Context getContext();

    /**
     * Returns true if this app is an instant app.
     *
     * @return True if this app is an instant app.
     */
    boolean isInstantApp();

    /** The app GUID the tracker was started with. */
    @NonNull String getAppGuid();

    /** The profile's store. */
    @NonNull KeyValueStore getStorage();
}
