package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The empty state of a message list, with its one button.
 */
public abstract class F7messagef0list00empty00viewBinding extends ViewDataBinding {
  @NonNull
  public final View button;

  public F7messagef0list00empty00viewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
