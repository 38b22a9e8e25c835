/*
 * Holds fixed references to the five views of the bind-login page, set once in the constructor.
 * The subclass supplies them from slots 1 to 5 of its view array in parameter order, close view
 * first and title last, and keeps the root view group itself.
 */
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
  public final View closeView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View facebookButton;

  @NonNull
  public final View googleButton;

  @NonNull
  public final TextView titleText;

  public F4usery8bindg9login90fragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View closeView, ImageView logoImage, View facebookButton, View googleButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.logoImage = logoImage;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.titleText = titleText;
  }
}
