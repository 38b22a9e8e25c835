/*
 * Holds the title bar's back button, background and title text, set once in the constructor; the
 * web page screen keeps it as a nested binding.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The web page's title bar: background, back button and title.
 */
public abstract class AiToolbarBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final View barBackground;

  @NonNull
  public final TextView titleText;

  public AiToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backButton, View barBackground, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.barBackground = barBackground;
    this.titleText = titleText;
  }
}
