/*
 * Reads device and locale facts, a kept device id, and network and location state, and opens
 * system settings screens. Most readers use the application context from BaseApplication. getDid,
 * isLocationEnabled and the settings openers take a context argument, though getDid does not use
 * it. getDid creates a random UUID on its first call and saves it in shared preferences, so later
 * calls return the same id until that item is cleared.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dravano.platform.base.BaseApplication;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSysLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Not readable by apps on current Android: empty. */
    public static String getImei() {
        return "";
    }

    /** Not readable by apps on current Android: empty. */
    public static String getMac() {
        return "";
    }

    public static String getMcc() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // The first three digits of the network operator code are the mobile country code; a
        // missing service or a shorter code gives an empty string.
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** A random id made once and kept in the prefs. */
    public static String getDid(Context context) {
        ConfigItem<String> item = ConfigItem.randomOaidDevice();
        String did = SharedPrefsUtil.getValue(item);
        // An empty or missing saved value triggers a new UUID, which is saved before it is
        // returned.
        if (StringUtils.isEmpty(did)) {
            did = UUID.randomUUID().toString();
            SharedPrefsUtil.saveItems(item.withValue(did));
        }
        return did;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null manager or no active network counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on counts as enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    public static void openLocationSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
