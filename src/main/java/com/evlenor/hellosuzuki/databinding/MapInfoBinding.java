/*
 * Binds the map_info layout, a LinearLayout root with text views for address, name and phone.
 * inflate creates the tree and hands it to bind, which resolves all three by ID and builds the
 * binding, throwing on the first one absent. The fields stay fixed to that tree.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class MapInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMapAddress;

  @NonNull
  public final TextView tvMapName;

  @NonNull
  public final TextView tvMapPhone;

  private MapInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMapAddress,
      @NonNull TextView tvMapName, @NonNull TextView tvMapPhone) {
    this.rootView = rootView;
    this.tvMapAddress = tvMapAddress;
    this.tvMapName = tvMapName;
    this.tvMapPhone = tvMapPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here keeps the return value the inflated root; parent, if given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.map_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is address, name, phone, and a null at any step skips the rest. For
    // example, a missing tvMapName ends the search before tvMapPhone is tried.
    missingId: {
      id = R.id.tvMapAddress;
      TextView tvMapAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMapAddress == null) {
        break missingId;
      }

      id = R.id.tvMapName;
      TextView tvMapName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapName == null) {
        break missingId;
      }

      id = R.id.tvMapPhone;
      TextView tvMapPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMapPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the return type of getRoot.
      return new MapInfoBinding((LinearLayout) rootView, tvMapAddress, tvMapName, tvMapPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
