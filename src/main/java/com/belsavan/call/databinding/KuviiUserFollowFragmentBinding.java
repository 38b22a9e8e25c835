/*
 * Holds typed references to the followed users page: the included toolbar binding, the recycler
 * view and the pull-to-refresh layout. The constructor takes them in the order toolbar, list,
 * refresh layout, so the subclass must pass its mapped array slots in that order for each cast to
 * line up.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The toolbar, pull-to-refresh layout and list of the followed users page.
 */
public abstract class KuviiUserFollowFragmentBinding extends ViewDataBinding {
  @NonNull
  public final A0commont0toolbarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public KuviiUserFollowFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      A0commont0toolbarBinding titleBar, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
