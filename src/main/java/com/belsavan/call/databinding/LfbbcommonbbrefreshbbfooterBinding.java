/*
 * Wraps one view as the binding root with no child views to look up; bind only refuses a null root
 * before constructing.
 */
package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LfbbcommonbbrefreshbbfooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LfbbcommonbbrefreshbbfooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LfbbcommonbbrefreshbbfooterBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    return new LfbbcommonbbrefreshbbfooterBinding(rootView);
  }
}
