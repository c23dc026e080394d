/*
 * Wraps the mdtp_time_picker_dialog layout, whose root is a LinearLayout, exposing its time
 * display background and its RadialPickerLayout picker. inflate builds the layout and defers to
 * bind. bind looks up the two children by id in a fixed order, throws on the first one missing and
 * otherwise calls the private constructor. mdtpTimePickerDialog and the value of getRoot are the
 * same root view.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.time.RadialPickerLayout;

public final class MdtpTimePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mdtpTimeDisplayBackground;

  @NonNull
  public final RadialPickerLayout mdtpTimePicker;

  @NonNull
  public final LinearLayout mdtpTimePickerDialog;

  private MdtpTimePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mdtpTimeDisplayBackground, @NonNull RadialPickerLayout mdtpTimePicker,
      @NonNull LinearLayout mdtpTimePickerDialog) {
    this.rootView = rootView;
    this.mdtpTimeDisplayBackground = mdtpTimeDisplayBackground;
    this.mdtpTimePicker = mdtpTimePicker;
    this.mdtpTimePickerDialog = mdtpTimePickerDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdtpTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdtpTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only supplies layout
    // params, and attaching is done below.
    View root = inflater.inflate(R.layout.mdtp_time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdtpTimePickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup so that after a break it names the missing view;
    // mdtp_time_display_background is checked before mdtp_time_picker, so when both are absent the
    // first one is reported.
    missingId: {
      id = R.id.mdtp_time_display_background;
      LinearLayout mdtpTimeDisplayBackground = ViewBindings.findChildViewById(rootView, id);
      if (mdtpTimeDisplayBackground == null) {
        break missingId;
      }

      id = R.id.mdtp_time_picker;
      RadialPickerLayout mdtpTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (mdtpTimePicker == null) {
        break missingId;
      }

      // The root itself carries the mdtp_time_picker_dialog id, so it is cast rather than looked
      // up; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout mdtpTimePickerDialog = (LinearLayout) rootView;

      return new MdtpTimePickerDialogBinding((LinearLayout) rootView, mdtpTimeDisplayBackground,
          mdtpTimePicker, mdtpTimePickerDialog);
    }
    // getResourceName turns the stored id into a resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
