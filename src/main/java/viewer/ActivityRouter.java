package viewer;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Hooks a page indicator into the image viewer when it shows more than one picture.
 */
public interface ActivityRouter {
    void attachIndicator(FrameLayout indicatorLayout);

    void attachPager(ViewPager viewPager);
}
