/*
 * Wraps the root view of the refresh header layout; bind looks up no children, so it only stores
 * the root that getRoot returns.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the common pull-to-refresh header, which has no views found by id.
 */
public final class L0commonttrefreshttheaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public L0commonttrefreshttheaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static L0commonttrefreshttheaderBinding bind(@NonNull View rootView) {
    // Cannot fail on a missing child, since no child view is required.
    return new L0commonttrefreshttheaderBinding(rootView);
  }
}
