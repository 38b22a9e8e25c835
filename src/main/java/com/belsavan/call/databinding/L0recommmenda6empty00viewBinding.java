/*
 * Holds the empty view's action button and avatar as fields set once in the constructor; the
 * concrete subclass finds both views under the root and passes them in.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import widget.AvatarImageView;

/**
 * The empty state of the called-records page: an avatar and an action button.
 */
public abstract class L0recommmenda6empty00viewBinding extends ViewDataBinding {
  @NonNull
  public final View actionButton;

  @NonNull
  public final AvatarImageView avatar;

  /**
   * The subclass passes 0 as _localFieldCount, as this layout watches no fields.
   */
  public L0recommmenda6empty00viewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View actionButton, AvatarImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.avatar = avatar;
  }
}
