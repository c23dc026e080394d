/*
 * Wraps the license-plate screen layout: inflate builds the view tree from the layout resource and
 * hands its root to bind, which looks up the button and the text field by id and keeps them in
 * final fields next to the root. Callers reach the widgets through the public fields and give
 * getRoot to the host as its content. bind checks the button before the text field and fails with
 * a NullPointerException naming the first id it cannot find.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityLicensePlateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btLicensePlate;

  @NonNull
  public final EditText etLicensePlate;

  private ActivityLicensePlateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btLicensePlate, @NonNull EditText etLicensePlate) {
    this.rootView = rootView;
    this.btLicensePlate = btLicensePlate;
    this.etLicensePlate = etLicensePlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensePlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensePlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new layout root rather than
    // the parent, while a non-null parent still supplies layout parameters; attaching is done by
    // hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_license_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensePlateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btLicensePlate;
      LocaleTextButton btLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (btLicensePlate == null) {
        break missingId;
      }

      id = R.id.etLicensePlate;
      EditText etLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (etLicensePlate == null) {
        break missingId;
      }

      return new ActivityLicensePlateBinding((ConstraintLayout) rootView, btLicensePlate,
          etLicensePlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
