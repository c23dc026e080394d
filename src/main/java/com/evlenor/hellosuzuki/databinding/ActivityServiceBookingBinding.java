/*
 * Gives typed access to the activity_service_booking layout: 29 child views under a
 * ConstraintLayout root, held as public final fields. inflate builds the tree and hands its root
 * to bind. bind looks each child up in field order and stops at the first one missing. Only when
 * all 29 are found does it call the private constructor, so a returned binding never holds a null
 * view. Callers keep the instance and read its fields. No field changes after construction, so the
 * binding stays tied to the one view tree it was built from.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

/**
 * The fields are declared in alphabetical order of their names, and bind and the constructor use
 * that same order.
 */
public final class ActivityServiceBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appointmentTv;

  /**
   * Typed as LocaleTextButton from the metalurgus library, so the view at id btBooking must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LocaleTextButton btBooking;

  @NonNull
  public final TextView carInformationTv;

  @NonNull
  public final TextView carModelTv;

  @NonNull
  public final LinearLayout carView;

  @NonNull
  public final ImageButton dateBtn;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final TextView dealerInformationTv;

  @NonNull
  public final TextView dealerNameTv;

  @NonNull
  public final LinearLayout dealerView;

  /**
   * etLicensePlate is the only EditText field; the other single-line text fields are plain
   * TextViews.
   */
  @NonNull
  public final EditText etLicensePlate;

  @NonNull
  public final ImageButton findDealerBtn;

  @NonNull
  public final ImageButton jobTypeBtn;

  @NonNull
  public final TextView jobTypeInformationTv;

  @NonNull
  public final TextView jobTypeTv;

  @NonNull
  public final LinearLayout jobTypeView;

  @NonNull
  public final TextView licensePlateTv;

  @NonNull
  public final ImageButton noteBtn;

  @NonNull
  public final TextView noteInformationTv;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final LinearLayout noteView;

  /**
   * Typed as ProgressWheel from the materialishprogress library; the view at progress_wheel must
   * be one, or bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ImageButton timeBtn;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final LinearLayout timeView;

  @NonNull
  public final TextView tvBookingDayMessage;

  @NonNull
  public final TextView vinNumberTv;

  @NonNull
  public final TextView vinTv;

  /**
   * Private, so bind is the only way to create an instance. The 30 parameters are positional, and
   * many share a type: swapping two TextView arguments, such as dateTv and timeTv, would still
   * compile but point each field at the wrong view.
   */
  private ActivityServiceBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appointmentTv, @NonNull LocaleTextButton btBooking,
      @NonNull TextView carInformationTv, @NonNull TextView carModelTv,
      @NonNull LinearLayout carView, @NonNull ImageButton dateBtn, @NonNull TextView dateTv,
      @NonNull LinearLayout dateView, @NonNull TextView dealerInformationTv,
      @NonNull TextView dealerNameTv, @NonNull LinearLayout dealerView,
      @NonNull EditText etLicensePlate, @NonNull ImageButton findDealerBtn,
      @NonNull ImageButton jobTypeBtn, @NonNull TextView jobTypeInformationTv,
      @NonNull TextView jobTypeTv, @NonNull LinearLayout jobTypeView,
      @NonNull TextView licensePlateTv, @NonNull ImageButton noteBtn,
      @NonNull TextView noteInformationTv, @NonNull TextView noteTv, @NonNull LinearLayout noteView,
      @NonNull ProgressWheel progressWheel, @NonNull ImageButton timeBtn, @NonNull TextView timeTv,
      @NonNull LinearLayout timeView, @NonNull TextView tvBookingDayMessage,
      @NonNull TextView vinNumberTv, @NonNull TextView vinTv) {
    this.rootView = rootView;
    this.appointmentTv = appointmentTv;
    this.btBooking = btBooking;
    this.carInformationTv = carInformationTv;
    this.carModelTv = carModelTv;
    this.carView = carView;
    this.dateBtn = dateBtn;
    this.dateTv = dateTv;
    this.dateView = dateView;
    this.dealerInformationTv = dealerInformationTv;
    this.dealerNameTv = dealerNameTv;
    this.dealerView = dealerView;
    this.etLicensePlate = etLicensePlate;
    this.findDealerBtn = findDealerBtn;
    this.jobTypeBtn = jobTypeBtn;
    this.jobTypeInformationTv = jobTypeInformationTv;
    this.jobTypeTv = jobTypeTv;
    this.jobTypeView = jobTypeView;
    this.licensePlateTv = licensePlateTv;
    this.noteBtn = noteBtn;
    this.noteInformationTv = noteInformationTv;
    this.noteTv = noteTv;
    this.noteView = noteView;
    this.progressWheel = progressWheel;
    this.timeBtn = timeBtn;
    this.timeTv = timeTv;
    this.timeView = timeView;
    this.tvBookingDayMessage = tvBookingDayMessage;
    this.vinNumberTv = vinNumberTv;
    this.vinTv = vinTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so parent only supplies the root's layout
   * params. The root is added with addView only when attachToParent is true, which then needs a
   * non-null parent; the single-argument overload passes null and false.
   */
  @NonNull
  public static ActivityServiceBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBookingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Each step stores the id in the shared local before the lookup, so when the block is left
      // early, id names exactly the view that was not found.
      id = R.id.appointment_tv;
      // findChildViewById searches rootView's descendants and returns null when none has the id.
      // It is generic, so a view of the wrong class at an id throws ClassCastException on
      // assignment instead of taking the null path.
      TextView appointmentTv = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTv == null) {
        break missingId;
      }

      // Because lookups follow alphabetical order and stop at the first gap, the error names only
      // the earliest missing id: with both date_btn and time_btn absent, the message names
      // date_btn. Once that view is restored, the next run reports time_btn.
      id = R.id.btBooking;
      LocaleTextButton btBooking = ViewBindings.findChildViewById(rootView, id);
      if (btBooking == null) {
        break missingId;
      }

      id = R.id.car_information_tv;
      TextView carInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (carInformationTv == null) {
        break missingId;
      }

      id = R.id.car_model_tv;
      TextView carModelTv = ViewBindings.findChildViewById(rootView, id);
      if (carModelTv == null) {
        break missingId;
      }

      id = R.id.car_view;
      LinearLayout carView = ViewBindings.findChildViewById(rootView, id);
      if (carView == null) {
        break missingId;
      }

      id = R.id.date_btn;
      ImageButton dateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateBtn == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.date_view;
      LinearLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.dealer_information_tv;
      TextView dealerInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (dealerInformationTv == null) {
        break missingId;
      }

      id = R.id.dealer_name_tv;
      TextView dealerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (dealerNameTv == null) {
        break missingId;
      }

      id = R.id.dealer_view;
      LinearLayout dealerView = ViewBindings.findChildViewById(rootView, id);
      if (dealerView == null) {
        break missingId;
      }

      // The resource ids mix styles such as etLicensePlate, btBooking and tvBookingDayMessage
      // beside snake_case ones; each R.id name here must match the layout exactly, or the build
      // cannot resolve it.
      id = R.id.etLicensePlate;
      EditText etLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (etLicensePlate == null) {
        break missingId;
      }

      id = R.id.find_dealer_btn;
      ImageButton findDealerBtn = ViewBindings.findChildViewById(rootView, id);
      if (findDealerBtn == null) {
        break missingId;
      }

      id = R.id.job_type_btn;
      ImageButton jobTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeBtn == null) {
        break missingId;
      }

      id = R.id.job_type_information_tv;
      TextView jobTypeInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeInformationTv == null) {
        break missingId;
      }

      id = R.id.job_type_tv;
      TextView jobTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeTv == null) {
        break missingId;
      }

      id = R.id.job_type_view;
      LinearLayout jobTypeView = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeView == null) {
        break missingId;
      }

      id = R.id.license_plate_tv;
      TextView licensePlateTv = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTv == null) {
        break missingId;
      }

      id = R.id.note_btn;
      ImageButton noteBtn = ViewBindings.findChildViewById(rootView, id);
      if (noteBtn == null) {
        break missingId;
      }

      id = R.id.note_information_tv;
      TextView noteInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (noteInformationTv == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.note_view;
      LinearLayout noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      // The id progress_wheel is also used in the service history layouts; each binding looks it
      // up only under its own root, so the ids do not clash here.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.time_btn;
      ImageButton timeBtn = ViewBindings.findChildViewById(rootView, id);
      if (timeBtn == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.time_view;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tvBookingDayMessage;
      TextView tvBookingDayMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDayMessage == null) {
        break missingId;
      }

      id = R.id.vin_number_tv;
      TextView vinNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vinNumberTv == null) {
        break missingId;
      }

      id = R.id.vin_tv;
      TextView vinTv = ViewBindings.findChildViewById(rootView, id);
      if (vinTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout.
      // The argument order must stay in step with the constructor's parameter list.
      return new ActivityServiceBookingBinding((ConstraintLayout) rootView, appointmentTv, btBooking,
          carInformationTv, carModelTv, carView, dateBtn, dateTv, dateView, dealerInformationTv,
          dealerNameTv, dealerView, etLicensePlate, findDealerBtn, jobTypeBtn, jobTypeInformationTv,
          jobTypeTv, jobTypeView, licensePlateTv, noteBtn, noteInformationTv, noteTv, noteView,
          progressWheel, timeBtn, timeTv, timeView, tvBookingDayMessage, vinNumberTv, vinTv);
    }
    // getResourceName turns the int id into its full name in the form package:id/entry, so the
    // message reads like "Missing required view with ID: …:id/date_btn" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
