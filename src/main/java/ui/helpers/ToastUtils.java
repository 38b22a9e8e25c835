/*
 * Shows toasts on the main thread with shared static styling: gravity and offsets, background
 * resource or color, text color and an optional custom view held weakly. postLongToast and
 * postShortToast post to a main-looper Handler, and showToastInternal cancels the current toast
 * before building the next, so one toast from this class is shown at a time. Styling fields are
 * read as each toast is built, so a change applies from the next toast on.
 */
package ui.helpers;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dravano.platform.base.BaseApplication;

import java.lang.ref.WeakReference;

public final class ToastUtils {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());//获取主线程的handler
    public static Toast toast;
    public static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public static int xOffset = 0;
    /**
     * 64 dp converted to pixels with round-to-nearest, computed once at class load: at density 3.0
     * this is 192 px.
     */
    public static int yOffset = (int) (64 * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5);
    /**
     * Because this value is the sentinel, that exact color can never be applied as background or
     * text color.
     */
    public static int backgroundColor = 0x12000000;//0x12000000表示未设置
    public static int backgroundRes = -1;//-1表示未设置，设置后优先于背景色
    public static int textColor = 0x12000000;//0x12000000表示未设置
    /**
     * Held weakly so this class does not keep the view alive; once it is collected, toasts fall
     * back to plain text.
     */
    public static WeakReference<View> customViewRef;

    /**
     * 显示吐司
     */
    public static void showToast(CharSequence text, int duration) {
        showToastInternal(text, duration);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showToastInternal(CharSequence text, int duration) {
        // Cancelling first makes a new message replace the visible one instead of waiting behind
        // it.
        cancelToast();
        boolean customApplied = false;
        if (customViewRef != null) {
            View customView = customViewRef.get();
            if (customView != null) {
                // The custom view is shown as is: the text argument is not applied to it in this
                // branch.
                toast = new Toast(BaseApplication.getAppContext());
                toast.setView(customView);
                toast.setDuration(duration);
                customApplied = true;
            }
        }
        if (!customApplied) {
            if (textColor != 0x12000000) {
                // One span colors the whole text, so the color applies without touching the
                // toast's view.
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(BaseApplication.getAppContext(), spannableString, duration);
            } else {
                toast = Toast.makeText(BaseApplication.getAppContext(), text, duration);
            }
        }
        // getView can return null for text toasts on newer Android versions, and background
        // styling is then skipped; backgroundRes takes precedence over backgroundColor.
        View view = toast.getView();
        if (view != null && backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        } else if (view != null && backgroundColor != 0x12000000) {
            view.setBackgroundColor(backgroundColor);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }


    /**
     * 显示长内容吐司
     */
    public static void postLongToast(final CharSequence text) {
        // Posting makes this safe to call from any thread; the toast appears on a later main-loop
        // pass even when the caller is already on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 显示短内容吐司
     */
    public static void postShortToast(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

}
