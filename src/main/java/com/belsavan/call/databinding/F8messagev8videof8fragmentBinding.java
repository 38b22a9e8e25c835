/*
 * Gives callers typed access to the video records page: the included toolbar, the pull-to-refresh
 * layout and the recycler view. The toolbar field is itself a binding, and its views are reached
 * through it. The subclass passes all three in from its mapped array, in the constructor's
 * argument order.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The toolbar, pull-to-refresh layout and list of the video call records page.
 */
public abstract class F8messagev8videof8fragmentBinding extends ViewDataBinding {
  @NonNull
  public final A0commont0toolbarBinding titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public F8messagev8videof8fragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, A0commont0toolbarBinding titleBar, SmartRefreshLayout refreshLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
