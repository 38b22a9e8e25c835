/*
 * Builds the invite-call binding from an inflated root using a 13-slot view map and tracks one
 * pending-rebind flag. The short constructor passes sViewsWithIds to mapBindings. The array
 * constructor casts slots 0 to 12 into the base fields, clears the root tag and attaches the
 * binding. invalidateAll marks the 0x2 flag and requests a rebind, and executeBindings only resets
 * it.
 */
package com.belsavan.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import widget2.CircleProgressView;

import com.belsavan.call.vm.AICallInviteViewModel;
import com.opensource.svgaplayer.SVGAImageView;

public class A6invite11call22activityBindingImpl extends A6invite11call22activityBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Guarded by this object's monitor. The constructor's invalidateAll sets it to 0x2 before any
   * pass runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is the ConstraintLayout root itself, so the twelve ids fill slots 1 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362983, 1);
    sViewsWithIds.put(2131362290, 2);
    sViewsWithIds.put(2131362378, 3);
    sViewsWithIds.put(2131362763, 4);
    sViewsWithIds.put(2131362191, 5);
    sViewsWithIds.put(2131362321, 6);
    sViewsWithIds.put(2131362031, 7);
    sViewsWithIds.put(2131362862, 8);
    sViewsWithIds.put(2131362892, 9);
    sViewsWithIds.put(2131362912, 10);
    sViewsWithIds.put(2131362666, 11);
    sViewsWithIds.put(2131362279, 12);
  }

  public A6invite11call22activityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the root slot plus the twelve listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  public A6invite11call22activityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map as passed here: for example slot 7 becomes inviteCard, slot 12 hangupButton and
    // slot 1 videoView. A different view type under one of these ids fails its cast at this point.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (CircleProgressView) bindings[7]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[12]
        , (ImageView) bindings[2]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[11]
        , (SVGAImageView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (VideoView) bindings[1]
        );
    // rootLayout is slot 0, the root itself, so its tag is cleared before setRootTag attaches this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 14 is accepted. Any other id returns false, so the caller knows the variable is not
    // used by this layout.
    if (14 == variableId) {
      setViewModel((AICallInviteViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AICallInviteViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so nothing can report a change.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pending state; a pass updates no view.
      mDirtyFlags = 0;
    }
  }
}
