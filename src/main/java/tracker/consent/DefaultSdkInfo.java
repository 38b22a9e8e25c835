/*
 * Supplies the SDK's build stamp, user-agent string and request detail from three public, nullable
 * fields that start out null. Each getter is synchronized on the instance and reads those fields
 * at call time, so values assigned later show up on the next call.
 */
package tracker.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import detail.SdkDetail;
import detail.SdkDetailImpl;
import utils.DateUtils;

import java.util.Collections;
import java.util.Date;

/**
 * Default implementation of the SDK Info interface.
 */
@AnyThread
public final class DefaultSdkInfo implements SdkInfo
{
    /**
     * With appVersion, decides whether the user agent gets a suffix and whether request data is
     * filled in.
     */
    @Nullable
    public String sdkName;
    @Nullable
    public String appVersion;
    @Nullable
    public String detail;

    @NonNull
    public static SdkInfo create() {
        return new DefaultSdkInfo();
    }

    public DefaultSdkInfo() {
        this.sdkName = null;
        this.appVersion = null;
        this.detail = null;
    }

    @Override
    @NonNull
    public synchronized String getBuildStamp() {
        // The stamp is a fixed millisecond timestamp formatted by DateUtils; when detail is set it
        // is appended in parentheses, giving "<date> (extra)" for detail "extra".
        final String formattedDate = DateUtils.formatDate(new Date(1652824915638L));
        return detail == null
                ? formattedDate
                : formattedDate + " (" + detail + ")";
    }

    @Override
    @NonNull
    public synchronized String getUserAgent() {
        String retval = "AndroidTracker 4.1.0";
        // The suffix needs both name and version; with only one of them set the user agent stays
        // the bare prefix.
        if (sdkName != null && appVersion != null) {
            retval += " (" + sdkName + " " + appVersion + ")";
        }
        return retval;
    }

    @Override
    @NonNull
    public synchronized SdkDetail getRequestData() {
        // A missing name or version yields an empty detail rather than a partial one; a null
        // detail becomes an empty string, and both list arguments are always empty.
        if (sdkName == null || appVersion == null) {
            return SdkDetailImpl.createEmpty();
        }
        else {
            final String useDetail = detail == null ? "" : detail;
            return SdkDetailImpl.create(
                    sdkName,
                    appVersion,
                    useDetail,
                    Collections.<String>emptyList(),
                    Collections.<String>emptyList());
        }
    }
}
