/*
 * Keeps the list and title views of one data-bound layout as public final fields, set once by the
 * constructor after ViewDataBinding is initialised with the component, root and local field count.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class A7login7blanguage9zactivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  public A7login7blanguage9zactivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fontText, RecyclerView listView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.titleText = titleText;
  }
}
