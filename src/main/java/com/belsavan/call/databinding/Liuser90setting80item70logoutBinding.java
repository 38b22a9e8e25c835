/*
 * Stores a FrameLayout root in a public field that callers assign, and getRoot returns it for
 * ViewBinding.
 */
package com.belsavan.call.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Liuser90setting80item70logoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
