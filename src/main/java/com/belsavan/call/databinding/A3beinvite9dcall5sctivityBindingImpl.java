/*
 * Builds the call screen binding from an inflated root view and tracks whether a rebind is
 * pending. The short constructor asks mapBindings to walk the view tree into a 9-slot array, using
 * sViewsWithIds to place each view that has an id. The array constructor then casts each slot to
 * its field type. A single dirty bit, set at construction and by invalidateAll, marks a pending
 * pass. executeBindings sets no view properties and only clears that bit.
 */
package com.belsavan.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.vm.AICallBeinviteViewModel;
import com.opensource.svgaplayer.SVGAImageView;

public class A3beinvite9dcall5sctivityBindingImpl extends A3beinvite9dcall5sctivityBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so every bit reads dirty. The constructor's call to invalidateAll then narrows it
   * to the single 0x2 bit. It is read and written only under this object's monitor.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps a view id to its slot in the bindings array. Slot 0 is the root and is not listed, so
    // the ids fill slots 1 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362983, 1);
    sViewsWithIds.put(2131362290, 2);
    sViewsWithIds.put(2131362912, 3);
    sViewsWithIds.put(2131362666, 4);
    sViewsWithIds.put(2131362371, 5);
    sViewsWithIds.put(2131362293, 6);
    sViewsWithIds.put(2131362271, 7);
    sViewsWithIds.put(2131362762, 8);
  }

  public A3beinvite9dcall5sctivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the slot count: the root at slot 0 plus the eight listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public A3beinvite9dcall5sctivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 passed as the local field count means no observable fields are watched. Slot indexes
    // follow sViewsWithIds, so for example slot 1 becomes videoView and slot 7 becomes backImage.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[7]
        , (ImageView) bindings[2]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[5]
        , (RecyclerView) bindings[4]
        , (SVGAImageView) bindings[8]
        , (TextView) bindings[3]
        , (VideoView) bindings[1]
        );
    // Clears the root's tag, then setRootTag attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit this class sets, so any nonzero value means a full rebind is
        // pending.
        mDirtyFlags = 0x2L;
    }
    // requestRebind runs after the lock is released, so the scheduled pass can take the same
    // monitor in executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction or invalidateAll until executeBindings clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted. A non-null object of another type under that id throws
    // ClassCastException at the cast. Any other id returns false, so the caller learns that the
    // variable does not belong to this layout.
    if (2 == variableId) {
      setViewModel((AICallBeinviteViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AICallBeinviteViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is registered and nothing can report a change
    // here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
