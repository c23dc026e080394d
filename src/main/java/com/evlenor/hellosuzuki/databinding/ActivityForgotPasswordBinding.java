/*
 * Gives the forgot password screen typed access to its submit button, email field and progress
 * wheel inside a ConstraintLayout root. inflate turns activity_forgot_password into a tree, and
 * bind resolves the three ids in order. It returns a binding only when each one is present and
 * otherwise throws with the first missing id's resource name.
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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LocaleTextButton, so the layout view with this id must have that type or the
   * assignment in bind fails.
   */
  @NonNull
  public final LocaleTextButton btForgotPassword;

  @NonNull
  public final EditText etEmailFP;

  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btForgotPassword, @NonNull EditText etEmailFP,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.btForgotPassword = btForgotPassword;
    this.etEmailFP = etEmailFP;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent, when given, supply the root's layout parameters without adding
    // it; the explicit addView below does that only on request.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all three checks: a null from any lookup jumps past
    // the return with id unchanged, so a missing progress_wheel leaves id at R.id.progress_wheel.
    missingId: {
      id = R.id.btForgotPassword;
      LocaleTextButton btForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btForgotPassword == null) {
        break missingId;
      }

      id = R.id.etEmailFP;
      EditText etEmailFP = ViewBindings.findChildViewById(rootView, id);
      if (etEmailFP == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btForgotPassword,
          etEmailFP, progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
