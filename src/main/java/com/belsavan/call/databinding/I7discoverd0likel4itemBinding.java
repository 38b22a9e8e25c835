/*
 * Holds a ConstraintLayout root in a public field. getRoot returns it directly without any view
 * lookup.
 */
package com.belsavan.call.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class I7discoverd0likel4itemBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
