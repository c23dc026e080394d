/*
 * Binds the PIN entry layout, exposing eleven child views as typed fields: the PIN input, resend
 * button, two progress indicators with their container, a bottom container and five text views.
 * inflate builds the tree and passes its root to bind. bind checks each child in a fixed order and
 * stops at the first missing one. The private constructor is therefore reached only with a
 * complete set, so every public field is non-null for the instance's whole life.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.pinview.PinView;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final LocaleTextButton btResend;

  @NonNull
  public final PinView pinview;

  /**
   * Separate from progressWheel below; the layout holds both a standard ProgressBar and a
   * ProgressWheel, each with its own id.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed only as a RelativeLayout; this binding does not expose its children separately from the
   * other fields.
   */
  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvCounterText;

  @NonNull
  public final TextView tvNoPin;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvRefCode;

  private ActivityPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomView, @NonNull LocaleTextButton btResend,
      @NonNull PinView pinview, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressView, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvCounterText, @NonNull TextView tvNoPin, @NonNull TextView tvPhone,
      @NonNull TextView tvPin, @NonNull TextView tvRefCode) {
    // Assignment order follows the parameter list; reordering the layout ids does not change it.
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btResend = btResend;
    this.pinview = pinview;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.progressWheel = progressWheel;
    this.tvCounterText = tvCounterText;
    this.tvNoPin = tvNoPin;
    this.tvPhone = tvPhone;
    this.tvPin = tvPin;
    this.tvRefCode = tvRefCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching below keeps root pointing at this layout rather than at the
    // parent.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The eleven lookups run top to bottom, and each one first stores its id so the error path
      // can name it.
      id = R.id.bottomView;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btResend;
      LocaleTextButton btResend = ViewBindings.findChildViewById(rootView, id);
      if (btResend == null) {
        break missingId;
      }

      id = R.id.pinview;
      PinView pinview = ViewBindings.findChildViewById(rootView, id);
      if (pinview == null) {
        break missingId;
      }

      // This is the ProgressBar; the ProgressWheel is found under progress_wheel further down.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvCounterText;
      TextView tvCounterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCounterText == null) {
        break missingId;
      }

      id = R.id.tvNoPin;
      TextView tvNoPin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPin == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tvRefCode;
      TextView tvRefCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRefCode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with a different top element fails
      // with ClassCastException after all the lookups have succeeded.
      return new ActivityPinBinding((ConstraintLayout) rootView, bottomView, btResend, pinview,
          progressBar, progressView, progressWheel, tvCounterText, tvNoPin, tvPhone, tvPin,
          tvRefCode);
    }
    // getResourceName converts the numeric id into its full resource name. If, say, tvNoPin is
    // missing, the first seven lookups succeed and tvNoPin is reported, and the last three are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
