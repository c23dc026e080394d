/*
 * Connects the account screen layout (R.layout.activity_account) to typed references for its
 * avatar and update buttons, the email, password and phone fields, the circular profile image, a
 * progress wheel and four text views. inflate builds the tree and hands the root to bind, which
 * finds each child by id in a fixed order before calling the private constructor. The result keeps
 * every view in a public final field for the screen code to use. A required view that is absent
 * stops binding with an exception naming its id.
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

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot with its ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAvatar;

  @NonNull
  public final Button btUpdate;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRow2;

  @NonNull
  public final TextView tvRow3;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAvatar,
      @NonNull Button btUpdate, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull CircleImageView ivProfile,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvName, @NonNull TextView tvPoint,
      @NonNull TextView tvRow2, @NonNull TextView tvRow3) {
    this.rootView = rootView;
    this.btAvatar = btAvatar;
    this.btUpdate = btUpdate;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivProfile = ivProfile;
    this.progressWheel = progressWheel;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvRow2 = tvRow2;
    this.tvRow3 = tvRow3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller places the returned root itself, for example with
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, not the parent,
    // which is the view bind must search.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so after a break id names the view that failed; if btAvatar
    // and btUpdate exist but etEmail does not, the message names etEmail even when later views are
    // missing too.
    missingId: {
      id = R.id.btAvatar;
      Button btAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btAvatar == null) {
        break missingId;
      }

      id = R.id.btUpdate;
      Button btUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The layout id is progress_wheel while the field is progressWheel; renaming one side alone
      // breaks the lookup.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvRow2;
      TextView tvRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow2 == null) {
        break missingId;
      }

      id = R.id.tvRow3;
      TextView tvRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityAccountBinding((ConstraintLayout) rootView, btAvatar, btUpdate, etEmail,
          etPassword, etPhone, ivProfile, progressWheel, tvName, tvPoint, tvRow2, tvRow3);
    }
    // Only reachable through a break, so id holds the first missing view's id when it is resolved
    // to a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
