/*
 * Holds typed references to the invite-call screen's views, including a CircleProgressView, a
 * member RecyclerView, an SVGA effect player and a VideoView. A subclass maps the inflated tree
 * and passes the views positionally, and the constructor stores each one in a final field once.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

import widget2.CircleProgressView;

public abstract class A6invite11call22activityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircleProgressView inviteCard;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ImageView hangupButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SVGAImageView effectView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final VideoView videoView;

  /**
   * Three ImageView parameters and three TextView parameters sit side by side. The subclass's
   * argument order alone therefore decides which view becomes hangupButton, avatarImage or
   * muteButton, and which becomes titleText, timeText or statusText.
   */
  public A6invite11call22activityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, CircleProgressView inviteCard,
      FrameLayout overlayFrame, ImageView hangupButton, ImageView avatarImage, ImageView muteButton,
      LinearLayout topBar, RecyclerView memberList, SVGAImageView effectView, TextView titleText,
      TextView timeText, TextView statusText, VideoView videoView) {
    // The base constructor runs first, registering the root and binding component before any field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.inviteCard = inviteCard;
    this.overlayFrame = overlayFrame;
    this.hangupButton = hangupButton;
    this.avatarImage = avatarImage;
    this.muteButton = muteButton;
    this.memberList = memberList;
    this.effectView = effectView;
    this.titleText = titleText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.videoView = videoView;
  }
}
