/*
 * Gives the dealer booking screen typed access to its root, calendar button, progress wheel and
 * timetable view. Both inflate overloads build the tree from activity_dealer_booking_new and pass
 * it to bind. bind looks the three children up in order and constructs the object only once all
 * are found, so no field of a returned binding is null.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.timetable.TimetableView;

public final class ActivityDealerBookingNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button calendarBtn;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TimetableView timeTableView;

  private ActivityDealerBookingNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button calendarBtn, @NonNull ProgressWheel progressWheel,
      @NonNull TimetableView timeTableView) {
    this.rootView = rootView;
    this.calendarBtn = calendarBtn;
    this.progressWheel = progressWheel;
    this.timeTableView = timeTableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealerBookingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealerBookingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only lends its layout parameters.
    // Attaching happens below, and only on request; that path needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_dealer_booking_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealerBookingNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on that view, so the error names
    // the first missing one; if the progress wheel is absent, the timetable lookup never runs.
    missingId: {
      id = R.id.calendar_btn;
      Button calendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.time_table_view;
      TimetableView timeTableView = ViewBindings.findChildViewById(rootView, id);
      if (timeTableView == null) {
        break missingId;
      }

      return new ActivityDealerBookingNewBinding((ConstraintLayout) rootView, calendarBtn,
          progressWheel, timeTableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
