package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the bind-login page: close, Facebook and Google buttons, logo and title.
 */
public abstract class F4usery8bindg9login90fragmentBinding extends ViewDataBinding {
  @NonNull
  public final View OXXO66X;

  @NonNull
  public final ImageView OXXO6O6;

  @NonNull
  public final View OXXO6OO;

  @NonNull
  public final View OXXO6OX;

  @NonNull
  public final TextView OXXO6X6;

  public F4usery8bindg9login90fragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View OXXO66X, ImageView OXXO6O6, View OXXO6OO, View OXXO6OX,
      TextView OXXO6X6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.OXXO66X = OXXO66X;
    this.OXXO6O6 = OXXO6O6;
    this.OXXO6OO = OXXO6OO;
    this.OXXO6OX = OXXO6OX;
    this.OXXO6X6 = OXXO6X6;
  }
}
