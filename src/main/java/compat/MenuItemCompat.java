package compat;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Helper for accessing features in {@link MenuItem}.
 */
public final class MenuItemCompat {

    /**
     * Delegates to setContentDescription_2 on the item and returns its result for chaining.
     */
    public static MenuItem applyContentDescription(SupportMenuItem item, CharSequence contentDescription) {
        return item.setContentDescription_2(contentDescription);
    }

    public static MenuItem applyTooltipText(SupportMenuItem item, CharSequence tooltipText) {
        return item.setTooltipText_2(tooltipText);
    }
}
