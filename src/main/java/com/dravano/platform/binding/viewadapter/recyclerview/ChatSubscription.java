package com.dravano.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines for ViewAdapter.setLineManager.
 */
public class ChatSubscription {

    /** A line between the rows of a vertical list. */
    public static Factory create() {
        return recyclerView -> new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
    }

    public interface Factory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }
}
