/*
 * Binds the activity_launch layout, whose one required child is an ImageView exposed as
 * imageViewLogoEN alongside the ConstraintLayout root. inflate builds the tree and calls bind,
 * which throws if that image view is missing.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLogoEN;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewLogoEN) {
    this.rootView = rootView;
    this.imageViewLogoEN = imageViewLogoEN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is only added to parent by the
    // addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block's only exit is for imageViewLogoEN, so any thrown
    // message names that id.
    missingId: {
      id = R.id.imageViewLogoEN;
      ImageView imageViewLogoEN = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogoEN == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, imageViewLogoEN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
