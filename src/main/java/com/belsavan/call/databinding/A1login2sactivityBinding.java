/*
 * Abstract binding for the login screen layout. It holds frame, image, linear-layout and text
 * views, the btnMobile, btnFacebook, btnGoogle and btnVisitor views, ivAgree, the background
 * image, the agreement and app-name texts and four tvLast text views as final non-null fields. The
 * constructor sets all of them once.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class A1login2sactivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFirst;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final TextView tvSixth;

  @NonNull
  public final TextView tvSeventh;

  @NonNull
  public final View btnMobile;

  @NonNull
  public final View btnFacebook;

  @NonNull
  public final View btnGoogle;

  @NonNull
  public final View btnVisitor;

  @NonNull
  public final View ivAgree;

  @NonNull
  public final ImageView ivLoginBg;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvLastFacebook;

  @NonNull
  public final TextView tvLastGoogle;

  @NonNull
  public final TextView tvLastMobile;

  @NonNull
  public final TextView tvLastVisitor;

  /**
   * The Impl passes thirty-one views by position, sixteen of them typed TextView, so reordering
   * parameters here or in the super call still compiles but binds the wrong view.
   */
  public A1login2sactivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, FrameLayout flFirst, FrameLayout flSecond, ImageView imageView,
      ImageView ivClose, ImageView ivFirst, ImageView ivSecond, LinearLayout llFirst,
      LinearLayout llSecond, LinearLayout llThird, TextView tvFirst, TextView tvSecond,
      TextView tvThird, TextView textView, TextView textView2, TextView tvFourth,
      TextView tvFifth, TextView tvSixth, TextView tvSeventh,
      View btnMobile, View btnFacebook, View btnGoogle, View btnVisitor, View ivAgree, ImageView ivLoginBg, TextView tvAgreement, TextView tvAppName, TextView tvLastFacebook, TextView tvLastGoogle, TextView tvLastMobile, TextView tvLastVisitor) {
    // The Impl passes 0 for _localFieldCount, so the base class watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once; the assignments may come in any order, but the parameter list
    // may not change order.
    this.btnMobile = btnMobile;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnVisitor = btnVisitor;
    this.ivAgree = ivAgree;
    this.ivLoginBg = ivLoginBg;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvLastFacebook = tvLastFacebook;
    this.tvLastGoogle = tvLastGoogle;
    this.tvLastMobile = tvLastMobile;
    this.tvLastVisitor = tvLastVisitor;
    this.flFirst = flFirst;
    this.ivFirst = ivFirst;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.tvSeventh = tvSeventh;
  }
}
