/*
 * Wraps the booking-reminder notice layout: a booking button, a framed free-labor area with its
 * text, three icons, a title and three text lines. inflate builds the tree and passes the root to
 * bind, which looks up ten child views by id in field order and takes main as the root itself. It
 * hands all eleven, plus the root, to the constructor. Callers fill the texts through the public
 * fields and use getRoot as content. If any of the ten lookups finds nothing, binding stops with a
 * NullPointerException naming that view's id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityNotiBookingReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btMyBooking;

  @NonNull
  public final FrameLayout freeLaborView;

  @NonNull
  public final ImageView icDate;

  @NonNull
  public final ImageView icMa;

  @NonNull
  public final ImageView iconImage;

  /**
   * Refers to the same ConstraintLayout as rootView; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView srTvLine2;

  @NonNull
  public final TextView srTvLine3;

  @NonNull
  public final TextView srTvLine4;

  @NonNull
  public final TextView srTvTitle;

  @NonNull
  public final TextView tvFreeLabor;

  /**
   * Takes views that bind has already found non-null; being private, it is reached only through
   * bind, so every instance has all eleven views present.
   */
  private ActivityNotiBookingReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btMyBooking, @NonNull FrameLayout freeLaborView,
      @NonNull ImageView icDate, @NonNull ImageView icMa, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout main, @NonNull TextView srTvLine2, @NonNull TextView srTvLine3,
      @NonNull TextView srTvLine4, @NonNull TextView srTvTitle, @NonNull TextView tvFreeLabor) {
    this.rootView = rootView;
    this.btMyBooking = btMyBooking;
    this.freeLaborView = freeLaborView;
    this.icDate = icDate;
    this.icMa = icMa;
    this.iconImage = iconImage;
    this.main = main;
    this.srTvLine2 = srTvLine2;
    this.srTvLine3 = srTvLine3;
    this.srTvLine4 = srTvLine4;
    this.srTvTitle = srTvTitle;
    this.tvFreeLabor = tvFreeLabor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotiBookingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotiBookingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself, which bind requires, while the parent
    // only informs layout parameters; attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_noti_booking_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotiBookingReminderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id to id, so after a break the error path reports exactly the
    // view that failed; for example, with the first five views found and sr_tv_line2 missing, the
    // message names sr_tv_line2 and the remaining lookups are skipped.
    missingId: {
      id = R.id.btMyBooking;
      LocaleTextButton btMyBooking = ViewBindings.findChildViewById(rootView, id);
      if (btMyBooking == null) {
        break missingId;
      }

      id = R.id.freeLaborView;
      FrameLayout freeLaborView = ViewBindings.findChildViewById(rootView, id);
      if (freeLaborView == null) {
        break missingId;
      }

      id = R.id.ic_date;
      ImageView icDate = ViewBindings.findChildViewById(rootView, id);
      if (icDate == null) {
        break missingId;
      }

      id = R.id.ic_ma;
      ImageView icMa = ViewBindings.findChildViewById(rootView, id);
      if (icMa == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // main is taken from the root between the icon and text lookups; this step cannot fail
      // except by ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.sr_tv_line2;
      TextView srTvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine2 == null) {
        break missingId;
      }

      id = R.id.sr_tv_line3;
      TextView srTvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine3 == null) {
        break missingId;
      }

      id = R.id.sr_tv_line4;
      TextView srTvLine4 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine4 == null) {
        break missingId;
      }

      id = R.id.sr_tv_title;
      TextView srTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (srTvTitle == null) {
        break missingId;
      }

      id = R.id.tvFreeLabor;
      TextView tvFreeLabor = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeLabor == null) {
        break missingId;
      }

      return new ActivityNotiBookingReminderBinding((ConstraintLayout) rootView, btMyBooking,
          freeLaborView, icDate, icMa, iconImage, main, srTvLine2, srTvLine3, srTvLine4, srTvTitle,
          tvFreeLabor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
