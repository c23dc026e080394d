/*
 * Gives typed access to the fourteen child views of the activity_register layout: two buttons,
 * eight text inputs, a circular profile image, a progress indicator and two text labels. inflate
 * inflates the layout, adds its root to a parent only when asked, and then calls bind. bind looks
 * up each child by id in the same order as the fields and stops at the first one missing with an
 * exception naming that id. Only a binding with every field non-null is ever constructed, so
 * callers can use the fields without null checks.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAvatar;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final EditText etChassisNumber;

  @NonNull
  public final EditText etDealerName;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  /**
   * Bound here but not in ActivityRegisterPinBinding, whose layout has the same other fields but
   * no password input.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVehicle;

  @NonNull
  public final CircleImageView ivProfile;

  /**
   * Filled from R.id.progress_wheel rather than an id matching the field name.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvTerm1;

  @NonNull
  public final TextView tvTerm2;

  /**
   * Several parameters share the type EditText, so the compiler cannot catch two of them swapped;
   * the order here must match the argument order in bind.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAvatar,
      @NonNull Button btRegister, @NonNull EditText etChassisNumber,
      @NonNull EditText etDealerName, @NonNull EditText etEmail, @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull EditText etVehicle, @NonNull CircleImageView ivProfile,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvTerm1, @NonNull TextView tvTerm2) {
    this.rootView = rootView;
    this.btAvatar = btAvatar;
    this.btRegister = btRegister;
    this.etChassisNumber = etChassisNumber;
    this.etDealerName = etDealerName;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVehicle = etVehicle;
    this.ivProfile = ivProfile;
    this.progressWheel = progressWheel;
    this.tvTerm1 = tvTerm1;
    this.tvTerm2 = tvTerm2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root instead of the parent; the root
    // is attached afterward so bind still sees it. A null parent works only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. For example, if both etEmail and tvTerm2 are
    // absent, the exception names etEmail because it is checked earlier.
    missingId: {
      id = R.id.btAvatar;
      Button btAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btAvatar == null) {
        break missingId;
      }

      id = R.id.btRegister;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.etChassisNumber;
      EditText etChassisNumber = ViewBindings.findChildViewById(rootView, id);
      if (etChassisNumber == null) {
        break missingId;
      }

      id = R.id.etDealerName;
      EditText etDealerName = ViewBindings.findChildViewById(rootView, id);
      if (etDealerName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVehicle;
      EditText etVehicle = ViewBindings.findChildViewById(rootView, id);
      if (etVehicle == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The id name progress_wheel differs from the field name progressWheel; renaming either side
      // means updating this lookup.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvTerm1;
      TextView tvTerm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm1 == null) {
        break missingId;
      }

      id = R.id.tvTerm2;
      TextView tvTerm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm2 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. Arguments follow the constructor's
      // parameter order, and a mismatch between two EditText positions would compile but put each
      // input under the other's field.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btAvatar, btRegister,
          etChassisNumber, etDealerName, etEmail, etFirstName, etLastName, etPassword, etPhone,
          etVehicle, ivProfile, progressWheel, tvTerm1, tvTerm2);
    }
    // getResourceName turns the last assigned id into text, such as package:id/etPhone, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
