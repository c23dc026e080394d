/*
 * Binds the views of the popup_play_video layout to typed fields, so callers get the close button,
 * loading spinner and video view without looking them up themselves. Callers either inflate the
 * layout from resources or bind a view tree that already exists. Both routes end in bind, which
 * finds each child by ID and passes them to the private constructor.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class PopupPlayVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibCloseVideo;

  @NonNull
  public final RelativeLayout rlCustomLayout2;

  @NonNull
  public final ProgressBar videoLoading;

  @NonNull
  public final VideoView vvMessage;

  private PopupPlayVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibCloseVideo, @NonNull RelativeLayout rlCustomLayout2,
      @NonNull ProgressBar videoLoading, @NonNull VideoView vvMessage) {
    this.rootView = rootView;
    this.ibCloseVideo = ibCloseVideo;
    this.rlCustomLayout2 = rlCustomLayout2;
    this.videoLoading = videoLoading;
    this.vvMessage = vvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so when attachToParent is true the root is added by
    // addView here; a true flag with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.popup_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlayVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID being sought, so the
    // exception names the first missing view; with videoLoading absent, for example, the message
    // carries the resource name of R.id.videoLoading.
    missingId: {
      id = R.id.ibCloseVideo;
      ImageButton ibCloseVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibCloseVideo == null) {
        break missingId;
      }

      // Taken from the root itself by a cast rather than by lookup, so rlCustomLayout2 and
      // rootView are the same object; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlCustomLayout2 = (RelativeLayout) rootView;

      id = R.id.videoLoading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.vvMessage;
      VideoView vvMessage = ViewBindings.findChildViewById(rootView, id);
      if (vvMessage == null) {
        break missingId;
      }

      return new PopupPlayVideoBinding((RelativeLayout) rootView, ibCloseVideo, rlCustomLayout2,
          videoLoading, vvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
