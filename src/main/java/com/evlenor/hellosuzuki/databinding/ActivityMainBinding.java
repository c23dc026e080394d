/*
 * Wraps the main layout with a code field, two language buttons, their two labels and a timer
 * button: inflate builds the tree, bind looks up each of the six views by id in declaration order,
 * and the constructor stores them with the root. Callers use getRoot as the screen content and the
 * public fields for behaviour. Any missing view aborts binding with a NullPointerException
 * carrying that view's resource name.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.timerbutton.TimerButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etOTP;

  @NonNull
  public final Button thaiBtn;

  @NonNull
  public final TimerButton timerButton;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvThai;

  @NonNull
  public final Button ukBtn;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etOTP, @NonNull Button thaiBtn, @NonNull TimerButton timerButton,
      @NonNull TextView tvEnglish, @NonNull TextView tvThai, @NonNull Button ukBtn) {
    this.rootView = rootView;
    this.etOTP = etOTP;
    this.thaiBtn = thaiBtn;
    this.timerButton = timerButton;
    this.tvEnglish = tvEnglish;
    this.tvThai = tvThai;
    this.ukBtn = ukBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, comes back for bind;
    // when attachToParent is true the root is added to parent afterwards, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etOTP;
      TextInputEditText etOTP = ViewBindings.findChildViewById(rootView, id);
      if (etOTP == null) {
        break missingId;
      }

      id = R.id.thai_btn;
      Button thaiBtn = ViewBindings.findChildViewById(rootView, id);
      if (thaiBtn == null) {
        break missingId;
      }

      id = R.id.timer_button;
      // findChildViewById is generic, so the assignment casts the found view; a view with this id
      // but of another class would throw ClassCastException here rather than yield null.
      TimerButton timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tvThai;
      TextView tvThai = ViewBindings.findChildViewById(rootView, id);
      if (tvThai == null) {
        break missingId;
      }

      id = R.id.uk_btn;
      Button ukBtn = ViewBindings.findChildViewById(rootView, id);
      if (ukBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast requires the layout's
      // top element to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, etOTP, thaiBtn, timerButton,
          tvEnglish, tvThai, ukBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
