/*
 * Wraps the notification_badge_chats layout, a RelativeLayout that contains a tab icon, a badge
 * text and a tab label. inflate builds the layout and calls bind. bind resolves icTab, tvBadge and
 * tvTabChats by id, in that order, and throws on the first one missing. Unlike layouts whose root
 * has an id, no field other than the private root refers to the RelativeLayout itself.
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

public final class NotificationBadgeChatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTab;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTabChats;

  private NotificationBadgeChatsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icTab,
      @NonNull TextView tvBadge, @NonNull TextView tvTabChats) {
    this.rootView = rootView;
    this.icTab = icTab;
    this.tvBadge = tvBadge;
    this.tvTabChats = tvTabChats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBadgeChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBadgeChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root; a non-null parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.notification_badge_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBadgeChatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view; with both
    // tvBadge and tvTabChats absent, tvBadge is reported because it is checked first.
    missingId: {
      id = R.id.icTab;
      ImageView icTab = ViewBindings.findChildViewById(rootView, id);
      if (icTab == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvTabChats;
      TextView tvTabChats = ViewBindings.findChildViewById(rootView, id);
      if (tvTabChats == null) {
        break missingId;
      }

      // The root is cast only here, after all three children were found, so a wrong root type
      // shows up as ClassCastException rather than as a missing view.
      return new NotificationBadgeChatsBinding((RelativeLayout) rootView, icTab, tvBadge,
          tvTabChats);
    }
    // getResourceName gives the readable name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
