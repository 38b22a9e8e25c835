/*
 * Exposes a LinearLayout root through getRoot. The public field is null until code outside the
 * class sets it.
 */
package com.belsavan.call.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Ib5tuser6hperson2witem11labelBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
