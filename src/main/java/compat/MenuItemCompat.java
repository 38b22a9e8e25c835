package compat;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Helper for accessing features in {@link MenuItem}.
 */
public final class MenuItemCompat {

    /**
     * Delegates to setContentDescription on the item and returns its result for chaining.
     */
    public static MenuItem applyContentDescription(SupportMenuItem item, CharSequence contentDescription) {
        return item.setContentDescription(contentDescription);
    }

    public static MenuItem applyTooltipText(SupportMenuItem item, CharSequence tooltipText) {
        return item.setTooltipText(tooltipText);
    }
}
