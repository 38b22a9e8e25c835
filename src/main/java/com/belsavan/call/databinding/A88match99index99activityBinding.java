/*
 * Stores the views of one data-bound layout in public final fields for direct access. The
 * constructor sets the superclass up first and then copies view arguments into the fields.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import widget.AvatarImageView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class A88match99index99activityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final AvatarImageView animationView;

  public A88match99index99activityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootConstraint, FrameLayout contentFrame,
      ImageView backImage, ImageView avatarImage, ImageView menuImage, SVGAImageView animationView,
      LinearLayout bottomBar, TextView nameText, TextView tipText, AvatarImageView imageView,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootConstraint = rootConstraint;
    this.contentFrame = contentFrame;
    this.backImage = backImage;
    this.avatarImage = avatarImage;
    this.bottomBar = bottomBar;
    this.nameText = nameText;
    this.tipText = tipText;
    // The animationView field is an AvatarImageView and is set from the imageView argument, not
    // from the SVGAImageView argument named animationView.
    this.animationView = imageView;
  }
}
