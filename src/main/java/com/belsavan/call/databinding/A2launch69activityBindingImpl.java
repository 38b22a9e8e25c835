/*
 * Concrete binding for the launch layout. It maps four view ids to array slots, lets mapBindings
 * fill the array from the inflated tree, and casts each slot into the base constructor. It takes
 * one StartViewModel variable but binds nothing from it, so the dirty flag only tracks whether a
 * rebind is pending.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class A2launch69activityBindingImpl extends A2launch69activityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four ids map to slots 1 to 4; slot 0 is the root FrameLayout.
        sViewsWithIds.put(2131362301, 1);
        sViewsWithIds.put(2131362856, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.logoView, 3);
        sViewsWithIds.put(com.belsavan.call.R.id.titleView, 4);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout root;

    public A2launch69activityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public A2launch69activityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 feed imageView, textView, logoView and titleView, matching the superclass parameter
        // order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);

        // Marks the binding dirty once construction is done, so a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Held under this object's lock, and hasPendingBindings and executeBindings read and clear
        // the flag under the same lock.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the initial -1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 16 is the only one accepted, and its value must be a StartViewModel or the
        // cast throws; other ids return false.
        if (16 == variableId) {
            setModel((com.belsavan.call.vm.StartViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step; no view is updated from the model.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Keeps no reference and does not mark the binding dirty, so setting a model changes nothing
     * on screen.
     */
    public void setModel(@Nullable com.belsavan.call.vm.StartViewModel Model) {
    }

}
