/*
 * Binds the phone-entry layout, giving typed access to the send button, phone input, progress
 * wheel and phone label. inflate creates the views and delegates to bind. bind resolves the four
 * children in declaration order and throws, naming the first absent id, before any instance is
 * built.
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

public final class ActivityPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btSend;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvPhone;

  private ActivityPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btSend, @NonNull EditText etPhone,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.etPhone = etPhone;
    this.progressWheel = progressWheel;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and attached manually when requested, so the
    // returned binding always wraps this layout's root.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    if (attachToParent) {
      // This call throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btSend;
      LocaleTextButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // The same progress_wheel id is used by other layouts; this lookup searches only below this
      // rootView.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // At this point all four lookups have returned non-null, which is what makes the @NonNull
      // fields hold.
      return new ActivityPhoneBinding((ConstraintLayout) rootView, btSend, etPhone, progressWheel,
          tvPhone);
    }
    // id is the last value set before the break; if btSend and etPhone are found but
    // progress_wheel is not, the message names progress_wheel and tvPhone is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
