/*
 * Binds the marker_view layout, a RelativeLayout root holding one image view, marker_icon_view.
 * inflate builds the tree, and bind looks that image view up by ID, returning the binding or
 * throwing with its resource name.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class MarkerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView markerIconView;

  private MarkerViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView markerIconView) {
    this.rootView = rootView;
    this.markerIconView = markerIconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params. Attaching is left to the addView call
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; a null here sends control straight to the exception with this ID.
      id = R.id.marker_icon_view;
      ImageView markerIconView = ViewBindings.findChildViewById(rootView, id);
      if (markerIconView == null) {
        break missingId;
      }

      // The cast fails unless the layout root is a RelativeLayout.
      return new MarkerViewBinding((RelativeLayout) rootView, markerIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
