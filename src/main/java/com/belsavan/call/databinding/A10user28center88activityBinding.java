/*
 * Abstract binding for the user centre layout. It exposes the layout's image views, recycler
 * lists, text views, button and section views, and an InflatedFrameLayoutB container as final
 * non-null fields. The generated Impl takes each view from its bindings array by slot and passes
 * them to the constructor by position, and the constructor stores them once.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import widget2.InflatedFrameLayoutB;

public abstract class A10user28center88activityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerThird;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final ImageView ivFourth;

  @NonNull
  public final ImageView ivFifth;

  @NonNull
  public final InflatedFrameLayoutB widget;

  @NonNull
  public final View backButton;

  @NonNull
  public final View editButton;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final View videoSection;

  @NonNull
  public final View albumEmpty;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView introText;

  /**
   * Parameters are positional, so the Impl's super call must list the views in exactly this order;
   * neighbouring parameters share types, such as the three RecyclerViews in a row, so a swap would
   * still compile but bind the wrong view.
   */
  public A10user28center88activityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView ivFirst, ImageView ivSecond,
      RecyclerView recyclerFirst, RecyclerView recyclerSecond, RecyclerView recyclerThird,
      TextView tvFirst, TextView tvSecond, TextView tvThird, TextView tvFourth, TextView tvFifth,
      ImageView ivFourth, ImageView ivFifth, InflatedFrameLayoutB widget,
      View backButton, View editButton, RecyclerView videoList, RecyclerView albumList, RecyclerView labelList, View videoSection, View albumEmpty, ImageView posterImage, ImageView avatarImage, TextView nicknameText, TextView introText) {
    // _localFieldCount sets how many observable fields the base class watches; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.editButton = editButton;
    this.videoList = videoList;
    this.albumList = albumList;
    this.labelList = labelList;
    this.videoSection = videoSection;
    this.albumEmpty = albumEmpty;
    this.posterImage = posterImage;
    this.avatarImage = avatarImage;
    this.nicknameText = nicknameText;
    this.introText = introText;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFifth;
    this.widget = widget;
  }
}
