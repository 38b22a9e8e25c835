/*
 * Exposes typed references to the chat screen's views, including an included layout that is
 * wrapped in its own binding. A subclass maps the inflated tree and passes the views in
 * positionally, and the constructor copies them into final fields once. Several fields are stored
 * under names that differ from the parameter feeding them. The pairing in the constructor body,
 * not the parameter name, therefore decides which view a field holds.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

import widget2.InflatedFrameLayoutC;

public abstract class A4chat88activityBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * A nested binding rather than a view: reach the included layout's own views through its fields.
   */
  @NonNull
  public final L3chat22activity4stext5glayoutBinding includedTextLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final InflatedFrameLayoutC mediaView;

  @NonNull
  public final LinearLayout replyBar;

  @NonNull
  public final SVGAImageView giftView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final SVGAImageView badgeView;

  /**
   * The parameter order must match the argument order in the subclass's super call exactly.
   * Several neighbouring parameters share a type, so a swap would still compile but would bind the
   * wrong view.
   */
  public A4chat88activityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, L3chat22activity4stext5glayoutBinding includedTextLayout,
      L3chat2gmessage3dmarketBinding includedImageLayout, TextView subtitleText, TextView countText,
      ImageView iconImage, InflatedFrameLayoutC mediaView, LinearLayout mediaControlsContainer,
      LinearLayout replyBar, SVGAImageView giftView, LinearLayout giftContainer,
      FrameLayout mediaOverlay, RecyclerView messageList, TextView nameText, TextView timeText,
      LinearLayout inputBar, FrameLayout floatingContainer, TextView memberText,
      SVGAImageView badgeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.includedTextLayout = includedTextLayout;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.iconImage = iconImage;
    this.mediaView = mediaView;
    this.replyBar = replyBar;
    this.giftView = giftView;
    // The view passed as giftContainer is exposed as bottomBar, and mediaOverlay becomes
    // overlayFrame on the next line. Callers see only the field names.
    this.bottomBar = giftContainer;
    this.overlayFrame = mediaOverlay;
    this.messageList = messageList;
    this.nameText = nameText;
    this.timeText = timeText;
    this.inputBar = inputBar;
    this.badgeView = badgeView;
  }
}
