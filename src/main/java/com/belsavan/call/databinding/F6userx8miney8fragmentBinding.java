/*
 * Holds the nested binding for the bind-login bar together with the refresh layout and its list,
 * all set once in the constructor. The subclass builds the nested binding from slot 1 and passes
 * the refresh layout and list from slots 2 and 3.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The pull-to-refresh layout, the menu list and the bind-login bar of the mine page.
 */
public abstract class F6userx8miney8fragmentBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBindLoginBinding layoutBindLogin;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public F6userx8miney8fragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBindLoginBinding layoutBindLogin, SmartRefreshLayout refreshLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBindLogin = layoutBindLogin;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
