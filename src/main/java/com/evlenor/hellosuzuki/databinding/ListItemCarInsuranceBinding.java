/*
 * Wraps the list_item_car_insurance layout: a ConstraintLayout root holding a LinearLayout, a
 * Material ShapeableImageView and a TextView. Callers inflate through either overload or bind a
 * view they already have. bind resolves the children in the order btMenu, ivMenu, tvMenu,
 * returning a binding only when all three exist and otherwise throwing with the first missing id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evlenor.hellosuzuki.R;

public final class ListItemCarInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a LinearLayout, a container, so it can be given listeners or children like any
   * ViewGroup.
   */
  @NonNull
  public final LinearLayout btMenu;

  @NonNull
  public final ShapeableImageView ivMenu;

  @NonNull
  public final TextView tvMenu;

  /**
   * Private, so bind is the only way to get an instance, and only after all three children are
   * found.
   */
  private ListItemCarInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btMenu, @NonNull ShapeableImageView ivMenu, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.btMenu = btMenu;
    this.ivMenu = ivMenu;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; attaching happens in the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_car_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarInsuranceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break jumps past the return with id still set to the lookup that failed. If ivMenu is
    // missing, tvMenu is never searched and the message names ivMenu.
    missingId: {
      id = R.id.btMenu;
      LinearLayout btMenu = ViewBindings.findChildViewById(rootView, id);
      if (btMenu == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ShapeableImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ListItemCarInsuranceBinding((ConstraintLayout) rootView, btMenu, ivMenu, tvMenu);
    }
    // Turns the failing int id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
