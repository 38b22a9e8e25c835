/*
 * Caches display size, density and scaled density in static fields and converts dp and sp to
 * pixels from them. The static initializer fills the cache from BaseApplication's app context on
 * first use of the class, so that context must already exist; cacheScreenMetrics refreshes it
 * later, and initScreenMetrics also fills statusBarHeight. The static dp2px and sp2px read the
 * cached densities, while dp2pxWithContext reads the given context's current metrics.
 */
package ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dravano.platform.base.BaseApplication;

import java.lang.reflect.Field;

/**
 * @desc 屏幕参数缓存，提供dp与px互转
 */
public class ScreenUtils {
    /**
     * statusBarHeight is filled only by initScreenMetrics or getStatusBarHeight, and
     * dialogMaxHeight only by getDialogMaxHeight.
     */
    public static int screenWidth, screenHeight, statusBarHeight, dialogMaxHeight;
    public static int shortSide;       // 屏幕短边 = min(宽,高)
    /**
     * Fraction of shortSide used by getDialogMaxHeight.
     */
    public static double heightRatio = 0.85;
    public static float density, scaledDensity;

    static {
        Context appContext = BaseApplication.getAppContext();
        cacheScreenMetrics(appContext);
    }

    // dp与px互转
    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px; if the cache was never filled, density is 0 and every result
        // is 0.
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2pxWithContext(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, double dpValue) {
        return dp2pxWithContext(context, (float) dpValue);
    }

    /** Hides the status bar. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // sp与px互转
    public static int sp2px(float spValue) {
        return (int) (spValue * scaledDensity + 0.5f);
    }

    // 获取屏幕宽度
    public static int getScreenWidth() {
        // Lazy refill for the case where the static initializer found no context and left the
        // width at 0.
        if (screenWidth == 0) {
            Context appContext = BaseApplication.getAppContext();
            initScreenMetrics(appContext);
        }
        return screenWidth;
    }

    public static int getDialogMaxHeight() {
        // Recomputed on every call from the current shortSide, for example 1080 x 0.85 = 918 px.
        dialogMaxHeight = (int) (shortSide * heightRatio);
        return dialogMaxHeight;
    }

    public static void initScreenMetrics(Context context) {
        if (context == null) return;
        Context appCtx = context.getApplicationContext();
        DisplayMetrics dm = appCtx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The short side does not depend on orientation, so heights derived from it stay the same
        // after rotation.
        shortSide = Math.min(screenWidth, screenHeight);
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        // getStatusBarHeight queries only while the field is 0, so a height cached earlier is kept
        // rather than refreshed.
        statusBarHeight = getStatusBarHeight(context);
        getNavigationBarHeight(context);
        // 可按需打印日志
        StringBuilder info = new StringBuilder();
        info.append("screenWidth=").append(screenWidth).append(" screenHeight=").append(screenHeight)
                .append(" density=").append(density);

    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            try {
                // Reads the status_bar_height id from the internal R$dimen class by reflection;
                // any failure is printed and leaves the field at 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback of 25 dp, e.g. 75 px at density 3.0, also used when the lookup yields a zero
        // size.
        if (statusBarHeight == 0) statusBarHeight = dp2px(25);
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Public lookup of the framework dimen by name; an id of 0 means not found, and the result
        // is then 0 px.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        if (id > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }

    /**
     * 重新缓存屏幕度量值（有需要时主动调用）
     */
    public static void cacheScreenMetrics(Context context) {
        // Unlike initScreenMetrics, this leaves statusBarHeight untouched.
        if (context == null) return;
        Context appCtx = context.getApplicationContext();
        DisplayMetrics dm = appCtx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        shortSide = Math.min(screenWidth, screenHeight);
        density = dm.density;
        scaledDensity = dm.scaledDensity;

        StringBuilder info = new StringBuilder();
        info.append("screenWidth=").append(screenWidth)
                .append(" screenHeight=").append(screenHeight)
                .append(" density=").append(density);

    }
}
