/*
 * Binds the called-records layout, which includes the empty-state layout as a nested binding.
 * mapBindings resolves five slots: the include at 1, then the refresh layout, list and tabs at 2
 * to 4. setContainedBinding makes the empty-state binding observed local field 0. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each also act on it, so its state
 * follows this binding's.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class F7message71called72fragmentBindingImpl extends F7message71called72fragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the include at 1 and the three ids at 2 to 4; the include is
        // declared inside slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"l0recommmenda6empty00view"},
            new int[] {1},
            new int[] {com.belsavan.call.R.layout.l0recommmenda6empty00view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belsavan.call.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.recyclerView, 3);
        sViewsWithIds.put(com.belsavan.call.R.id.tabLayout, 4);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public F7message71called72fragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public F7message71called72fragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single contained binding registered below.
        super(bindingComponent, root, 1
            , (com.belsavan.call.databinding.L0recommmenda6empty00viewBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (widget2.TitleTabLayout) bindings[4]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the empty-state binding as field 0, which routes its change reports to
        // onFieldChange case 0.
        setContainedBinding(this.emptyLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; 0x1 is reserved for empty-state changes.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the nested binding too keeps its views from being skipped by the next pass.
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts, even when this word is zero.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((com.belsavan.call.vm.AIMessageCalledViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.AIMessageCalledViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids other than 0 fall through and return false.
        switch (localFieldId) {
            case 0 :
                return onEmptyLayoutChanged((com.belsavan.call.databinding.L0recommmenda6empty00viewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onEmptyLayoutChanged(com.belsavan.call.databinding.L0recommmenda6empty00viewBinding EmptyLayoutBinding, int fieldId) {
        // Example: a report with BR._all sets bit 0x1, so a word of 0 becomes 1 and a pass is
        // pending; any other field id is ignored.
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
        // Runs the nested binding's own pending work after this word is cleared.
        executeBindingsOn(emptyLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested binding gets the same owner, so both bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyLayout.setLifecycleOwner(lifecycleOwner);
    }
}
