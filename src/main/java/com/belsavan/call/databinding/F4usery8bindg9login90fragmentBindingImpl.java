/*
 * Wires the bind-login layout to its parent's five view fields and keeps the root view group in
 * mboundView0. mapBindings fills a six-slot array from the root and the id table. The second
 * constructor casts each slot, resets the root tag and calls invalidateAll to schedule the first
 * pass. No expression reads the view model, so a rebind only resets the dirty word.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class F4usery8bindg9login90fragmentBindingImpl extends F4usery8bindg9login90fragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 5; slot 0 is the root and has no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belsavan.call.R.id.closeView, 1);
        sViewsWithIds.put(com.belsavan.call.R.id.logoImage, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.facebookButton, 3);
        sViewsWithIds.put(com.belsavan.call.R.id.googleButton, 4);
        sViewsWithIds.put(com.belsavan.call.R.id.titleText, 5);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public F4usery8bindg9login90fragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public F4usery8bindg9login90fragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 3 is accepted; a non-matching id returns false, and a value of another
        // type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((com.belsavan.call.vm.BindLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The argument is not stored, so setting it neither marks the word dirty nor requests a
     * rebind.
     */
    public void setViewModel(@Nullable com.belsavan.call.vm.BindLoginViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting to zero makes hasPendingBindings false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
