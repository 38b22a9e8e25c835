/*
 * Reports when the soft keyboard shows or hides for an activity by watching its decor view's
 * layouts and comparing the visible window frame with the view height. The listener is added and
 * never removed, and it is called only when the shown state flips.
 */
package utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘显示/隐藏监听：根据窗口可见区域计算键盘高度
 */
public class KeyboardVisibilityUtils {

    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void addListener(Activity activity, OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // The part below the visible frame's bottom is taken as the keyboard; for example,
                // a height of 2000 with a bottom of 1200 gives 800, which is above 2000 / 6 = 333.
                int height = root.getHeight() - visible.bottom;
                // The keyboard counts as shown when it covers over a sixth of the window.
                boolean nowShown = height > root.getHeight() / 6;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        listener.onKeyboardShown(height);
                    } else {
                        listener.onKeyboardHidden(height);
                    }
                }
            }
        });
    }
}
