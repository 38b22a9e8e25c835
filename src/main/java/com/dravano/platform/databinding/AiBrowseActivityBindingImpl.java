/*
 * Wires the web page screen to its included title bar, a nested binding whose pending state,
 * rebinds and lifecycle owner follow this one. The h5ViewModel variable is accepted but no view
 * reads it, so a rebind only clears the flags and flushes the title bar.
 */
package com.dravano.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AiBrowseActivityBindingImpl extends AiBrowseActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravano.platform.R.id.titleBar, 1);
        sViewsWithIds.put(com.dravano.platform.R.id.statusView, 2);
        sViewsWithIds.put(com.dravano.platform.R.id.webView, 3);
    }

    public AiBrowseActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root container, 1 the title bar include's root, 2 the status view,
        // 3 the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public AiBrowseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the title bar, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.ViewGroup) bindings[0]
            , (com.dravano.platform.databinding.AiToolbarBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[1], bindingComponent)
            , (loading.LoadStatusView) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.container.setTag(null);
        // Makes the title bar's rebind requests go through this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; 0x1 is set separately when the title bar changes, in
                // onTitleBarChanged.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the nested bar too, so both rebind together.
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
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is BR.h5ViewModel; any other id returns false, a result that BaseFragment.initBinding
        // ignores.
        if (13 == variableId) {
            setH5ViewModel((com.dravano.platform.vm.BrowseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setH5ViewModel(@Nullable com.dravano.platform.vm.BrowseViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((com.dravano.platform.databinding.AiToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBarChanged(com.dravano.platform.databinding.AiToolbarBinding TitleBarBinding, int fieldId) {
        // Only a whole-binding change (_all) of the title bar marks this binding dirty; a single
        // field change returns false.
        if (fieldId == com.dravano.platform.BR._all) {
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
        // Runs the title bar's own pending bindings after this one's.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the nested bar so its LiveData expressions are observed with it.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }
}
