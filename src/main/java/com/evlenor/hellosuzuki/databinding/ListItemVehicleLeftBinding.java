/*
 * Binds the list_item_vehicle_left layout, exposing its single text view beside the
 * ConstraintLayout root. inflate creates the tree, and bind looks up tvVehicleLeft, constructing
 * the binding when found and throwing with the resource name when not.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ListItemVehicleLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVehicleLeft;

  private ListItemVehicleLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvVehicleLeft) {
    this.rootView = rootView;
    this.tvVehicleLeft = tvVehicleLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The inflater never attaches, so the root returned is
    // always the inflated layout.
    View root = inflater.inflate(R.layout.list_item_vehicle_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleLeftBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block exits either to the constructor or, on null, to the
    // exception with id set to tvVehicleLeft's ID.
    missingId: {
      id = R.id.tvVehicleLeft;
      TextView tvVehicleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleLeft == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ListItemVehicleLeftBinding((ConstraintLayout) rootView, tvVehicleLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
