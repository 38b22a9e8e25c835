/*
 * Binds a layout whose root is a FrameLayout. bind casts the root, then requires a RecyclerView
 * and a TextView among its children; the first missing one stops the search and is named by
 * resource in a NullPointerException. getRoot returns the root.
 */
package com.belsavan.call.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class L3chat2gmessage3dmarketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public L3chat2gmessage3dmarketBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout swipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static L3chat2gmessage3dmarketBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that isn't a FrameLayout fails with
      // ClassCastException before any child is checked.
      FrameLayout swipeRefresh = (FrameLayout) rootView;

      id = 2131362663;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362899;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new L3chat2gmessage3dmarketBinding((FrameLayout) rootView, swipeRefresh, recyclerView,
          tvEmpty);
    }
    // Reached only by a break, with id holding the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
