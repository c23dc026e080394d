/*
 * Exposes the edit display name layout's button, name input and character count text as typed
 * fields over a ConstraintLayout root. inflate builds activity_edit_display_name and always routes
 * through bind. bind resolves btEditName, etNewDisplayName and tvTextCount in that order and
 * constructs the binding only when all three exist.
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

import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityEditDisplayNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LocaleTextButton, so the view carrying btEditName must be that type; a plain
   * Button there fails the typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LocaleTextButton btEditName;

  @NonNull
  public final EditText etNewDisplayName;

  @NonNull
  public final TextView tvTextCount;

  private ActivityEditDisplayNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btEditName, @NonNull EditText etNewDisplayName,
      @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.btEditName = btEditName;
    this.etNewDisplayName = etNewDisplayName;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no parent: nothing supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_display_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDisplayNameBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends the block early with id still holding its resource id. For example,
    // without tvTextCount the other two are found first, yet the call still throws naming
    // tvTextCount.
    missingId: {
      id = R.id.btEditName;
      LocaleTextButton btEditName = ViewBindings.findChildViewById(rootView, id);
      if (btEditName == null) {
        break missingId;
      }

      id = R.id.etNewDisplayName;
      EditText etNewDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (etNewDisplayName == null) {
        break missingId;
      }

      id = R.id.tvTextCount;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      return new ActivityEditDisplayNameBinding((ConstraintLayout) rootView, btEditName,
          etNewDisplayName, tvTextCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
