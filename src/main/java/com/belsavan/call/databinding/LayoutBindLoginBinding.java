package com.belsavan.call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the bar that asks a visitor to bind a login. bind requires the button and throws an error
 * naming it when it is missing.
 */
public final class LayoutBindLoginBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View btnBindLogin;

  public LayoutBindLoginBinding(@NonNull View rootView, @NonNull View btnBindLogin) {
    this.rootView = rootView;
    this.btnBindLogin = btnBindLogin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindLoginBinding bind(@NonNull View rootView) {
    int id = com.belsavan.call.R.id.btnBindLogin;
    View btnBindLogin = ViewBindings.findChildViewById(rootView, id);
    if (btnBindLogin == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutBindLoginBinding(rootView, btnBindLogin);
  }
}
