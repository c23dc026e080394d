/*
 * Binds the timeline list-item layout: a post photo, a circular profile image from the
 * CircleImageView library, and three text views for name, text and post time. inflate builds the
 * tree from list_item_timeline and passes it to bind. bind resolves the five children by ID and
 * either constructs the binding or throws, naming the first one missing. The fields are final and
 * public, so callers read them directly after binding.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTimelinePhoto;

  /**
   * Declared as CircleImageView rather than ImageView, so the view under this ID in the layout
   * must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView ivTimelineProfile;

  @NonNull
  public final TextView tvTimelineName;

  @NonNull
  public final TextView tvTimelineText;

  @NonNull
  public final TextView tvTimelineTimePost;

  private ListItemTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTimelinePhoto, @NonNull CircleImageView ivTimelineProfile,
      @NonNull TextView tvTimelineName, @NonNull TextView tvTimelineText,
      @NonNull TextView tvTimelineTimePost) {
    this.rootView = rootView;
    this.ivTimelinePhoto = ivTimelinePhoto;
    this.ivTimelineProfile = ivTimelineProfile;
    this.tvTimelineName = tvTimelineName;
    this.tvTimelineText = tvTimelineText;
    this.tvTimelineTimePost = tvTimelineTimePost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Attachment, when requested, is done by addView
    // below, so the returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.list_item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order, and a null breaks out with id still naming that view. For
    // example, a missing ivTimelineProfile stops the search before the three text views are
    // checked.
    missingId: {
      id = R.id.ivTimelinePhoto;
      ImageView ivTimelinePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelinePhoto == null) {
        break missingId;
      }

      id = R.id.ivTimelineProfile;
      CircleImageView ivTimelineProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelineProfile == null) {
        break missingId;
      }

      id = R.id.tvTimelineName;
      TextView tvTimelineName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineName == null) {
        break missingId;
      }

      id = R.id.tvTimelineText;
      TextView tvTimelineText = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineText == null) {
        break missingId;
      }

      id = R.id.tvTimelineTimePost;
      TextView tvTimelineTimePost = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineTimePost == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ListItemTimelineBinding((ConstraintLayout) rootView, ivTimelinePhoto,
          ivTimelineProfile, tvTimelineName, tvTimelineText, tvTimelineTimePost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
