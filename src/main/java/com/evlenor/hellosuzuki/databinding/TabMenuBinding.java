/*
 * Binds the tab_menu layout: a RelativeLayout root with an ImageView icon and two TextViews, a
 * badge and a label. Callers inflate the layout or bind an existing tree. bind finds each child by
 * ID under the root and either returns a complete binding or throws NullPointerException naming
 * the ID that was not found.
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

public final class TabMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTabMenu;

  @NonNull
  public final TextView tvBadgeMenu;

  @NonNull
  public final TextView tvTabMenu;

  private TabMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icTabMenu,
      @NonNull TextView tvBadgeMenu, @NonNull TextView tvTabMenu) {
    this.rootView = rootView;
    this.icTabMenu = icTabMenu;
    this.tvBadgeMenu = tvBadgeMenu;
    this.tvTabMenu = tvTabMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and then added with addView when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.tab_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each lookup, so after a break it still holds the ID whose lookup
    // returned null; with tvTabMenu missing, the message ends in the resource name of
    // R.id.tvTabMenu.
    missingId: {
      id = R.id.icTabMenu;
      ImageView icTabMenu = ViewBindings.findChildViewById(rootView, id);
      if (icTabMenu == null) {
        break missingId;
      }

      id = R.id.tvBadgeMenu;
      TextView tvBadgeMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeMenu == null) {
        break missingId;
      }

      id = R.id.tvTabMenu;
      TextView tvTabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMenu == null) {
        break missingId;
      }

      return new TabMenuBinding((RelativeLayout) rootView, icTabMenu, tvBadgeMenu, tvTabMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
