/*
 * Exposes rootLayout as this ViewBinding's root; getRoot hands back the field's current value, so
 * it must be set first.
 */
package com.belsavan.call.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AirpComBelsavanCallKitAljfgi8ActivityJdiejb1Binding
        implements ViewBinding {
  @NonNull
  public LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
