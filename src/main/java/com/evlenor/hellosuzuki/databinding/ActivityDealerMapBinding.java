/*
 * Wraps the activity_dealer_map layout, which names no child views here, so the binding holds only
 * its ConstraintLayout root.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlenor.hellosuzuki.R;

public final class ActivityDealerMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDealerMapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealerMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only lends layout parameters at inflation; the root joins it through
    // addView just when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dealer_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealerMapBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the one guard on the argument
    // before the unchecked ConstraintLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDealerMapBinding((ConstraintLayout) rootView);
  }
}
