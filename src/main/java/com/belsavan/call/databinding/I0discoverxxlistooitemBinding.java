/*
 * Exposes a FrameLayout root through getRoot. The field is public and unset, so it is null until
 * assigned.
 */
package com.belsavan.call.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class I0discoverxxlistooitemBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
