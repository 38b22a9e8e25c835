/*
 * Concrete binding for that layout, built in two steps: mapBindings fills a twelve-slot array from
 * the ids in sViewsWithIds, then the second constructor casts slots 1 to 11 into the parent's
 * parameters and keeps slot 0 as rootFrame. The dirty-flag methods run one cycle under the
 * instance lock: invalidateAll sets 0x2 and requests a rebind, executeBindings resets the flags to
 * 0, and hasPendingBindings tests for non-zero.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.R;

public class A88match99index99activityBindingImpl extends A88match99index99activityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361992, 1);
        sViewsWithIds.put(2131362415, 2);
        sViewsWithIds.put(2131362318, 3);
        sViewsWithIds.put(2131362406, 4);
        sViewsWithIds.put(2131362413, 5);
        sViewsWithIds.put(2131362319, 6);
        sViewsWithIds.put(2131362894, 7);
        sViewsWithIds.put(2131362327, 8);
        sViewsWithIds.put(2131362552, 9);
        sViewsWithIds.put(2131362182, 10);
        // Slot 11 uses the id constant from the R class imported above rather than a literal.
        sViewsWithIds.put(R.id.iv_back, 11);
    }
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public A88match99index99activityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public A88match99index99activityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot or construction throws
        // ClassCastException. For example, bindings[9] is cast to AvatarImageView and reaches the
        // animationView field through the imageView parameter.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (widget.AvatarImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the layout root; its tag is cleared after mapping, and setRootTag registers
        // root with this binding.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null); 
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
        // A value passed under this id must be a MatchViewModel or the cast throws; other ids
        // return false.
        if (21 == variableId) {
            setModel((com.belsavan.call.vm.MatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.belsavan.call.vm.MatchViewModel Vitals) {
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
