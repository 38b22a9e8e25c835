/*
 * Stores the list and refresh layout of the video home page, set once in the constructor. Here the
 * list comes first: the subclass passes the list from slot 1 and the refresh layout from slot 2,
 * the reverse of the other list pages.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The pull-to-refresh layout and list of the video home page.
 */
public abstract class F1video2dhome3cfragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView videoHomeRecyclerView;

  @NonNull
  public final SmartRefreshLayout videoHomeRefreshLayout;

  public F1video2dhome3cfragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView videoHomeRecyclerView, SmartRefreshLayout videoHomeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoHomeRecyclerView = videoHomeRecyclerView;
    this.videoHomeRefreshLayout = videoHomeRefreshLayout;
  }
}
