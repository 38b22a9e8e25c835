/*
 * Builds the concrete binding for that layout in two steps. The two-argument constructor has
 * mapBindings walk the view tree and fill an array keyed by the ids in sViewsWithIds. The
 * three-argument constructor hands slots 1 to 15 to the parent's view fields and keeps slot 0 as
 * rootFrame. Construction ends with invalidateAll, which sets a dirty bit and asks for a rebind;
 * executeBindings later clears the flags, and hasPendingBindings reports whether any bit is still
 * set, all under the instance lock.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class A6recommend75providers6activityBindingImpl extends A6recommend75providers6activityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root.
        // Slots run from 1 to 15, so the array passed to mapBindings has 16 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361899, 1);
        sViewsWithIds.put(2131362386, 2);
        sViewsWithIds.put(2131362290, 3);
        sViewsWithIds.put(2131362320, 4);
        sViewsWithIds.put(2131362925, 5);
        sViewsWithIds.put(2131362918, 6);
        sViewsWithIds.put(2131362667, 7);
        sViewsWithIds.put(2131362904, 8);
        sViewsWithIds.put(2131362376, 9);
        sViewsWithIds.put(2131362188, 10);
        sViewsWithIds.put(2131362916, 11);
        sViewsWithIds.put(2131362398, 12);
        sViewsWithIds.put(2131362322, 13);
        sViewsWithIds.put(2131362291, 14);
        // Slot 15 is keyed through the R constant rather than a literal id, so it follows that
        // resource if its value changes.
        sViewsWithIds.put(com.belsavan.call.R.id.backgroundFrame, 15);
    }
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public A6recommend75providers6activityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 must stay above the highest slot in sViewsWithIds, or that view has no place
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public A6recommend75providers6activityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: titleText,
        // for example, receives bindings[8], the view whose id sViewsWithIds maps to 8. The local
        // field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.ViewGroup) bindings[15]
            );
        // Slot 0 holds the root; its view tag is cleared once mapBindings has read it, and
        // setRootTag marks root as belonging to this binding.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null); 
        setRootTag(root);
        // The field initializer of mDirtyFlags runs right after super returns, so its all-ones
        // value is replaced by 0x2 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the single bit raised here, so hasPendingBindings returns true until
                // executeBindings runs.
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
        // Only this one id is accepted; any other id returns false with no effect, and a value of
        // the wrong type for this id throws ClassCastException at the cast.
        if (29 == variableId) {
            setModel((com.belsavan.call.vm.AIRecommendProviderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.belsavan.call.vm.AIRecommendProviderViewModel Vitals) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change is ever reported.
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
