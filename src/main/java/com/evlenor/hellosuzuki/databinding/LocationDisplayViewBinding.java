/*
 * Binds the location display layout, a RelativeLayout root with two text views. inflate builds the
 * tree and passes it to bind, which resolves location_text_view and text_view by ID. It returns
 * the binding or throws for the first one missing.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class LocationDisplayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the layout ID location_text_view; the field names are camel-case forms of the
   * snake-case IDs used in bind.
   */
  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView textView;

  private LocationDisplayViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView locationTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.locationTextView = locationTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationDisplayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationDisplayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_display_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationDisplayViewBinding bind(@NonNull View rootView) {
    int id;
    // location_text_view is checked first, so if both views are missing the message names it
    // rather than text_view.
    missingId: {
      id = R.id.location_text_view;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new LocationDisplayViewBinding((RelativeLayout) rootView, locationTextView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
