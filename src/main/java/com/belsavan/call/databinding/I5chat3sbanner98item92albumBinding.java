/*
 * View binding with only a CardView root. getRoot returns the public field as stored.
 */
package com.belsavan.call.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class I5chat3sbanner98item92albumBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
