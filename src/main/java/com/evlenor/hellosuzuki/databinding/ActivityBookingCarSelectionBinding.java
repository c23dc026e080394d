/*
 * Connects the booking car selection screen layout to a binding holding one required child, a
 * SwipeMenuListView for the user's cars. inflate builds the tree and passes its root to bind,
 * which finds the list by id, casts the root to ConstraintLayout and builds the binding. If the
 * list is missing, bind throws with its resource name.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuListView;

public final class ActivityBookingCarSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeMenuListView lvMyCar;

  /**
   * Only bind calls this, and only once the list view was found.
   */
  private ActivityBookingCarSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeMenuListView lvMyCar) {
    this.rootView = rootView;
    this.lvMyCar = lvMyCar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingCarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingCarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent, so bind searches
    // the right view.
    View root = inflater.inflate(R.layout.activity_booking_car_selection, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingCarSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lvMyCar;
      SwipeMenuListView lvMyCar = ViewBindings.findChildViewById(rootView, id);
      if (lvMyCar == null) {
        break missingId;
      }

      // The SwipeMenuListView type must match the layout element, and the root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityBookingCarSelectionBinding((ConstraintLayout) rootView, lvMyCar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after the break, so the message always names lvMyCar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
