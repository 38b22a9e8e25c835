/*
 * Concrete binding for that layout: mapBindings fills a ten-slot array, and the second constructor
 * hands every slot, slot 0 included, to the parent, so no separate root field is kept here. Slot 1
 * is wrapped in its own L3match69connect99layoutBinding. Construction ends with invalidateAll, and
 * executeBindings only resets the dirty flags that hasPendingBindings checks.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class A8match88random88activityBindingImpl extends A8match88random88activityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362646, 1);
        sViewsWithIds.put(2131362412, 2);
        sViewsWithIds.put(2131362327, 3);
        sViewsWithIds.put(2131362182, 4);
        sViewsWithIds.put(2131362552, 5);
        sViewsWithIds.put(2131362895, 6);
        sViewsWithIds.put(2131362411, 7);
        sViewsWithIds.put(2131362282, 8);
        sViewsWithIds.put(2131362409, 9);
    }

    public A8match88random88activityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers slots 0 to 9: the root plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public A8match88random88activityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes overlayFrame. Slot 1 is bound as an included layout through
        // L3match69connect99layoutBinding.bind, or passed as null when that slot was not filled.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (widget.AvatarImageView) bindings[5]
            , bindings[1] != null ? L3match69connect99layoutBinding.bind((View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        // Because overlayFrame is the root view from slot 0, clearing its tag here removes the
        // root's mapping tag before setRootTag registers this binding on root.
        this.overlayFrame.setTag(null); 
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
        // Only this id is handled; a value of another type throws at the cast, and other ids
        // return false.
        if (28 == variableId) {
            setModel((com.belsavan.call.vm.MatchRandomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.belsavan.call.vm.MatchRandomViewModel Vitals) {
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
