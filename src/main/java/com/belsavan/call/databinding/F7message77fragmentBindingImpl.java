/*
 * Maps the message page's views into the fields of its base type and tracks pending rebinds in one
 * dirty-flag word. The static id table gives each named view an array slot. The constructor reads
 * those slots, wraps the empty-list view in its own binding, and then marks itself dirty.
 * executeBindings only clears the flags.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class F7message77fragmentBindingImpl extends F7message77fragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indexes read in the array constructor: 1 for the empty
        // layout, 2 for the banner and 3 for the recycler view.
        sViewsWithIds.put(com.belsavan.call.R.id.emptyLayout, 1);
        sViewsWithIds.put(com.belsavan.call.R.id.banner, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.recyclerView, 3);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public F7message77fragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers slot 0 for the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public F7message77fragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed. Slot 1 holds a plain view that bind() turns into its own
        // binding; if no view with that id was found, the field stays null.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.belsavan.call.databinding.Lv00common00empty0olist00viewBinding.bind((View) bindings[1]) : null
            , (com.youth.banner.Banner) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit replaces the all-ones start value, so the pending rebind is recorded
                // until executeBindings sets the word to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 24 is accepted; any other id leaves the view model untouched and returns false.
        if (24 == variableId) {
            setViewModel((com.belsavan.call.vm.AIMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.AIMessageViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
