/*
 * Wires the discover page layout to the nine view fields of its parent and tracks pending work in
 * one dirty word. The static id table and mapBindings turn the root into an index-ordered array,
 * and the second constructor casts each slot into place. invalidateAll then schedules the first
 * pass. No expression reads the view model, so executeBindings only clears the flags.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class F1discover99fragmentBindingImpl extends F1discover99fragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its array slot, 1 to 8, in the same order as the parent's constructor
        // parameters; slot 0 is the root layout and has no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belsavan.call.R.id.btnFilter, 1);
        sViewsWithIds.put(com.belsavan.call.R.id.btnMatchScenes, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.btnSpeedHead, 3);
        sViewsWithIds.put(com.belsavan.call.R.id.filterIcon, 4);
        sViewsWithIds.put(com.belsavan.call.R.id.filterTitle, 5);
        sViewsWithIds.put(com.belsavan.call.R.id.indicator, 6);
        sViewsWithIds.put(com.belsavan.call.R.id.viewHeader, 7);
        sViewsWithIds.put(com.belsavan.call.R.id.viewPage, 8);
    }

    public F1discover99fragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public F1discover99fragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.ViewGroup) bindings[0]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // mapBindings has already read the root's tag, so it is cleared before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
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
        // Only variable id 10 is taken and other ids return false; an object that is not the
        // expected view model type throws ClassCastException at the cast.
        if (10 == variableId) {
            setViewModel((com.belsavan.call.vm.AIDiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.AIDiscoverViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the word makes hasPendingBindings return false until invalidateAll sets 0x2
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
