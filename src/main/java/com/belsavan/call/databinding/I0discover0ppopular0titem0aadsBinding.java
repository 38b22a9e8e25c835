/*
 * Holds a CardView root in a public field that getRoot returns as-is. It stays null until
 * something assigns it.
 */
package com.belsavan.call.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class I0discover0ppopular0titem0aadsBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
