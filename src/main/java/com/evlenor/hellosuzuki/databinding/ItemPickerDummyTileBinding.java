/*
 * Wraps the item_picker_dummy_tile layout, exposing only its FitWidthRelativeLayout root and no
 * child views. Inflation runs through bind, which rejects a null root and casts it to that layout
 * type.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.bsimagepicker.widget.FitWidthRelativeLayout;

public final class ItemPickerDummyTileBinding implements ViewBinding {
  @NonNull
  private final FitWidthRelativeLayout rootView;

  private ItemPickerDummyTileBinding(@NonNull FitWidthRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FitWidthRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerDummyTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerDummyTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; the explicit addView below does the attaching and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_picker_dummy_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerDummyTileBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at runtime, so this explicit check fails fast with the
    // parameter name. A view that is not a FitWidthRelativeLayout throws ClassCastException at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPickerDummyTileBinding((FitWidthRelativeLayout) rootView);
  }
}
