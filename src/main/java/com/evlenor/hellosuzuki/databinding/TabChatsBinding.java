/*
 * Binds the tab_chats layout, a RelativeLayout holding an icon, a badge text and a label text, to
 * final fields. The one-argument inflate forwards to the three-argument one with no parent. That
 * overload inflates without attaching, adds the root to parent on request, then calls bind. bind
 * looks up the three children in a fixed order and builds the binding only when all are found.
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

public final class TabChatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTabChats;

  @NonNull
  public final TextView tvBadgeChats;

  @NonNull
  public final TextView tvTabChats;

  private TabChatsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icTabChats,
      @NonNull TextView tvBadgeChats, @NonNull TextView tvTabChats) {
    this.rootView = rootView;
    this.icTabChats = icTabChats;
    this.tvBadgeChats = tvBadgeChats;
    this.tvTabChats = tvTabChats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent here only supplies layout params; with attachToParent true and parent null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.tab_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabChatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup leaves the block with id holding the failing ID, and its resource
    // name goes into the exception; for example, R.id.tvBadgeChats is reported when only the badge
    // is absent.
    missingId: {
      id = R.id.icTabChats;
      ImageView icTabChats = ViewBindings.findChildViewById(rootView, id);
      if (icTabChats == null) {
        break missingId;
      }

      id = R.id.tvBadgeChats;
      TextView tvBadgeChats = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeChats == null) {
        break missingId;
      }

      id = R.id.tvTabChats;
      TextView tvTabChats = ViewBindings.findChildViewById(rootView, id);
      if (tvTabChats == null) {
        break missingId;
      }

      return new TabChatsBinding((RelativeLayout) rootView, icTabChats, tvBadgeChats, tvTabChats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
