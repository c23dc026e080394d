/*
 * Gives the language settings screen typed access to two buttons, thaiBtn and ukBtn, and two
 * labels, tvEnglish and tvThai, inside a ConstraintLayout root. inflate creates
 * activity_language_settings and passes it to bind. bind looks the four views up in the order
 * thai_btn, tvEnglish, tvThai, uk_btn and constructs the binding only after all succeed.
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

import com.evlenor.hellosuzuki.R;

public final class ActivityLanguageSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from their ids here: thaiBtn is found through thai_btn and ukBtn through
   * uk_btn, so searching the layout needs the underscore spelling.
   */
  @NonNull
  public final Button thaiBtn;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvThai;

  @NonNull
  public final Button ukBtn;

  private ActivityLanguageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button thaiBtn, @NonNull TextView tvEnglish, @NonNull TextView tvThai,
      @NonNull Button ukBtn) {
    this.rootView = rootView;
    this.thaiBtn = thaiBtn;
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
  public static ActivityLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added by hand, so a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_language_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets the error: a layout with neither label reports tvEnglish, since the break
    // happens before tvThai or uk_btn are searched.
    missingId: {
      id = R.id.thai_btn;
      Button thaiBtn = ViewBindings.findChildViewById(rootView, id);
      if (thaiBtn == null) {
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

      return new ActivityLanguageSettingsBinding((ConstraintLayout) rootView, thaiBtn, tvEnglish,
          tvThai, ukBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
