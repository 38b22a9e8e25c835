/*
 * Abstract base for a binding that exposes an included empty-state binding, a RecyclerView and a
 * SmartRefreshLayout as public final fields. The generated subclass supplies these after mapping
 * the layout.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class Fcmsg7xfollowing1ufragmentBinding extends ViewDataBinding {

  @NonNull
  public final F7messagef0list00empty00viewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public Fcmsg7xfollowing1ufragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, F7messagef0list00empty00viewBinding emptyView,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    // _localFieldCount sets how many observed slots ViewDataBinding allocates. The subclass passes
    // 1, for the empty-view include.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
