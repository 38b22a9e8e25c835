/*
 * Binds a FrameLayout root and exposes its one required child as emptyView. bind searches for that
 * child by id, throws when it is absent, and otherwise builds the binding.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Lv00common00empty0olist00viewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @NonNull
  public final View emptyView;

  public Lv00common00empty0olist00viewBinding(@NonNull FrameLayout rootView, @NonNull View emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires the button with id btn_back_main and throws an error naming it when it is missing.
   */
  @NonNull
  public static Lv00common00empty0olist00viewBinding bind(@NonNull View rootView) {
    int id = com.belsavan.call.R.id.btn_back_main;
    View emptyView = ViewBindings.findChildViewById(rootView, id);
    if (emptyView == null) {
      // getResourceName gives the id's resource name for the message, or throws
      // Resources.NotFoundException if the id has none.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast only runs after the child is found, so a root that isn't a FrameLayout fails with
    // ClassCastException at this point.
    return new Lv00common00empty0olist00viewBinding((FrameLayout) rootView, emptyView);
  }
}
