package com.dravano.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapters that give a RecyclerView its layout manager and divider lines.
 */
public class ViewAdapter {

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagerProvider.Factory factory) {
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }

    public static void setLineManager(RecyclerView recyclerView, ChatSubscription.Factory factory) {
        recyclerView.addItemDecoration(factory.create(recyclerView));
    }
}
