/*
 * Gives typed access to the activity_select_vehicle layout: its root ConstraintLayout and the
 * ListView with id vehicle_list. Both inflate overloads end in bind. bind looks the list up once
 * and either returns a binding or throws, so any instance it returns holds a non-null list.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivitySelectVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView vehicleList;

  private ActivitySelectVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView vehicleList) {
    this.rootView = rootView;
    this.vehicleList = vehicleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater can still take layout params from parent,
   * then adds the root by hand only when asked; attachToParent true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static ActivitySelectVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVehicleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.vehicle_list;
      ListView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivitySelectVehicleBinding((ConstraintLayout) rootView, vehicleList);
    }
    // getResourceName gives the full name in the form package:id/entry, so an absent list yields a
    // message ending in id/vehicle_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
