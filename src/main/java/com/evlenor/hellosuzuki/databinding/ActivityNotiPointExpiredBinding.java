/*
 * Binds the five required views of the activity_noti_point_expired layout to final fields. The
 * inflate overloads inflate the layout and pass its root to bind, which looks each view up by id
 * and throws with the name of the first one that is absent. A returned instance therefore always
 * has every view present, and its root must be a ConstraintLayout.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

/**
 * Immutable holder whose private constructor is reached only from bind, once all five views are
 * found.
 */
public final class ActivityNotiPointExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btPrivilege;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvLine3;

  private ActivityNotiPointExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btPrivilege, @NonNull ImageView iconImage,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvLine3) {
    this.rootView = rootView;
    this.btPrivilege = btPrivilege;
    this.iconImage = iconImage;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvLine3 = tvLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement of the root to the caller.
   */
  @NonNull
  public static ActivityNotiPointExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it receives the root through
   * addView.
   */
  @NonNull
  public static ActivityNotiPointExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, which is the view bind expects, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_noti_point_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each view in a fixed order: btPrivilege, iconImage, then tvLine1 to tvLine3; the
   * ConstraintLayout cast fails with ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityNotiPointExpiredBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btPrivilege;
      LocaleTextButton btPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilege == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tvLine3;
      TextView tvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine3 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ActivityNotiPointExpiredBinding((ConstraintLayout) rootView, btPrivilege, iconImage,
          tvLine1, tvLine2, tvLine3);
    }
    // id still holds the first id whose lookup was null; for example, a missing tvLine2 gives a
    // message ending in package:id/tvLine2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
