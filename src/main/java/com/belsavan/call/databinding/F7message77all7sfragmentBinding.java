package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The all-messages page, which binds only its view model.
 */
public abstract class F7message77all7sfragmentBinding extends ViewDataBinding {
  public F7message77all7sfragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
