/*
 * Concrete binding for that layout: mapBindings fills a four-slot array from the ids in
 * sViewsWithIds, slots 1 to 3 go to the parent constructor, and slot 0 becomes rootLayout.
 * Construction ends with invalidateAll, which raises a dirty bit and requests a rebind.
 * executeBindings only clears the bits, and hasPendingBindings reports whether any remain.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class A7login7blanguage9zactivityBindingImpl extends A7login7blanguage9zactivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362336, 1);
        sViewsWithIds.put(2131362337, 2);
        sViewsWithIds.put(2131362340, 3);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public A7login7blanguage9zactivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the highest slot, 3, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public A7login7blanguage9zactivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor's parameter order decides the wiring: listView receives
        // bindings[2] and titleText receives bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's view tag is cleared after mapping, and setRootTag then ties root to this
        // binding.
        this.rootLayout.setTag(null); 
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2l;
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
        // Any other id leaves the binding unchanged and returns false.
        if (15 == variableId) {
            setModel((com.belsavan.call.vm.AILanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.belsavan.call.vm.AILanguageViewModel Vitals) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing every bit under the lock makes hasPendingBindings return false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
