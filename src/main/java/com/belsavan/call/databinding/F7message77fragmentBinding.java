/*
 * Holds typed references to three views of the message page: the included empty-list layout as its
 * own binding, the banner and the recycler view. The subclass passes each one in from its mapped
 * view array, in the constructor's argument order.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * The banner, conversation list and empty view of the message page.
 */
public abstract class F7message77fragmentBinding extends ViewDataBinding {
  @NonNull
  public final Lv00common00empty0olist00viewBinding emptyLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView recyclerView;

  public F7message77fragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Lv00common00empty0olist00viewBinding emptyLayout, Banner banner, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.banner = banner;
    this.recyclerView = recyclerView;
  }
}
