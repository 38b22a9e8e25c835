/*
 * Concrete binding for a seven-slot layout. Slot 0 holds the LinearLayout root and slot 1 the
 * SmartRefreshLayout. Slot 2 is a FrameLayout that hosts the included empty view, whose binding
 * lands in slot 5, and slot 6 holds the listContainer RecyclerView. Slots 3 and 4, when found, are
 * only passed to two other bind methods. The empty-view binding is linked as a child, so
 * invalidation, pending checks, rebinding and lifecycle changes reach it through one dirty-flag
 * word. The view-model setter keeps nothing.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Fcmsg7xfollowing1ufragmentBindingImpl extends Fcmsg7xfollowing1ufragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. Only slot 2 hosts an include, and that include's binding is stored
        // in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"f7messagef0list00empty00view"},
            new int[] {5},
            new int[] {com.belsavan.call.R.layout.f7messagef0list00empty00view});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by R.id.listContainer and stored in slot 6, outside the
        // include table.
        sViewsWithIds.put(com.belsavan.call.R.id.listContainer, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout emptyContainer;

    public Fcmsg7xfollowing1ufragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public Fcmsg7xfollowing1ufragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast slots follow the parent constructor's parameter order: empty view (5), list
        // (6), refresh layout (1). The value 1 is the observed-field count.
        super(bindingComponent, root, 1
            , (com.belsavan.call.databinding.F7messagef0list00empty00viewBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        // bind is called only when mapBindings filled the slot. The binding it returns is not kept
        // in any field.
        if (bindings[3] != null) {
            com.belsavan.call.databinding.L0commonttrefreshttheaderBinding.bind((android.view.View) bindings[3]);
        }
        if (bindings[4] != null) {
            com.belsavan.call.databinding.LfbbcommonbbrefreshbbfooterBinding.bind((android.view.View) bindings[4]);
        }
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyContainer = (android.widget.FrameLayout) bindings[2];
        this.emptyContainer.setTag(null);
        // refreshLayout was assigned by the parent constructor, so its tag is cleared through the
        // inherited field.
        this.refreshLayout.setTag(null);
        // Linking the empty view as a contained binding routes its changes to onFieldChange with
        // local id 0.
        setContainedBinding(this.emptyView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit. It overwrites any bits set earlier.
                mDirtyFlags = 0x4L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding's flags or the empty view's flags are set.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only id 26. Any other id returns false so the caller knows the variable is
            // not part of this layout.
            if (26 == variableId) {
                setViewModel((com.belsavan.call.vm.AIMessageFollowingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.AIMessageFollowingViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyViewChanged((com.belsavan.call.databinding.F7messagef0list00empty00viewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onEmptyViewChanged(com.belsavan.call.databinding.F7messagef0list00empty00viewBinding EmptyViewBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. Other field ids are ignored and
        // return false.
        if (fieldId == com.belsavan.call.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child rebinds, so a change raised during
            // executeBindingsOn is kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the included empty view so its observers share the same
        // lifecycle.
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }
}
