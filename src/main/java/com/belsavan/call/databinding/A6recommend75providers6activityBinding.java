/*
 * Holds the views of one inflated layout in public final fields on top of ViewDataBinding, so
 * callers reach each view without searching the tree. The single constructor passes the binding
 * component, root view and local field count to ViewDataBinding, then stores each view argument in
 * its field. A6recommend75providers6activityBindingImpl picks each argument out of the array that
 * mapBindings fills. Which field a view lands in therefore depends on the parameter position it is
 * passed at.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class A6recommend75providers6activityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout primaryFrame;

  @NonNull
  public final FrameLayout secondaryFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView infoText;

  /**
   * backgroundFrame is typed as ViewGroup, so callers get only ViewGroup methods unless they cast.
   */
  @NonNull
  public final ViewGroup backgroundFrame;

  public A6recommend75providers6activityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout primaryFrame, FrameLayout secondaryFrame,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
      CardView cardView, LinearLayout linearContainer, LottieAnimationView lottieView,
      RecyclerView recyclerView, TextView titleText, TextView subtitleText, TextView nameText,
      TextView infoText,
      ViewGroup backgroundFrame) {
    // The superclass must be built before any field is set; the order of the assignments below
    // does not matter because each final field is written exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundFrame = backgroundFrame;
    this.primaryFrame = primaryFrame;
    this.secondaryFrame = secondaryFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.cardView = cardView;
    this.linearContainer = linearContainer;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.infoText = infoText;
  }
}
