package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The chat header layout, which has no variables and no views found by id.
 */
public abstract class C9chat6sheader5gviewBinding extends ViewDataBinding {
  public C9chat6sheader5gviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
