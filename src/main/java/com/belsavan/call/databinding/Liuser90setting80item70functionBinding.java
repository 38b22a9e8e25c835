/*
 * Holds a ConstraintLayout root in a public, assignable field; getRoot returns it, and the class
 * declares no bind method or constructor.
 */
package com.belsavan.call.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class Liuser90setting80item70functionBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
