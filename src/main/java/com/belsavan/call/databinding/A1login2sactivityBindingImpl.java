/*
 * Concrete binding for the login layout. A static table maps thirty-one view ids to array slots,
 * mapBindings fills the array from the inflated tree, and the constructor casts each slot and
 * passes it to the base class. It accepts one variable, a LoginViewModel, without binding anything
 * from it, so executeBindings only clears the pending flag.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class A1login2sactivityBindingImpl extends A1login2sactivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps thirty-one resource ids to slots 1 through 31; slot 0 is the root FrameLayout.
        sViewsWithIds.put(2131362300, 1);
        sViewsWithIds.put(2131362301, 2);
        sViewsWithIds.put(2131362856, 3);
        sViewsWithIds.put(2131362889, 4);
        sViewsWithIds.put(2131362387, 5);
        sViewsWithIds.put(2131362374, 6);
        sViewsWithIds.put(2131362296, 7);
        sViewsWithIds.put(2131362882, 8);
        sViewsWithIds.put(2131362888, 9);
        sViewsWithIds.put(2131362373, 10);
        sViewsWithIds.put(2131362295, 11);
        sViewsWithIds.put(2131362876, 12);
        sViewsWithIds.put(2131362887, 13);
        sViewsWithIds.put(2131362370, 14);
        sViewsWithIds.put(2131362886, 15);
        sViewsWithIds.put(2131362200, 16);
        sViewsWithIds.put(2131362181, 17);
        sViewsWithIds.put(2131361877, 18);
        sViewsWithIds.put(2131362853, 19);
        // Slots 20 to 31 use named R.id constants and map one-to-one, in order, onto btnMobile
        // through tvLastVisitor.
        sViewsWithIds.put(com.belsavan.call.R.id.btnMobile, 20);
        sViewsWithIds.put(com.belsavan.call.R.id.btnFacebook, 21);
        sViewsWithIds.put(com.belsavan.call.R.id.btnGoogle, 22);
        sViewsWithIds.put(com.belsavan.call.R.id.btnVisitor, 23);
        sViewsWithIds.put(com.belsavan.call.R.id.ivAgree, 24);
        sViewsWithIds.put(com.belsavan.call.R.id.ivLoginBg, 25);
        sViewsWithIds.put(com.belsavan.call.R.id.tvAgreement, 26);
        sViewsWithIds.put(com.belsavan.call.R.id.tvAppName, 27);
        sViewsWithIds.put(com.belsavan.call.R.id.tvLastFacebook, 28);
        sViewsWithIds.put(com.belsavan.call.R.id.tvLastGoogle, 29);
        sViewsWithIds.put(com.belsavan.call.R.id.tvLastMobile, 30);
        sViewsWithIds.put(com.belsavan.call.R.id.tvLastVisitor, 31);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces the value with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout root;

    public A1login2sactivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array length: the root plus thirty-one mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    public A1login2sactivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 19 are shuffled against the parameter order: slot 18 becomes btnLogin, slots
        // 17 and 16 the two FrameLayouts, 1 ivFirst, 19 tvSecond and 4 tvSeventh. The type cast at
        // each slot must match the view in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[18]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[22]
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[24]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // Attaches this binding to the root FrameLayout taken from slot 0.
        setRootTag(root);

        // Flags the new binding as dirty so one rebind is requested after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value counts as pending, so both the initial -1 and the 0x2 from
        // invalidateAll report true until executeBindings runs.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 19 is the only one accepted, and its value must be a LoginViewModel or the
        // cast throws.
        if (19 == variableId) {
            setModel((com.belsavan.call.vm.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step; no view is updated here.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change to a watched field ever triggers a rebind.
        return false;
    }

    /**
     * Stores nothing and leaves the dirty flag alone, so a model passed here has no effect on the
     * views.
     */
    public void setModel(@Nullable com.belsavan.call.vm.LoginViewModel Model) {
    }

}
