/*
 * Abstract data-binding base. Its constructor receives two TextViews but passes only the
 * component, the root and the field count to ViewDataBinding, and stores neither view.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class Il55user33setting2glanguage08itemBinding extends ViewDataBinding {

  public Il55user33setting2glanguage08itemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ionName, TextView ivSelect) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
