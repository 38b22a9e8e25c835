package com.netease.nim.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds one kind of row of a multi-type adapter: the adapter creates one per row type and hands
 * it each row of that type.
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends RecyclerView.ViewHolder, K> {
    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
