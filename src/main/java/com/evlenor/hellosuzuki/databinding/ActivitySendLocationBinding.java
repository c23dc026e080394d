/*
 * Gives typed access to the activity_send_location layout: an included sub-layout, an ImageView
 * and a RelativeLayout under a ConstraintLayout root. inflate builds the view tree and passes the
 * root to bind. bind finds the three children in a fixed order and wraps the included view in its
 * own LocationDisplayViewBinding, so callers reach its views through locationDisplayIncl. The
 * constructor is private and only stores references, so every instance comes from bind with all
 * three children found.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivitySendLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the included view, not the included View itself.
   */
  @NonNull
  public final LocationDisplayViewBinding locationDisplayIncl;

  @NonNull
  public final ImageView markerIconView;

  @NonNull
  public final RelativeLayout parentView;

  private ActivitySendLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocationDisplayViewBinding locationDisplayIncl,
      @NonNull ImageView markerIconView, @NonNull RelativeLayout parentView) {
    this.rootView = rootView;
    this.locationDisplayIncl = locationDisplayIncl;
    this.markerIconView = markerIconView;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here; parent only supplies layout params unless attachToParent
   * asks for addView, which then needs a non-null parent.
   */
  @NonNull
  public static ActivitySendLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.location_display_incl;
      View locationDisplayIncl = ViewBindings.findChildViewById(rootView, id);
      if (locationDisplayIncl == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, so any exception it throws
      // propagates before marker_icon_view and parentView are checked.
      LocationDisplayViewBinding binding_locationDisplayIncl = LocationDisplayViewBinding.bind(locationDisplayIncl);

      // Lookups run in this order and stop at the first gap: if marker_icon_view and parentView
      // are both absent, the message names marker_icon_view only.
      id = R.id.marker_icon_view;
      ImageView markerIconView = ViewBindings.findChildViewById(rootView, id);
      if (markerIconView == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view at this id that is not a RelativeLayout fails with
      // ClassCastException at this assignment rather than returning null.
      id = R.id.parentView;
      RelativeLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new ActivitySendLocationBinding((ConstraintLayout) rootView,
          binding_locationDisplayIncl, markerIconView, parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
