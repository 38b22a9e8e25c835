/*
 * Gives direct access to a pager, an animation view, an image and a list in one data-bound layout
 * through public final fields, each set once by the constructor after ViewDataBinding is
 * initialised.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public abstract class A99main99activityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  public A99main99activityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager, LottieAnimationView lottieView, ImageView imageView,
      RecyclerView recyclerView) {
    // The superclass call must come first; the four views are then stored from the arguments in
    // the order they are passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.lottieView = lottieView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }
}
