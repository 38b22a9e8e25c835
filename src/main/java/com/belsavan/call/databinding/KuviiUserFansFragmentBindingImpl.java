/*
 * Maps the followers page and treats the shared toolbar layout as a child binding. The toolbar is
 * the only observed field, under local id 0, and a change to all of its fields sets a dirty bit on
 * this page. Invalidation, the pending check, binding passes and the lifecycle owner all reach the
 * toolbar after this binding's own work.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class KuviiUserFansFragmentBindingImpl extends KuviiUserFansFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in all: setIncludes(0, ...) places the toolbar include inside the root at
        // slot 0 and stores its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"a0commont0toolbar"},
            new int[] {1},
            new int[] {com.belsavan.call.R.layout.a0commont0toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list takes slot 2 and the refresh layout slot 3, matching the casts in the array
        // constructor.
        sViewsWithIds.put(com.belsavan.call.R.id.recyclerView, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.refreshLayout, 3);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public KuviiUserFansFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public KuviiUserFansFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the toolbar binding from slot 1; setContainedBinding below links it
        // to this binding.
        super(bindingComponent, root, 1
            , (com.belsavan.call.databinding.A0commont0toolbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 records a full rebind of the page, and the toolbar's flags are reset on
                // its own by the next call.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The page still counts as pending if only the toolbar has unbound changes.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setViewModel((com.belsavan.call.vm.FansViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.FansViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((com.belsavan.call.databinding.A0commont0toolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBarChanged(com.belsavan.call.databinding.A0commont0toolbarBinding titleBarBinding, int fieldId) {
        // Bit 0x1 is set, and true returned, only when the toolbar signals that all of its fields
        // changed; other field ids return false with no flag change.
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
            mDirtyFlags = 0;
        }
        // After this binding's flags are zeroed, the toolbar runs its own pending bindings in the
        // same pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as the page.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }
}
