/*
 * Holds the included empty-state layout as a nested binding, plus the refresh layout, the call
 * list and the tab layout, all set once in the constructor. The subclass passes them from slots 1
 * to 4 in that order. The empty-state binding is reached through its own fields, not as a plain
 * view.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import widget2.TitleTabLayout;

/**
 * The tabs, pull-to-refresh layout, call list and empty view of the called-records page.
 */
public abstract class F7message71called72fragmentBinding extends ViewDataBinding {
  @NonNull
  public final L0recommmenda6empty00viewBinding emptyLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleTabLayout tabLayout;

  public F7message71called72fragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, L0recommmenda6empty00viewBinding emptyLayout,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TitleTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
