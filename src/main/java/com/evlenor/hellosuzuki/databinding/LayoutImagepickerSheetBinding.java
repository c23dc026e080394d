/*
 * Wraps the layout_imagepicker_sheet layout: a FrameLayout root holding a RecyclerView and a
 * TextView. Both inflate overloads end in bind. bind finds the two children by id and builds the
 * binding, or throws with the name of the first one missing, so callers never receive a binding
 * with a null field.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class LayoutImagepickerSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView pickerRecyclerview;

  @NonNull
  public final TextView tvPickerEmptyView;

  /**
   * Private, so a binding is created only after both lookups have succeeded.
   */
  private LayoutImagepickerSheetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView pickerRecyclerview, @NonNull TextView tvPickerEmptyView) {
    this.rootView = rootView;
    this.pickerRecyclerview = pickerRecyclerview;
    this.tvPickerEmptyView = tvPickerEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImagepickerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImagepickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used only for layout params, and attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_imagepicker_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImagepickerSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // picker_recyclerview is looked up first, so if both children are missing the exception names
    // picker_recyclerview, and tv_picker_empty_view is reported only when the first lookup
    // succeeded.
    missingId: {
      id = R.id.picker_recyclerview;
      RecyclerView pickerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pickerRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_picker_empty_view;
      TextView tvPickerEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerEmptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new LayoutImagepickerSheetBinding((FrameLayout) rootView, pickerRecyclerview,
          tvPickerEmptyView);
    }
    // Converts the int id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
