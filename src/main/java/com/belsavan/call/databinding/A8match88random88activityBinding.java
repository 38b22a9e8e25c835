/*
 * Holds the views of one data-bound layout as public final fields, including connectLayout, the
 * nested binding for an included sub-layout. The constructor initialises the superclass first and
 * then copies its arguments into the fields.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import widget.AvatarImageView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class A8match88random88activityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout matchLayout;

  @NonNull
  public final AvatarImageView animationView;

  @NonNull
  public final L3match69connect99layoutBinding connectLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView hintText;

  public A8match88random88activityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContainer, ImageView iconImage, SVGAImageView svgaView,
      ImageView imageView, TextView textView, ConstraintLayout matchLayout,
      AvatarImageView animationView, L3match69connect99layoutBinding connectLayout,
      FrameLayout overlayFrame, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    // labelText takes the textView argument, while iconImage takes the first ImageView argument.
    this.labelText = textView;
    this.matchLayout = matchLayout;
    this.animationView = animationView;
    // The subclass may pass null here when the included view is absent.
    this.connectLayout = connectLayout;
    this.overlayFrame = overlayFrame;
    this.hintText = hintText;
  }
}
