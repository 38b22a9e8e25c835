/*
 * Builds the chat screen binding from an inflated root and sets up the message list when the first
 * binding pass runs. The short constructor maps the view tree into 20 slots. The array constructor
 * casts them, binds the two included layouts from their root views and clears tags. invalidateAll
 * then sets the 0x2 dirty bit and requests a rebind. executeBindings snapshots and clears the
 * flags under the lock, and when 0x2 was set it installs a layout manager and a ChatSubscription
 * on the RecyclerView through ViewAdapter.
 */
package com.belsavan.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavan.call.vm.AIChatImViewModel;
import com.dravano.platform.binding.viewadapter.recyclerview.ChatSubscription;
import com.dravano.platform.binding.viewadapter.recyclerview.LayoutManagerProvider;
import com.dravano.platform.binding.viewadapter.recyclerview.ViewAdapter;
import com.opensource.svgaplayer.SVGAImageView;

import widget2.InflatedFrameLayoutC;

public class A4chat88activityBindingImpl extends A4chat88activityBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The root FrameLayout from slot 0, kept here because the base class has no field for it.
   */
  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Starts fully set; invalidateAll in the constructor narrows it to 0x2, the one bit
   * executeBindings checks.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slots 1 to 3 are absent from this table. mapBindings places those views by their binding
    // tags, which the constructor clears afterwards.
    sViewsWithIds = new SparseIntArray();
    // Slots 4 and 5 hold the root views of the two included layouts, which the constructor turns
    // into nested bindings.
    sViewsWithIds.put(2131361963, 4);
    sViewsWithIds.put(2131361968, 5);
    sViewsWithIds.put(2131361897, 6);
    sViewsWithIds.put(2131362518, 7);
    sViewsWithIds.put(2131362553, 8);
    sViewsWithIds.put(2131362381, 9);
    sViewsWithIds.put(2131362906, 10);
    sViewsWithIds.put(2131362372, 11);
    sViewsWithIds.put(2131362791, 12);
    sViewsWithIds.put(2131362281, 13);
    sViewsWithIds.put(2131362353, 14);
    sViewsWithIds.put(2131362400, 15);
    sViewsWithIds.put(2131362632, 16);
    sViewsWithIds.put(2131362954, 17);
    sViewsWithIds.put(2131362242, 18);
    sViewsWithIds.put(2131362241, 19);
  }

  public A4chat88activityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 slots: the root at 0, three tagged views at 1 to 3, and the listed ids at 4 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  public A4chat88activityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each included layout is bound only when its slot is non-null. A missing include therefore
    // yields a null binding instead of a call to bind on a null view.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , bindings[4] != null ? L3chat22activity4stext5glayoutBinding.bind((View) bindings[4]) : null
        , bindings[5] != null ? L3chat2gmessage3dmarketBinding.bind((View) bindings[5]) : null
        , (TextView) bindings[19]
        , (TextView) bindings[18]
        , (ImageView) bindings[13]
        , (InflatedFrameLayoutC) bindings[14]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[9]
        , (SVGAImageView) bindings[15]
        , (LinearLayout) bindings[1]
        , (FrameLayout) bindings[2]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[16]
        , (FrameLayout) bindings[12]
        , (TextView) bindings[10]
        , (SVGAImageView) bindings[17]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // These three views were located by tag rather than by id, and their tags are reset to null
    // once they are mapped.
    this.bottomBar.setTag(null);
    this.overlayFrame.setTag(null);
    this.messageList.setTag(null);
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
    // Only id 6 is accepted and cast to AIChatImViewModel; any other id returns false.
    if (6 == variableId) {
      setViewModel((AIChatImViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AIChatImViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable ever reports a change here.
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and reset inside the lock, then used outside it. An invalidateAll that
    // arrives during the pass sets the bit again and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // the message list is set up only on a full rebind
    if ((dirtyFlags & 0x2L) != 0) {
      {
        // Runs on the first pass after construction and after any invalidateAll. Both create calls
        // are made again on each such pass, so the list's layout manager and line manager are
        // reinstalled every time.
        ViewAdapter.setLayoutManager(this.messageList, LayoutManagerProvider.create());
      }
      {
        ViewAdapter.setLineManager(this.messageList, ChatSubscription.create());
      }
    }
  }
}
