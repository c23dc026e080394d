/*
 * Binds the tab_settings layout, a RelativeLayout with an icon, a badge text and a label text, to
 * typed fields. inflate builds the tree from resources, attaches it if asked and passes it to
 * bind. bind finds the children by ID in a fixed order and throws at the first one it cannot find,
 * so a binding never holds a null view.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class TabSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTabSettings;

  @NonNull
  public final TextView tvBadgeSettings;

  @NonNull
  public final TextView tvTabSettings;

  private TabSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icTabSettings,
      @NonNull TextView tvBadgeSettings, @NonNull TextView tvTabSettings) {
    this.rootView = rootView;
    this.icTabSettings = icTabSettings;
    this.tvBadgeSettings = tvBadgeSettings;
    this.tvTabSettings = tvTabSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params to the inflated root; attaching is done by addView, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.tab_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the block by break skips the constructor call, and id still holds the last ID tried;
    // for example, it holds R.id.icTabSettings if the icon is missing, even when the other two
    // views are also absent.
    missingId: {
      id = R.id.icTabSettings;
      ImageView icTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (icTabSettings == null) {
        break missingId;
      }

      id = R.id.tvBadgeSettings;
      TextView tvBadgeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeSettings == null) {
        break missingId;
      }

      id = R.id.tvTabSettings;
      TextView tvTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSettings == null) {
        break missingId;
      }

      return new TabSettingsBinding((RelativeLayout) rootView, icTabSettings, tvBadgeSettings,
          tvTabSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
