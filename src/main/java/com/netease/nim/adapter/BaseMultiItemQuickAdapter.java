/*
 * Maps each item to a row type through getViewType and inflates the layout that addItemType
 * registered for that type. Binding goes to a RecyclerViewHolder of the class registered for the
 * type. The first bind of a type creates that binder by reflection, and every later row of the
 * type reuses it, so one binder instance serves many view holders. Each type must be registered
 * with addItemType before rows of that type are created or bound.
 */
package com.netease.nim.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.holder.BaseViewHolder;
import com.netease.nim.holder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An adapter whose rows come in several types, each with its layout and the RecyclerViewHolder
 * class that binds it. An item's key identifies it across changes of the list.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private final Map<Integer, RecyclerViewHolder> holders = new HashMap<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        // Stable ids come from getItemId as the hash of each item's key, so keys should be unique
        // per item; two keys with the same hashCode share an id.
        setHasStableIds(true);
    }

    public void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    public abstract int getViewType(T item);

    public abstract String getItemKey(T item);

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the key's String hashCode widened to long; for example, the key "a" gives 97.
        return getItemKey(getItem(position)).hashCode();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        RecyclerViewHolder binder = holders.get(type);
        if (binder == null) {
            try {
                // The registered class needs a public constructor taking a BaseQuickAdapter; a
                // missing constructor or one that throws surfaces as an IllegalStateException
                // naming the row type.
                binder = holderClasses.get(type).getConstructor(BaseQuickAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no holder for row type " + type, e);
            }
            holders.put(type, binder);
        }
        // The last argument is true while the list is dragging or settling, and false only when it
        // is idle.
        binder.convert(holder, getItem(position), position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }
}
