/*
 * Binds a layout whose root is a ConstraintLayout holding ImageViews, AvatarImageViews, an
 * SVGAImageView, TextViews, LinearLayouts, RelativeLayouts and plain View fields. bind looks up
 * each required child by id in a fixed order. The first null result leaves the labelled block with
 * id still set to that child, and the exception then names it. When every lookup succeeds, all
 * found views go to the constructor, which stores views in public final fields that callers read
 * after bind returns. getRoot hands back the root for ViewBinding.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import widget.AvatarImageView;

import com.opensource.svgaplayer.SVGAImageView;

public final class L3match69connect99layoutBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot; the same object is also stored in
   * contentLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final AvatarImageView leftBadgeView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AvatarImageView rightBadgeView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout showLayout;

  /**
   * Same object as rootView, because bind passes the cast root both as the root and as this
   * argument.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView connectingText;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView providerRegion;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRegion;

  /**
   * Declared as plain View, like userAge and statusView, so the field offers only View methods
   * without a cast.
   */
  @NonNull
  public final View providerAge;

  @NonNull
  public final View userAge;

  @NonNull
  public final View statusView;

  @NonNull
  public final ImageView providerAvatar;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final ImageView providerFlag;

  @NonNull
  public final ImageView userFlag;

  /**
   * Parameter order must match the argument order in bind's final call. Several parameters share a
   * type, so a swap would still compile but would mix up views.
   */
  public L3match69connect99layoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView spyForegroundEffect, @NonNull ImageView backgroundImage,
      @NonNull AvatarImageView leftBadgeView, @NonNull ImageView coverImage,
      @NonNull AvatarImageView rightBadgeView, @NonNull TextView countText,
      @NonNull LinearLayout actionLayout, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout showLayout, @NonNull LinearLayout statusLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView nameText,
      @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView timeText,
      @NonNull RelativeLayout nopass, @NonNull RelativeLayout passLayout,
      @NonNull TextView connectingText,
      @NonNull TextView providerName,
      @NonNull TextView providerRegion,
      @NonNull TextView userName,
      @NonNull TextView userRegion,
      @NonNull View providerAge,
      @NonNull View userAge,
      @NonNull View statusView,
      @NonNull ImageView providerAvatar,
      @NonNull ImageView userAvatar,
      @NonNull ImageView providerFlag,
      @NonNull ImageView userFlag) {
    // Each reference is stored as passed with no checks; the non-null state of these fields comes
    // from bind's lookups, not from the constructor.
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.leftBadgeView = leftBadgeView;
    this.coverImage = coverImage;
    this.rightBadgeView = rightBadgeView;
    this.countText = countText;
    this.actionLayout = actionLayout;
    this.showLayout = showLayout;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.connectingText = connectingText;
    this.providerName = providerName;
    this.providerRegion = providerRegion;
    this.userName = userName;
    this.userRegion = userRegion;
    this.providerAge = providerAge;
    this.userAge = userAge;
    this.statusView = statusView;
    this.providerAvatar = providerAvatar;
    this.userAvatar = userAvatar;
    this.providerFlag = providerFlag;
    this.userFlag = userFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that isn't a ConstraintLayout raises ClassCastException, but only after the first ten
   * lookups succeed, because the cast to contentLayout comes after them.
   */
  @NonNull
  public static L3match69connect99layoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    missingId: {
      // findChildViewById returns a generic type that is cast on assignment, so a view of the
      // wrong class under an id raises ClassCastException instead of breaking out. Here the
      // expected class is SVGAImageView from the SVGA player library.
      id = 2131362283;
      SVGAImageView spyForegroundEffect = ViewBindings.findChildViewById(rootView, id);
      if (spyForegroundEffect == null) {
        break missingId;
      }

      id = 2131362303;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362304;
      AvatarImageView leftBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (leftBadgeView == null) {
        break missingId;
      }

      id = 2131362315;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362316;
      AvatarImageView rightBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (rightBadgeView == null) {
        break missingId;
      }

      id = 2131362317;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362362;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131362363;
      // This view, like statusLayout, nopass, passLayout and spyForegroundEffect, is still
      // required: a null for any of them breaks out like the rest.
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362366;
      LinearLayout showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = 2131362367;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // No lookup happens here, so this step never breaks out; it casts the root, which the final
      // constructor call casts a second time.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Trace of a failure: if nameText is absent, id still holds nameText's value at the break,
      // so the message names that resource and the lookups from priceText onward never run.
      id = 2131362414;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362901;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131362902;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362913;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131362970;
      RelativeLayout nopass = ViewBindings.findChildViewById(rootView, id);
      if (nopass == null) {
        break missingId;
      }

      id = 2131362974;
      RelativeLayout passLayout = ViewBindings.findChildViewById(rootView, id);
      if (passLayout == null) {
        break missingId;
      }

      // Ids from here on come from the generated R class rather than numeric literals; the
      // lookup-and-break steps work the same way.
      id = com.belsavan.call.R.id.connectingText;
      TextView connectingText = ViewBindings.findChildViewById(rootView, id);
      if (connectingText == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.providerName;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.providerRegion;
      TextView providerRegion = ViewBindings.findChildViewById(rootView, id);
      if (providerRegion == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.userRegion;
      TextView userRegion = ViewBindings.findChildViewById(rootView, id);
      if (userRegion == null) {
        break missingId;
      }

      // Requested as plain View, so any view class registered under this id passes the lookup
      // without a cast failure.
      id = com.belsavan.call.R.id.providerAge;
      View providerAge = ViewBindings.findChildViewById(rootView, id);
      if (providerAge == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.userAge;
      View userAge = ViewBindings.findChildViewById(rootView, id);
      if (userAge == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.providerAvatar;
      ImageView providerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (providerAvatar == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.providerFlag;
      ImageView providerFlag = ViewBindings.findChildViewById(rootView, id);
      if (providerFlag == null) {
        break missingId;
      }

      id = com.belsavan.call.R.id.userFlag;
      ImageView userFlag = ViewBindings.findChildViewById(rootView, id);
      if (userFlag == null) {
        break missingId;
      }

      // Reached only when every child lookup found a view.
      return new L3match69connect99layoutBinding((ConstraintLayout) rootView, spyForegroundEffect,
          backgroundImage, leftBadgeView, coverImage, rightBadgeView, countText, actionLayout,
          infoLayout, showLayout, statusLayout, contentLayout, nameText, priceText, statusText,
          timeText, nopass, passLayout, connectingText, providerName, providerRegion, userName,
          userRegion, providerAge, userAge, statusView, providerAvatar, userAvatar, providerFlag,
          userFlag);
    }
    // Only a break reaches this line. getResourceName maps the failing id to its resource name,
    // and throws Resources.NotFoundException if that id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that name through concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
