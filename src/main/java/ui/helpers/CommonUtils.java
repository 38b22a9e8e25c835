/*
 * Static helpers for soft keyboard visibility, app resource and string lookup, touch hit-testing
 * against a view's window rectangle, color parsing, gradient drawables and a debounced toast. The
 * keyboard helpers go through the activity's InputMethodManager, and resource lookups use
 * BaseApplication's app context. showToastDebounced keeps the last message and its time in two
 * shared static fields and hands the text to ToastUtils, which posts it to the main thread.
 */
package ui.helpers;

import utils.TimeUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravano.platform.base.BaseApplication;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Last text shown by showToastDebounced and its wall-clock time in milliseconds; read and
     * written only by that method and shared by every caller.
     */
    public static String lastMessage;
    public static long lastMessageTime;
    public static void setSoftInputVisible(Activity activity, boolean visible) {
        if (visible) {
            showSoftInput(activity);
        } else {
            hideSoftInput(activity);
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because the input method needs a target
     * view to attach to.
     */
    public static void showSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Delegates to hideKeyboard(Activity), which uses the decor view's window token and so works
     * even when no view has focus.
     */
    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 获取颜色2
     */
    public static int getColor2(Context context, int colorResId) {
        // Resolves through the given context's resources; an unknown id throws
        // Resources.NotFoundException.
        return context.getResources().getColor(colorResId);
    }

    /**
     * 获取AppContext 资源
     */
    public static Resources getAppResources()
    {
        return BaseApplication.getAppContext().getResources();
    }

    /**
     * 获取APP字符串
     */
    public static String getAppString(int resId)
    {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static String getString(int resId) {
        return getAppString(resId);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the whole window, so the keyboard is hidden whichever
        // view in it holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * 是否点击外界
     */
    public static boolean isTouchOutside(View view, MotionEvent event)
    {
        // A null view returns false, so a missing view never counts as an outside touch.
        boolean flag = false;
        if (view != null)
        {
            int[] leftTop = { 0, 0 };          // 获取控件在窗口中的位置
            // The bounds are window coordinates, while getX/getY are relative to the view that
            // received the event; the test is correct when the event is also in window
            // coordinates.
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();;
            // Edges are exclusive: a view at (100,200) sized 50x40 gives right 150 and bottom 240,
            // so (120,220) is inside but (150,220) counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
            {
                // 在控件里
            }
            else
            {
                // 控件外
                flag = true;
            }
        }
        return flag;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 解析颜色字符串
     */
    public static Integer parseColorOrNull(String color) {
        // A malformed or unknown color string returns null instead of throwing, which is why the
        // boxed Integer is returned.
        try {
            return Color.parseColor(color);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 创建渐变Drawable
     */
    public static GradientDrawable createGradientDrawable(int[] colors,
                                                  GradientDrawable.Orientation orientation,
                                                  int gradientType,
                                                  int cornerRadiusPx) {
        // Colors run in array order along the orientation; gradientType takes GradientDrawable's
        // LINEAR, RADIAL or SWEEP constants, and the radius is in pixels.
        GradientDrawable gd = new GradientDrawable(orientation, colors);
        gd.setCornerRadius(cornerRadiusPx);
        gd.setGradientType(gradientType);
        return gd;
    }

    public static void showToastDebounced(String msg)
    {
        // Null becomes the empty string so the equals call below cannot fail and an empty message
        // is debounced like any other.
        if(msg == null)msg = "";
        // Shows when the text differs from the last one, or when TimeUtils.isElapsed reports 3000
        // ms past lastMessageTime; the same text repeated inside that window is dropped.
        if (!msg.equals(lastMessage) || TimeUtils.isElapsed(lastMessageTime, 3000L)) {
            lastMessage = msg;
            lastMessageTime = System.currentTimeMillis();
            // Over 30 characters gets the long duration; a message of exactly 30 characters still
            // gets the short one.
            if(msg.length() > 30){
                ToastUtils.postLongToast(msg);
            }else{
                ToastUtils.postShortToast(msg);
            }
        }
    }

}
