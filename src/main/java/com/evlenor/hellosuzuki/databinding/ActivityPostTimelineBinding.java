/*
 * Binds the timeline-post layout, whose root is a FrameLayout, to typed fields for the privacy
 * button, text input, two floating buttons, the post image, the circular profile image, a progress
 * wheel and a label. inflate creates the tree and passes its root to bind. bind checks all eight
 * children in a fixed order and constructs the instance only when none is missing.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPostTimelineBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root type is FrameLayout, so getRoot returns a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btPrivacy;

  @NonNull
  public final EditText etTextPost;

  /**
   * fabPostTimeline and fabSelectImage share a type and are told apart only by their ids.
   */
  @NonNull
  public final FloatingActionButton fabPostTimeline;

  @NonNull
  public final FloatingActionButton fabSelectImage;

  @NonNull
  public final ImageView ivPhotoPost;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvSuzuki;

  private ActivityPostTimelineBinding(@NonNull FrameLayout rootView, @NonNull Button btPrivacy,
      @NonNull EditText etTextPost, @NonNull FloatingActionButton fabPostTimeline,
      @NonNull FloatingActionButton fabSelectImage, @NonNull ImageView ivPhotoPost,
      @NonNull CircleImageView ivProfile, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvSuzuki) {
    this.rootView = rootView;
    this.btPrivacy = btPrivacy;
    this.etTextPost = etTextPost;
    this.fabPostTimeline = fabPostTimeline;
    this.fabSelectImage = fabSelectImage;
    this.ivPhotoPost = ivPhotoPost;
    this.ivProfile = ivProfile;
    this.progressWheel = progressWheel;
    this.tvSuzuki = tvSuzuki;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is this layout, and attached only if requested below.
    View root = inflater.inflate(R.layout.activity_post_timeline, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostTimelineBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Every lookup stores its id before searching, so the error message can name whichever child
      // is absent.
      id = R.id.btPrivacy;
      Button btPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btPrivacy == null) {
        break missingId;
      }

      id = R.id.etTextPost;
      EditText etTextPost = ViewBindings.findChildViewById(rootView, id);
      if (etTextPost == null) {
        break missingId;
      }

      id = R.id.fabPostTimeline;
      FloatingActionButton fabPostTimeline = ViewBindings.findChildViewById(rootView, id);
      if (fabPostTimeline == null) {
        break missingId;
      }

      id = R.id.fabSelectImage;
      FloatingActionButton fabSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (fabSelectImage == null) {
        break missingId;
      }

      id = R.id.ivPhotoPost;
      ImageView ivPhotoPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPost == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      // Declared as CircleImageView, a third-party ImageView subclass, so the view with this id
      // must be that type.
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvSuzuki;
      TextView tvSuzuki = ViewBindings.findChildViewById(rootView, id);
      if (tvSuzuki == null) {
        break missingId;
      }

      // Casting to FrameLayout matches the field type; a layout with any other top element throws
      // ClassCastException here.
      return new ActivityPostTimelineBinding((FrameLayout) rootView, btPrivacy, etTextPost,
          fabPostTimeline, fabSelectImage, ivPhotoPost, ivProfile, progressWheel, tvSuzuki);
    }
    // Only a break reaches this line, and id holds the first failed lookup; if ivPhotoPost is
    // missing, it is named and the three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
