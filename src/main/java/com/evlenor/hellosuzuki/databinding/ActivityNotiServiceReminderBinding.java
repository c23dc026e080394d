/*
 * Binds the required views of the activity_noti_service_reminder layout to typed final fields.
 * Both inflate overloads pass the inflated root to bind, which looks up each child by id in a
 * fixed order. It returns a holder only when every view is found, and otherwise throws with the
 * first missing id's name. There is no main field here, so getRoot is the only way to reach the
 * root, which must be a ConstraintLayout.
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

/**
 * Immutable holder whose private constructor is called only by bind, once all eleven views have
 * been found.
 */
public final class ActivityNotiServiceReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btCreateBooking;

  @NonNull
  public final FrameLayout freeLaborView;

  /**
   * Filled from the id ic_date; fields take the camel-case form of snake_case ids.
   */
  @NonNull
  public final ImageView icDate;

  /**
   * Filled from the id ic_ma.
   */
  @NonNull
  public final ImageView icMa;

  @NonNull
  public final ImageView iconImage;

  /**
   * srTvLine1 to srTvLine4 and srTvTitle come from the sr_tv_line1 to sr_tv_line4 and sr_tv_title
   * ids.
   */
  @NonNull
  public final TextView srTvLine1;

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

  private ActivityNotiServiceReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btCreateBooking, @NonNull FrameLayout freeLaborView,
      @NonNull ImageView icDate, @NonNull ImageView icMa, @NonNull ImageView iconImage,
      @NonNull TextView srTvLine1, @NonNull TextView srTvLine2, @NonNull TextView srTvLine3,
      @NonNull TextView srTvLine4, @NonNull TextView srTvTitle, @NonNull TextView tvFreeLabor) {
    this.rootView = rootView;
    this.btCreateBooking = btCreateBooking;
    this.freeLaborView = freeLaborView;
    this.icDate = icDate;
    this.icMa = icMa;
    this.iconImage = iconImage;
    this.srTvLine1 = srTvLine1;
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

  /**
   * Inflates with no parent and no attachment, so the caller decides where the root goes.
   */
  @NonNull
  public static ActivityNotiServiceReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityNotiServiceReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root for bind, while parent, when present,
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_noti_service_reminder, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, appends the root as parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in field order, from btCreateBooking to tvFreeLabor, stopping at the first
   * absent one; the ConstraintLayout cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityNotiServiceReminderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btCreateBooking;
      // findChildViewById gives null rather than an exception when no view under the root has this
      // id.
      LocaleTextButton btCreateBooking = ViewBindings.findChildViewById(rootView, id);
      if (btCreateBooking == null) {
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

      id = R.id.sr_tv_line1;
      TextView srTvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine1 == null) {
        break missingId;
      }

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

      // Reached only when all eleven lookups returned views.
      return new ActivityNotiServiceReminderBinding((ConstraintLayout) rootView, btCreateBooking,
          freeLaborView, icDate, icMa, iconImage, srTvLine1, srTvLine2, srTvLine3, srTvLine4,
          srTvTitle, tvFreeLabor);
    }
    // id keeps the value from the step that broke out; for example, if ic_ma is absent but
    // btCreateBooking, freeLaborView and ic_date exist, the message ends in package:id/ic_ma.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match the holder fails here, at bind time, instead of when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
