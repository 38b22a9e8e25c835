/*
 * Holds typed references to the views of one call screen layout, so callers can reach each view
 * without looking it up by id. A subclass maps the inflated layout and passes the found views to
 * the constructor, which stores each one in a final field exactly once.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class A3beinvite9dcall5sctivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView hangupImage;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SVGAImageView effectView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final VideoView videoView;

  /**
   * Arguments are matched by position, not by name. The base ViewDataBinding constructor runs
   * first, so the root and binding component are registered before any field is filled.
   */
  public A3beinvite9dcall5sctivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView backImage, ImageView avatarImage, ImageView hangupImage,
      LinearLayout topBar, RecyclerView memberList, SVGAImageView effectView, TextView statusText,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.avatarImage = avatarImage;
    this.hangupImage = hangupImage;
    this.memberList = memberList;
    this.effectView = effectView;
    this.statusText = statusText;
    this.videoView = videoView;
  }
}
