/*
 * Reads facts about the installed app and the device, checks whether a context's Activity is still
 * usable, and opens links. The version readers share packageInfo, which looks up this package and
 * maps a failed lookup to null, so they return 0 or an empty string instead of throwing. Helpers
 * without a context argument use the application context from BaseApplication.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.dravano.platform.base.BaseApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * 应用与设备工具类
 */
public class DeviceUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // A failed package lookup gives 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** A manifest meta-data value of the application, or "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed, or metaData comes back null; non-text values such as
            // numbers are returned through toString.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object v = meta == null ? null : meta.get(key);
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsName(Context context) {
        // The context is not used, and the result is fixed.
        return "Android";
    }

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static Vibrator getVibrator() {
        return (Vibrator) BaseApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static Vibrator vibrator() {
        return getVibrator();
    }

    /** False for null and for an Activity that is finishing or destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An Activity counts as alive only while it is neither finishing nor destroyed; any
            // other non-null context counts as alive.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isActivityValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isGmsAvailable() {
        // Any result other than SUCCESS, such as outdated or missing Play services, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BaseApplication.getAppContext())
                == ConnectionResult.SUCCESS;
    }

    /** Opens the url in an outside browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without an Activity, the new-task flag is needed to start the browser; a url that no app
        // can handle makes startActivity throw ActivityNotFoundException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
