/*
 * Wraps the booking-points notice layout with a privilege button, an animated gift image and title
 * and detail texts: inflate builds the tree, and bind looks up four child views by id and stores
 * them beside the root. The field main is the root layout itself, so main and getRoot return the
 * same object. Callers fill the texts and work the image through the public fields. The first
 * missing view ends binding with a NullPointerException naming it.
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

public final class ActivityNotiBookingPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btPrivilege;

  @NonNull
  public final ImageView giftBoxAnimate;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  private ActivityNotiBookingPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btPrivilege, @NonNull ImageView giftBoxAnimate,
      @NonNull ConstraintLayout main, @NonNull TextView tvDetails, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btPrivilege = btPrivilege;
    this.giftBoxAnimate = giftBoxAnimate;
    this.main = main;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotiBookingPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotiBookingPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_noti_booking_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotiBookingPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btPrivilege;
      LocaleTextButton btPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilege == null) {
        break missingId;
      }

      id = R.id.giftBoxAnimate;
      ImageView giftBoxAnimate = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxAnimate == null) {
        break missingId;
      }

      // No lookup and no null check here, because the view with this id is the root passed in; the
      // cast throws ClassCastException for a root of another type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNotiBookingPointsBinding((ConstraintLayout) rootView, btPrivilege,
          giftBoxAnimate, main, tvDetails, tvTitle);
    }
    // id holds the last id tried, so with btPrivilege and giftBoxAnimate found but tvDetails
    // absent it is R.id.tvDetails and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
