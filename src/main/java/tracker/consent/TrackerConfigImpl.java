/*
 * Holds the values the tracker starts with: the context, several identifiers, the referrer,
 * install data and the shared PrivacyState. The rest of the tracker reaches them through
 * TrackerConfig. Every field is final and set once in the constructor. Most getters return a field
 * directly. getAndroidId chooses between two ids, and getStorage builds a store on each call.
 */
package tracker.consent;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import detail.SdkDetail;
import app.core.ReportVisitor;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * Shared config structure.
 */
@AnyThread
public final class TrackerConfigImpl implements TrackerConfig {

    /**
     * Filled from the startMillis argument of create.
     */
    public final long installTime;

    @NonNull
    public final PrivacyState state;
    @NonNull
    public final Context context;
    @NonNull
    public final String packageName;
    @NonNull
    public final ReportVisitor sdkInfo;
    @NonNull
    public final String sdkName;
    @NonNull
    public final String deviceId;
    @NonNull
    public final String appGuid;

    /**
     * Read together with instantAppId when getAndroidId picks which id to return.
     */
    public final boolean instantApp;

    @Nullable
    public final String androidId;
    @Nullable
    public final String instantAppId;
    @Nullable
    public final String referrer;
    @Nullable
    public final SdkDetail installData;

    /**
     * Passes its arguments in the same order to the constructor, where startMillis becomes
     * installTime and token becomes the app GUID.
     */
    @NonNull
    public static TrackerConfig create(
            final long startMillis,
            final long id,
            @NonNull final Context context,
            @Nullable final String androidId,
            @Nullable final String instantAppId,
            @Nullable final String referrer,
            final @NonNull ReportVisitor sdkInfo,
            @NonNull final String packageName,
            @NonNull final String token,
            @NonNull final String deviceId,
            final boolean instantApp,
            @NonNull final String sdkName,
            @NonNull final PrivacyState state,
            @Nullable final SdkDetail installData)
    {
        return new TrackerConfigImpl(
                startMillis,
                id,
                context,
                androidId,
                instantAppId,
                referrer,
                sdkInfo,
                packageName,
                token,
                deviceId,
                instantApp,
                sdkName,
                state,
                installData);
    }

    public TrackerConfigImpl(
            final long installTime,
            final long sessionId,
            @NonNull final Context context,
            @Nullable final String androidId,
            @Nullable final String instantAppId,
            @Nullable final String referrer,
            @NonNull final ReportVisitor sdkInfo,
            @NonNull final String packageName,
            @NonNull final String token,
            @NonNull final String deviceId,
            final boolean instantApp,
            @NonNull final String sdkName,
            @NonNull final PrivacyState state,
            @Nullable final SdkDetail installData)
    {
        this.installTime = installTime;
        this.context = context;
        this.androidId = androidId;
        this.instantAppId = instantAppId;
        this.referrer = referrer;
        this.sdkInfo = sdkInfo;
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.instantApp = instantApp;
        this.sdkName = sdkName;
        this.state = state;
        this.installData = installData;
        // The token argument is kept under the app GUID name and returned by getAppGuid.
        this.appGuid = token;
    }

    @Override
    @NonNull
    public PrivacyState getState() {

        return state;
    }

    @Override
    @NonNull
    public ReportVisitor getSdkInfo() {
        return sdkInfo;
    }

    @Override
    @Nullable
    public SdkDetail getInstallData() {
        return installData;
    }

    @Override
    @NonNull
    public String getSdkName() {
        return sdkName;
    }

    @Override
    @Nullable
    public String getAndroidId() {
        // The instant app id is returned only when the app is an instant app and that id is
        // non-null. Otherwise the android id is returned, and it may itself be null. Example:
        // instantApp true with instantAppId null returns androidId.
        return hasInstantAppId() && instantApp ? instantAppId : androidId;
    }

    @Override
    @Nullable
    public String getReferrer() {
        return referrer;
    }

    @Override
    public long getInstallTime() {
        return installTime;
    }

    @Override
    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean hasInstantAppId() {
        // Checks only for null; any non-null value counts as present.
        return instantAppId != null;
    }

    @Override
    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isInstantApp() {
        return instantApp;
    }

    @Override
    @NonNull
    public String getAppGuid() {
        return appGuid;
    }

    @Override
    @NonNull
    public KeyValueStore getStorage() {
        // Builds the store from the context, the report visitor and a fixed profile store name on
        // every call, instead of keeping one in a field.
        return StoreFactory.build(context, sdkInfo, "com.kochava.tracker.tracker.profile");
    }
}
