/*
 * Holds the dialog's close, confirm, icon and title views as final fields, filled once by the
 * constructor from the views its subclass looks up; the close view is typed only as View, and the
 * others as TextView or ImageView.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the call-invite dialog: title, picture, confirm and close.
 */
public abstract class Dvinvite0vcall5vdialogBinding extends ViewDataBinding {
  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  /**
   * The argument order must match the order in which subclasses pass the views.
   */
  public Dvinvite0vcall5vdialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View closeButton, TextView confirmButton, ImageView iconView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.iconView = iconView;
    this.titleView = titleView;
  }
}
