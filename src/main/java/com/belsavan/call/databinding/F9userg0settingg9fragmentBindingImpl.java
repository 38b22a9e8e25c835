/*
 * Data binding for a layout with a LinearLayout root, one included toolbar layout and a
 * RecyclerView found by id. The static tables tell mapBindings where each view goes in the
 * bindings array: the root at 0, the toolbar binding at 1 and the list at 2. The constructor hands
 * these to the parent and then links the toolbar as a child binding. A single dirty-flag word
 * records pending work. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner
 * also pass the call on to the toolbar binding, so both always rebind together.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class F9userg0settingg9fragmentBindingImpl extends F9userg0settingg9fragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table has three slots. setIncludes(0, ...) says the include lives inside the view in
        // slot 0 and that its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"a0commont0toolbar"},
            new int[] {1},
            new int[] {com.belsavan.call.R.layout.a0commont0toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id R.id.list is stored in slot 2, which the second constructor casts to
        // RecyclerView.
        sViewsWithIds.put(com.belsavan.call.R.id.list, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public F9userg0settingg9fragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a three-entry array using the two
        // static tables, then the other constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public F9userg0settingg9fragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 is the number of observed local fields. The only one is the toolbar binding,
        // with local id 0 as handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.belsavan.call.databinding.A0commont0toolbarBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // mapBindings locates views by their binding tags, and the tag is cleared once the view
        // has been captured.
        this.rootLayout.setTag(null);
        // Registering the toolbar as a contained binding lets its changes reach onFieldChange
        // here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first frame is bound without a
        // separate call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4L rather than ORing it in, so any earlier bits are replaced by the
                // full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are checked under the lock first. Only when they are zero does the
            // child binding decide the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 31 is accepted. Any other id returns false, which tells the caller this
            // layout has no such variable.
            if (31 == variableId) {
                setViewModel((com.belsavan.call.vm.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps no reference to the model and sets no dirty bit, so calling it leaves the views
     * unchanged.
     */
    public void setViewModel(@Nullable com.belsavan.call.vm.SettingViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((com.belsavan.call.databinding.A0commont0toolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(com.belsavan.call.databinding.A0commont0toolbarBinding ToolbarBinding, int fieldId) {
        // Only a whole-object change of the toolbar (BR._all) sets bit 0x1 and reports true.
        // Changes to any other field id return false.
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
            // The flags are zeroed under the lock before the toolbar rebinds. A change that
            // arrives during the rebind therefore sets a new bit instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that LiveData in the included toolbar follows the same
        // lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
