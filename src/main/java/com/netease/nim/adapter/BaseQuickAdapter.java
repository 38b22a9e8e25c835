package com.netease.nim.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.holder.BaseViewHolder;

import java.util.List;

/**
 * An adapter over a list that the caller owns and changes; the caller then notifies the adapter.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    protected final List<T> data;

    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /** The item at the position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
