/*
 * Looks up the refresh layout and the list by id, passes them to the base class, and accepts one
 * variable, the view model with id 7. Its only state is a dirty flag that invalidateAll sets and
 * executeBindings clears; hasPendingBindings reports whether it is nonzero.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class F1discover0glikek8fragmentBindingImpl extends F1discover0glikek8fragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 go to the two views after the root in slot 0, hence the 3 passed to
        // mapBindings.
        sViewsWithIds.put(com.belsavan.call.R.id.refreshLayout, 1);
        sViewsWithIds.put(com.belsavan.call.R.id.recyclerView, 2);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public F1discover0glikek8fragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public F1discover0glikek8fragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout's flag bit is 0x2; any nonzero value counts as pending.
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
        // 7 is BR.discoverLikeViewModel; the value is cast to AIDiscoverLikeViewModel, so passing
        // another type with this id throws ClassCastException.
        if (7 == variableId) {
            setViewModel((com.belsavan.call.vm.AIDiscoverLikeViewModel) variable);
        }
        else {
            // Other ids return false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.AIDiscoverLikeViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every flag, since no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
