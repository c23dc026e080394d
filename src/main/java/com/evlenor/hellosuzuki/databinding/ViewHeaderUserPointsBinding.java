/*
 * Binds the view_header_user_points layout, which holds a points total, a term label, an
 * auto-fitting expiry text and a FrameLayout named vUser. The binding comes either from inflate,
 * which inflates, optionally attaches to a parent and then binds, or from bind on an existing
 * view. bind looks up the four children in declared order. The first absent id stops the search
 * and is reported by its resource name in a NullPointerException.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import me.grantland.widget.AutofitTextView;

public final class ViewHeaderUserPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView tvExpirePoint;

  @NonNull
  public final TextView tvPointTerm;

  @NonNull
  public final TextView tvUserPoints;

  /**
   * Typed as a FrameLayout container, not a text view, so callers can add child views to it.
   */
  @NonNull
  public final FrameLayout vUser;

  private ViewHeaderUserPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView tvExpirePoint, @NonNull TextView tvPointTerm,
      @NonNull TextView tvUserPoints, @NonNull FrameLayout vUser) {
    this.rootView = rootView;
    this.tvExpirePoint = tvExpirePoint;
    this.tvPointTerm = tvPointTerm;
    this.tvUserPoints = tvUserPoints;
    this.vUser = vUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderUserPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderUserPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the layout's own root comes back; parent is used
    // here just to size LayoutParams.
    View root = inflater.inflate(R.layout.view_header_user_points, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderUserPointsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvExpirePoint;
      // The lookup result is assigned to AutofitTextView, so a view of another class under this id
      // fails with ClassCastException rather than a null check.
      AutofitTextView tvExpirePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirePoint == null) {
        break missingId;
      }

      id = R.id.tvPointTerm;
      TextView tvPointTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTerm == null) {
        break missingId;
      }

      id = R.id.tvUserPoints;
      TextView tvUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoints == null) {
        break missingId;
      }

      id = R.id.vUser;
      FrameLayout vUser = ViewBindings.findChildViewById(rootView, id);
      if (vUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ViewHeaderUserPointsBinding((ConstraintLayout) rootView, tvExpirePoint,
          tvPointTerm, tvUserPoints, vUser);
    }
    // A missing vUser, for instance, is reported as "com.evlenor.hellosuzuki:id/vUser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
