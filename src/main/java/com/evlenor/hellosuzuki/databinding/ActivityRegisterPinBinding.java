/*
 * Gives typed access to the thirteen child views of the activity_register_pin layout. These are
 * the same fields as in ActivityRegisterBinding except that there is no password input. inflate
 * inflates the layout, optionally adds its root to a parent, and calls bind. bind resolves each
 * child by id in field order and either returns a fully populated binding or throws, naming the
 * first id it could not find.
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

public final class ActivityRegisterPinBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means the layout's root must be a ConstraintLayout.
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

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVehicle;

  @NonNull
  public final CircleImageView ivProfile;

  /**
   * Populated from R.id.progress_wheel, an id whose name differs from this field's.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvTerm1;

  @NonNull
  public final TextView tvTerm2;

  /**
   * Eight parameters share the type EditText (as EditText), so swapping two compiles silently; the
   * order must match the call at the end of bind.
   */
  private ActivityRegisterPinBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAvatar,
      @NonNull Button btRegister, @NonNull EditText etChassisNumber,
      @NonNull EditText etDealerName, @NonNull EditText etEmail, @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull EditText etPhone, @NonNull EditText etVehicle,
      @NonNull CircleImageView ivProfile, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvTerm1, @NonNull TextView tvTerm2) {
    this.rootView = rootView;
    this.btAvatar = btAvatar;
    this.btRegister = btRegister;
    this.etChassisNumber = etChassisNumber;
    this.etDealerName = etDealerName;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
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
  public static ActivityRegisterPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the call returns the layout's
    // own root for bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterPinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks run in field order; for example, with etDealerName and ivProfile both absent, the
    // message names etDealerName.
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

      // Same shared id name as the other bindings' progress indicators, not the camel-case field
      // name.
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

      // Reached only when every lookup found its view, so no field of the new binding can be null.
      return new ActivityRegisterPinBinding((ConstraintLayout) rootView, btAvatar, btRegister,
          etChassisNumber, etDealerName, etEmail, etFirstName, etLastName, etPhone, etVehicle,
          ivProfile, progressWheel, tvTerm1, tvTerm2);
    }
    // Builds the exception text from the resource name of the first id that had no matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
