/*
 * Concrete binding for the user centre layout. A static table maps twenty-five view ids to array
 * slots, mapBindings fills that array from the inflated view tree, and the constructor casts each
 * slot to its view type and passes it to the base class. It accepts one variable, a
 * UserCenterViewModel, but binds nothing from it. The dirty flag therefore only signals that a
 * rebind is pending, until executeBindings clears it.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class A10user28center88activityBindingImpl extends A10user28center88activityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each resource id maps to a slot from 1 to 25 in the bindings array; slot 0 is the
        // root FrameLayout.
        sViewsWithIds.put(2131362308, 1);
        sViewsWithIds.put(2131361952, 2);
        sViewsWithIds.put(2131362307, 3);
        sViewsWithIds.put(2131362905, 4);
        sViewsWithIds.put(2131362868, 5);
        sViewsWithIds.put(2131362666, 6);
        sViewsWithIds.put(2131362927, 7);
        sViewsWithIds.put(2131362671, 8);
        sViewsWithIds.put(2131362854, 9);
        sViewsWithIds.put(2131362658, 10);
        sViewsWithIds.put(2131362971, 11);
        sViewsWithIds.put(2131362944, 12);
        sViewsWithIds.put(2131362832, 13);
        sViewsWithIds.put(2131362945, 14);
        // From slot 15 on, the ids are named R.id constants and go, in order, to the superclass
        // parameters with the same names.
        sViewsWithIds.put(com.belsavan.call.R.id.backButton, 15);
        sViewsWithIds.put(com.belsavan.call.R.id.editButton, 16);
        sViewsWithIds.put(com.belsavan.call.R.id.videoList, 17);
        sViewsWithIds.put(com.belsavan.call.R.id.albumList, 18);
        sViewsWithIds.put(com.belsavan.call.R.id.labelList, 19);
        sViewsWithIds.put(com.belsavan.call.R.id.videoSection, 20);
        sViewsWithIds.put(com.belsavan.call.R.id.albumEmpty, 21);
        sViewsWithIds.put(com.belsavan.call.R.id.posterImage, 22);
        sViewsWithIds.put(com.belsavan.call.R.id.avatarImage, 23);
        sViewsWithIds.put(com.belsavan.call.R.id.nicknameText, 24);
        sViewsWithIds.put(com.belsavan.call.R.id.introText, 25);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll lowers it to 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout root;

    public A10user28center88activityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array length: the root plus twenty-five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public A10user28center88activityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in parameter order: for example slot 3 becomes ivFirst, slot 1
        // ivSecond, slot 10 recyclerFirst, slot 13 tvFirst and slot 11 the InflatedFrameLayoutB. A
        // view whose type differs from its cast throws ClassCastException here, during
        // construction.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[14]
                , (widget2.InflatedFrameLayoutB) bindings[11]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[21]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // Ties this binding to the root FrameLayout from slot 0.
        setRootTag(root);

        // Marks the binding dirty right away, so a rebind is requested once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, and hasPendingBindings and
        // executeBindings lock on the same object.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Variable id 32 is the only one accepted; any other id returns false, which tells the
        // caller the variable was not applied.
        if (32 == variableId) {
            // Passing an object that is not a UserCenterViewModel throws ClassCastException at
            // this cast.
            setModel((com.belsavan.call.vm.UserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores nothing and does not mark the binding dirty, so a model passed here never reaches the
     * views.
     */
    public void setModel(@Nullable com.belsavan.call.vm.UserCenterViewModel Model) {
    }

}
