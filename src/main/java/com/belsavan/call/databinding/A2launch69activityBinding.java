/*
 * Abstract binding for the launch screen layout: it holds two image views and two text views as
 * final non-null fields, set once by the constructor.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class A2launch69activityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView titleView;

  /**
   * The Impl passes 0 for _localFieldCount, so this binding watches no observable fields.
   */
  public A2launch69activityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView,
      ImageView logoView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoView = logoView;
    this.titleView = titleView;
    this.imageView = imageView;
    this.textView = textView;
  }
}
