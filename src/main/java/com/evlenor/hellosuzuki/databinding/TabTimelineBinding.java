/*
 * Binds the tab_timeline layout to typed fields for its icon, badge text and label text under a
 * RelativeLayout root. Callers either inflate the layout, optionally adding it to a parent, or
 * bind a tree they already have. Both routes end in bind, which finds the children by ID and
 * returns a binding only when all three exist.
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

public final class TabTimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTabTimeline;

  @NonNull
  public final TextView tvBadgeTimeline;

  @NonNull
  public final TextView tvTabTimeline;

  private TabTimelineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icTabTimeline,
      @NonNull TextView tvBadgeTimeline, @NonNull TextView tvTabTimeline) {
    this.rootView = rootView;
    this.icTabTimeline = icTabTimeline;
    this.tvBadgeTimeline = tvBadgeTimeline;
    this.tvTabTimeline = tvTabTimeline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the attaching to addView below, so a true attachToParent needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.tab_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTimelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the return to the throw with id holding the ID sought; if only
    // tvTabTimeline is missing, the message names R.id.tvTabTimeline. The root is cast without a
    // check when the binding is built.
    missingId: {
      id = R.id.icTabTimeline;
      ImageView icTabTimeline = ViewBindings.findChildViewById(rootView, id);
      if (icTabTimeline == null) {
        break missingId;
      }

      id = R.id.tvBadgeTimeline;
      TextView tvBadgeTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeTimeline == null) {
        break missingId;
      }

      id = R.id.tvTabTimeline;
      TextView tvTabTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTimeline == null) {
        break missingId;
      }

      return new TabTimelineBinding((RelativeLayout) rootView, icTabTimeline, tvBadgeTimeline,
          tvTabTimeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
