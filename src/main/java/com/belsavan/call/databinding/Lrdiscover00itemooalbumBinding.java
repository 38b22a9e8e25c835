/*
 * Holds a LinearLayout root in a public, assignable field, and getRoot returns it for the
 * ViewBinding interface.
 */
package com.belsavan.call.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Lrdiscover00itemooalbumBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
