/*
 * Holds the included toolbar as a nested binding, through which its own views are reached, and the
 * language list view; both are set once in the constructor from slots 1 and 2.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The toolbar and language list of the language setting page.
 */
public abstract class F3userk2settingg3laugugel9fragmentBinding extends ViewDataBinding {
  @NonNull
  public final A0commont0toolbarBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  public F3userk2settingg3laugugel9fragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, A0commont0toolbarBinding header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }
}
