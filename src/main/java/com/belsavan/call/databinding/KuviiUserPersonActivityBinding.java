/*
 * Gives typed access to sixteen views of a user's profile page: three recycler views, a banner,
 * several text views, and plain views used as buttons, a title, an icon and a container. The
 * subclass fills every field from its mapped view array. Constructor parameters follow the field
 * order, which is why slots 1 to 16 there line up one to one with these fields.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Views of a user's profile page: album banner, lists, texts and the action buttons.
 */
public abstract class KuviiUserPersonActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView albumRecycler;

  /**
   * Exposed only as View, so callers can set listeners or visibility but need a cast for anything
   * more specific.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View chatButton;

  @NonNull
  public final View editButton;

  /**
   * Unlike the other buttons, this one is typed as a TextView, so its text can be set without a
   * cast.
   */
  @NonNull
  public final TextView followButton;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final View introTitle;

  @NonNull
  public final RecyclerView labelRecycler;

  @NonNull
  public final View moreButton;

  @NonNull
  public final TextView nicknameText;

  /**
   * Also a plain View, so only View-level calls such as visibility changes are available on it.
   */
  @NonNull
  public final View onlineStatusIcon;

  @NonNull
  public final View operationTagContainer;

  @NonNull
  public final RecyclerView personalTagRecycler;

  @NonNull
  public final TextView talkPriceText;

  /**
   * Parameter order must match the subclass's casts from slots 1 to 16; swapping two arguments of
   * the same type would compile but bind the wrong view.
   */
  public KuviiUserPersonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView albumRecycler, View backButton, Banner banner, View chatButton, View editButton,
      TextView followButton, TextView idText, TextView introText, View introTitle,
      RecyclerView labelRecycler, View moreButton, TextView nicknameText, View onlineStatusIcon,
      View operationTagContainer, RecyclerView personalTagRecycler, TextView talkPriceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumRecycler = albumRecycler;
    this.backButton = backButton;
    this.banner = banner;
    this.chatButton = chatButton;
    this.editButton = editButton;
    this.followButton = followButton;
    this.idText = idText;
    this.introText = introText;
    this.introTitle = introTitle;
    this.labelRecycler = labelRecycler;
    this.moreButton = moreButton;
    this.nicknameText = nicknameText;
    this.onlineStatusIcon = onlineStatusIcon;
    this.operationTagContainer = operationTagContainer;
    this.personalTagRecycler = personalTagRecycler;
    this.talkPriceText = talkPriceText;
  }
}
