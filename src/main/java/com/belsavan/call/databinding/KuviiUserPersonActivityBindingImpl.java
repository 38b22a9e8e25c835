/*
 * Maps the profile page layout into the sixteen fields of its base type and tracks pending rebinds
 * in one dirty-flag word. The static id table gives each named view a slot. The array constructor
 * casts every slot to the base type's field type in order, then marks the binding dirty and
 * requests a rebind. The page has no observed fields, and its one variable is a view model.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class KuviiUserPersonActivityBindingImpl extends KuviiUserPersonActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 16 follow the base constructor's parameter order, so a new view must get the
        // next slot and a matching cast in the array constructor.
        sViewsWithIds.put(com.belsavan.call.R.id.albumRecycler, 1);
        sViewsWithIds.put(com.belsavan.call.R.id.back_button, 2);
        sViewsWithIds.put(com.belsavan.call.R.id.banner, 3);
        sViewsWithIds.put(com.belsavan.call.R.id.chat_button, 4);
        sViewsWithIds.put(com.belsavan.call.R.id.edit_button, 5);
        sViewsWithIds.put(com.belsavan.call.R.id.follow_button, 6);
        sViewsWithIds.put(com.belsavan.call.R.id.idText, 7);
        sViewsWithIds.put(com.belsavan.call.R.id.introText, 8);
        sViewsWithIds.put(com.belsavan.call.R.id.introTitle, 9);
        sViewsWithIds.put(com.belsavan.call.R.id.labelRecycler, 10);
        sViewsWithIds.put(com.belsavan.call.R.id.more_button, 11);
        sViewsWithIds.put(com.belsavan.call.R.id.nicknameText, 12);
        sViewsWithIds.put(com.belsavan.call.R.id.onlineStatusIcon, 13);
        sViewsWithIds.put(com.belsavan.call.R.id.operationTagContainer, 14);
        sViewsWithIds.put(com.belsavan.call.R.id.personalTagRecycler, 15);
        sViewsWithIds.put(com.belsavan.call.R.id.talkPriceText, 16);
    }

    @NonNull
    public final android.view.ViewGroup mboundView0;

    public KuviiUserPersonActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 17 covers slot 0 for the root group plus the sixteen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public KuviiUserPersonActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument, 0, means no fields are observed. Each slot is cast to the type its
        // field expects, and a slot whose view is missing is passed as null.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.youth.banner.Banner) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces the all-ones start value and marks the pending rebind.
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
        // Only id 27 is accepted and cast to the view model type; any other id returns false
        // without touching the binding.
        if (27 == variableId) {
            setViewModel((com.belsavan.call.vm.PersonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belsavan.call.vm.PersonViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A binding pass only zeroes the flags, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
