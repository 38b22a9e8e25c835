/*
 * Abstract binding for the common toolbar layout: it holds the back container, back icon, title,
 * subtitle and divider line as final non-null fields, which the generated subclass fills once
 * through the constructor.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class A0commont0toolbarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout commonHeaderBack;

  @NonNull
  public final View commonHeaderLine;

  @NonNull
  public final TextView commonHeaderSubtitle;

  @NonNull
  public final TextView commonHeaderTitle;

  @NonNull
  public final ImageView ivBack;

  /**
   * Parameter order must match the subclass's super call, which passes each view by its slot in
   * the bindings array.
   */
  public A0commont0toolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout commonHeaderBack, View commonHeaderLine, TextView commonHeaderSubtitle,
      TextView commonHeaderTitle, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonHeaderBack = commonHeaderBack;
    this.commonHeaderLine = commonHeaderLine;
    this.commonHeaderSubtitle = commonHeaderSubtitle;
    this.commonHeaderTitle = commonHeaderTitle;
    this.ivBack = ivBack;
  }
}
