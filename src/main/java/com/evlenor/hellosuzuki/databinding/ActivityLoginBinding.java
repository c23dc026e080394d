/*
 * Wraps the login layout: inflate builds the view tree and passes its root to bind, which finds
 * the button, the email and password fields, the progress wheel and the forgot-password text by id
 * and stores them in public final fields. A caller inflates or binds once, sets getRoot as content
 * and then works on the fields. Lookups run in a fixed order and stop at the first missing view.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btLogin;

  @NonNull
  public final EditText etEmailLogin;

  @NonNull
  public final EditText etPasswordLogin;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvForgotPassword;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btLogin, @NonNull EditText etEmailLogin,
      @NonNull EditText etPasswordLogin, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.etEmailLogin = etEmailLogin;
    this.etPasswordLogin = etPasswordLogin;
    this.progressWheel = progressWheel;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; with attachToRoot false the call returns
    // the inflated root itself, which bind needs, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // that failed; for example, if btLogin is found but etEmailLogin is not, break leaves id at
    // R.id.etEmailLogin and the message names that view.
    missingId: {
      id = R.id.btLogin;
      LocaleTextButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.etEmailLogin;
      EditText etEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLogin == null) {
        break missingId;
      }

      id = R.id.etPasswordLogin;
      EditText etPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLogin == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btLogin, etEmailLogin,
          etPasswordLogin, progressWheel, tvForgotPassword);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message shows
    // the layout's view id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
