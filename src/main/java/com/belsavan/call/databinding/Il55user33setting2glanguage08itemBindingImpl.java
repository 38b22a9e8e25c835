/*
 * Binding for a FrameLayout root with two TextViews found by id in slots 1 and 2 and no included
 * layouts. It observes no fields, so onFieldChange always returns false and executeBindings only
 * clears the flags. invalidateAll sets bit 0x2 and schedules a rebind that has no view work to do.
 * setVariable accepts only id 30, and the setter it calls keeps nothing.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Il55user33setting2glanguage08itemBindingImpl extends Il55user33setting2glanguage08itemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two ids map to slots 1 and 2 of the three-entry array built by mapBindings. Slot 0
        // is the root.
        sViewsWithIds.put(com.belsavan.call.R.id.ion_name, 1);
        sViewsWithIds.put(com.belsavan.call.R.id.ivSelect, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public Il55user33setting2glanguage08itemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public Il55user33setting2glanguage08itemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 0 means no observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit here. Without child bindings there is no lower bit to
                // track.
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
            // Only id 30 is accepted. Any other id returns false to signal that this layout has no
            // such variable.
            if (30 == variableId) {
                setViewModel((com.belsavan.call.vm.SettingLanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.SettingLanguageViewModel ViewModel) {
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
