/*
 * Exposes the settings page's recycler view and its included toolbar as typed fields, set once in
 * the constructor. The toolbar field is a nested binding, and the toolbar's views are reached
 * through that object.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings list and the included toolbar of the setting page.
 */
public abstract class F9userg0settingg9fragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final A0commont0toolbarBinding toolbar;

  public F9userg0settingg9fragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, A0commont0toolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
