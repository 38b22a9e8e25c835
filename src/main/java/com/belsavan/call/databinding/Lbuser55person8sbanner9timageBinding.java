/*
 * Holds an ImageView as the binding root in a public field, and getRoot returns that same
 * reference unchanged.
 */
package com.belsavan.call.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Lbuser55person8sbanner9timageBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
