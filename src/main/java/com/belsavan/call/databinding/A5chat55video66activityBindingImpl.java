/*
 * Builds the video chat binding from an inflated root using a 31-slot view map and keeps a single
 * pending-rebind flag. The short constructor hands the root and sViewsWithIds to mapBindings. The
 * array constructor casts each slot to the type the base constructor expects, stores the root
 * FrameLayout and attaches the binding to the root. invalidateAll sets the 0x2 flag and requests a
 * rebind. executeBindings clears the flag without touching any view, so hasPendingBindings turns
 * false after each pass.
 */
package com.belsavan.call.databinding;

import widget.CallControlView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belsavan.call.vm.AIChatVideoViewModel;
import com.opensource.svgaplayer.SVGAImageView;

public class A5chat55video66activityBindingImpl extends A5chat55video66activityBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The root container from slot 0. The base class's rootLayout field is a different view: the
   * RelativeLayout in slot 1.
   */
  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Read and written under this object's monitor; -1 is replaced by 0x2 when the constructor calls
   * invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Ids fill slots 1 to 30 and slot 0 is the root, which gives the 31 slots requested from
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361909, 1);
    sViewsWithIds.put(2131362384, 2);
    sViewsWithIds.put(2131362713, 3);
    sViewsWithIds.put(2131361947, 4);
    sViewsWithIds.put(2131362942, 5);
    sViewsWithIds.put(2131362948, 6);
    sViewsWithIds.put(2131362196, 7);
    sViewsWithIds.put(2131362666, 8);
    sViewsWithIds.put(2131362282, 9);
    sViewsWithIds.put(2131362361, 10);
    sViewsWithIds.put(2131362665, 11);
    sViewsWithIds.put(2131362359, 12);
    sViewsWithIds.put(2131362216, 13);
    sViewsWithIds.put(2131362360, 14);
    sViewsWithIds.put(2131362108, 15);
    sViewsWithIds.put(2131362848, 16);
    sViewsWithIds.put(2131362900, 17);
    sViewsWithIds.put(2131362969, 18);
    sViewsWithIds.put(2131362767, 19);
    sViewsWithIds.put(2131362377, 20);
    sViewsWithIds.put(2131362297, 21);
    sViewsWithIds.put(2131362764, 22);
    sViewsWithIds.put(2131362890, 23);
    // From slot 24 on, the ids are named through R.id. Both forms are int resource ids and are
    // looked up the same way.
    sViewsWithIds.put(com.belsavan.call.R.id.bottomSpace, 24);
    sViewsWithIds.put(com.belsavan.call.R.id.callingLayout, 25);
    sViewsWithIds.put(com.belsavan.call.R.id.chronometer, 26);
    sViewsWithIds.put(com.belsavan.call.R.id.giftPanel, 27);
    sViewsWithIds.put(com.belsavan.call.R.id.inputContainer, 28);
    sViewsWithIds.put(com.belsavan.call.R.id.inputLayout, 29);
    sViewsWithIds.put(com.belsavan.call.R.id.leaveLayout, 30);
  }

  public A5chat55video66activityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // If the count were below 31, slots 24 to 30 would fall outside the array, and the
    // constructor's reads of bindings[24] to bindings[30] would throw.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  public A5chat55video66activityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast is checked at runtime, so a layout change that puts a different view type under an
    // id throws ClassCastException here. For example, slot 1 becomes rootLayout, slot 4 becomes
    // callTimer and slot 27 becomes giftPanel.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (Chronometer) bindings[4]
        , (EditText) bindings[15]
        , (TextView) bindings[7]
        , (ImageView) bindings[13]
        , (ImageView) bindings[9]
        , (ImageView) bindings[21]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[20]
        , (LinearLayout) bindings[2]
        , (CallControlView) bindings[11]
        , (TextView) bindings[8]
        , (FrameLayout) bindings[3]
        , (SVGAImageView) bindings[22]
        , (SVGAImageView) bindings[19]
        , (ImageView) bindings[16]
        , (TextView) bindings[23]
        , (ImageView) bindings[17]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[18]
        , (android.view.View) bindings[24]
        , (android.view.View) bindings[25]
        , (android.widget.Chronometer) bindings[26]
        , (app.widget.GiftPanel) bindings[27]
        , (android.view.View) bindings[28]
        , (android.widget.LinearLayout) bindings[29]
        , (android.view.View) bindings[30]
        );
    // Only the root's tag is cleared, because every other slot comes from an id.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // Only id 5 is accepted and cast to AIChatVideoViewModel. A non-null object of another type
    // under id 5 throws ClassCastException; any other id returns false.
    if (5 == variableId) {
      setViewModel((AIChatVideoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AIChatVideoViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, so this always reports no change.
    return false;
  }

  @Override
  public void executeBindings() {
    // A pass here only clears the flags. hasPendingBindings then stays false until the next
    // invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
