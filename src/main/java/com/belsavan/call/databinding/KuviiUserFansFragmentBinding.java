package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The toolbar, pull-to-refresh layout and list of the followers page.
 */
public abstract class KuviiUserFansFragmentBinding extends ViewDataBinding {
  @NonNull
  public final A0commont0toolbarBinding OXXO6OO;

  @NonNull
  public final RecyclerView OXXO66X;

  @NonNull
  public final SmartRefreshLayout OXXO6O6;

  public KuviiUserFansFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      A0commont0toolbarBinding OXXO6OO, RecyclerView OXXO66X, SmartRefreshLayout OXXO6O6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.OXXO6OO = OXXO6OO;
    this.OXXO66X = OXXO66X;
    this.OXXO6O6 = OXXO6O6;
  }
}
