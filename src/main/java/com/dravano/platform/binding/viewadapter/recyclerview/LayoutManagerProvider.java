/*
 * Supplies a factory that builds a LinearLayoutManager from the RecyclerView's own context when
 * ViewAdapter.setLayoutManager calls it.
 */
package com.dravano.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers for ViewAdapter.setLayoutManager.
 */
public class LayoutManagerProvider {

    /** A vertical list. */
    public static Factory create() {
        // LinearLayoutManager's default orientation is vertical.
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }

    public interface Factory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }
}
