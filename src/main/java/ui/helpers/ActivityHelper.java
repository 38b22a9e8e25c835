/*
 * Adjusts an activity's window: the status bar, the soft keyboard and finishing. Every status-bar
 * entry point, whatever its name, forwards to setStatusBar(activity, offsetView), and the
 * one-argument ones pass a null offsetView. Every method does nothing for a null activity.
 */
package ui.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面窗口工具类：透明状态栏、键盘、关闭页面（Activity 可为 null）
 */
public class ActivityHelper {

    /**
     * Draws the page under a transparent status bar; a non-null offsetView gets the status bar's
     * height as top padding.
     */
    public static void setStatusBar(Activity activity, View offsetView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would keep its own tint over the color set below, so that flag
        // is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These flags lay the content out behind the status bar, which is why a view may need the
        // top padding set below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (offsetView != null) {
            // Reads the status bar height from the platform's "status_bar_height" dimen; an id of
            // 0 means the dimen was not found, and the top padding becomes 0.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Only the top padding changes and the other three keep their values, so a second call
            // sets the same padding instead of adding to it.
            offsetView.setPadding(offsetView.getPaddingLeft(), id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, null);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setStatusBar(activity, null);
    }

    public static void initialize(Activity activity) {
        setStatusBar(activity, null);
    }

    /**
     * Does the same as setStatusBar(activity, offsetView), as does each two-argument method below.
     */
    public static void registerCrashHandler(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void setupCrashHandler(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void attachCrashReporter(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void init(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void setup(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void applyStatusBar(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    public static void setTransparentStatusBar(Activity activity, View offsetView) {
        setStatusBar(activity, offsetView);
    }

    /** Keeps the soft keyboard hidden when the page opens. */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // Sets the window's soft input state, so the keyboard is hidden when the window gains
            // focus, even if an input field has focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public static void close(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void finishActivity(Activity activity) {
        // Does the same as close, so a null activity is ignored here as well.
        close(activity);
    }
}
