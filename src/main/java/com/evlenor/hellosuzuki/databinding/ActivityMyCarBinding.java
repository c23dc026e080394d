/*
 * Wraps the car-list layout with a floating add button and a swipe-menu list view: inflate builds
 * the tree, bind finds both views by id, and the constructor keeps them with the root. A caller
 * fills the list and handles the button through the public fields. Binding checks the button first
 * and fails with a NullPointerException on the first id it cannot find.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuListView;

public final class ActivityMyCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddCar;

  @NonNull
  public final SwipeMenuListView lvMyCar;

  private ActivityMyCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddCar, @NonNull SwipeMenuListView lvMyCar) {
    this.rootView = rootView;
    this.fabAddCar = fabAddCar;
    this.lvMyCar = lvMyCar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout parameters for the root, while false keeps
    // it detached so the returned View is the layout root; attachToParent then adds it and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.activity_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabAddCar;
      FloatingActionButton fabAddCar = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCar == null) {
        break missingId;
      }

      id = R.id.lvMyCar;
      SwipeMenuListView lvMyCar = ViewBindings.findChildViewById(rootView, id);
      if (lvMyCar == null) {
        break missingId;
      }

      return new ActivityMyCarBinding((ConstraintLayout) rootView, fabAddCar, lvMyCar);
    }
    // Reached only through break, with id still holding whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
