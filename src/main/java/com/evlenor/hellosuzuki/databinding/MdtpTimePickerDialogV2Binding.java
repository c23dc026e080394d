/*
 * Binds the mdtp_time_picker_dialog_v2 layout with the same ids and field types as
 * MdtpTimePickerDialogBinding, so code using either binding reads the same fields. inflate creates
 * the layout and passes its root to bind. bind requires the display background and the
 * RadialPickerLayout child before it builds the instance. The root LinearLayout is both getRoot
 * and mdtpTimePickerDialog.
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

public final class MdtpTimePickerDialogV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mdtpTimeDisplayBackground;

  @NonNull
  public final RadialPickerLayout mdtpTimePicker;

  @NonNull
  public final LinearLayout mdtpTimePickerDialog;

  private MdtpTimePickerDialogV2Binding(@NonNull LinearLayout rootView,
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
  public static MdtpTimePickerDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdtpTimePickerDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from MdtpTimePickerDialogBinding; the inflater returns the
    // root, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.mdtp_time_picker_dialog_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdtpTimePickerDialogV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Because id is set before each lookup, a break leaves it naming the first missing view, with
    // the background checked before the picker.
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

      // The root holds the mdtp_time_picker_dialog id in this layout as well; a root of another
      // type throws ClassCastException.
      LinearLayout mdtpTimePickerDialog = (LinearLayout) rootView;

      return new MdtpTimePickerDialogV2Binding((LinearLayout) rootView, mdtpTimeDisplayBackground,
          mdtpTimePicker, mdtpTimePickerDialog);
    }
    // getResourceName maps the stored id to its readable name so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
