/*
 * Connects the birthday screen layout (R.layout.activity_birthday) to typed references for its
 * cancel and save buttons, a birthday text field, a progress wheel and two text views. inflate
 * builds the tree and passes the root to bind, which finds each child by id in order and only then
 * calls the private constructor. The buttons are LocaleTextButton views from an outside library
 * rather than plain Buttons. If a required view is absent, bind throws with its resource name.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityBirthdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btCancel;

  @NonNull
  public final LocaleTextButton btSaveBirthday;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvBottomBirthday;

  @NonNull
  public final TextView tvTopBirthday;

  /**
   * Private and called only by bind after every lookup succeeded, so each public field holds a
   * real view.
   */
  private ActivityBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btCancel, @NonNull LocaleTextButton btSaveBirthday,
      @NonNull EditText etBirthday, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvBottomBirthday, @NonNull TextView tvTopBirthday) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSaveBirthday = btSaveBirthday;
    this.etBirthday = etBirthday;
    this.progressWheel = progressWheel;
    this.tvBottomBirthday = tvBottomBirthday;
    this.tvTopBirthday = tvTopBirthday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root rather than the parent; attaching
    // is done below only on request.
    View root = inflater.inflate(R.layout.activity_birthday, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthdayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in declaration order, so if btCancel exists but btSaveBirthday does not, id holds
    // R.id.btSaveBirthday and the message names it even if later views are missing.
    missingId: {
      id = R.id.btCancel;
      LocaleTextButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSaveBirthday;
      LocaleTextButton btSaveBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btSaveBirthday == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      // The layout id is progress_wheel, not progressWheel; both sides must change together.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvBottomBirthday;
      TextView tvBottomBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBirthday == null) {
        break missingId;
      }

      id = R.id.tvTopBirthday;
      TextView tvTopBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBirthday == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityBirthdayBinding((ConstraintLayout) rootView, btCancel, btSaveBirthday,
          etBirthday, progressWheel, tvBottomBirthday, tvTopBirthday);
    }
    // Only reached by a break, with id set to the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
