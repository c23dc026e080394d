/*
 * Wraps the popup_photo_full layout: a RelativeLayout holding a PhotoView image, three
 * ImageButtons, a ProgressBar and a ProgressWheel. inflate builds the layout and hands the root to
 * bind. bind looks up the six children in a fixed order and stops at the first missing one.
 * Otherwise it passes them, together with the root, to the private constructor. The root is stored
 * twice, as the value of getRoot and as rlCustomLayout.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

public final class PopupPhotoFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * fullImage is a PhotoView from the com.github.chrisbanes.photoview library, so the layout must
   * declare that class for the fullImage id.
   */
  @NonNull
  public final PhotoView fullImage;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibSaveImage;

  @NonNull
  public final ImageButton ibShare;

  /**
   * imageLoading and progressWheel are two separate required views of different classes; removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final ProgressBar imageLoading;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * The same object as rootView, because the layout's root carries the rlCustomLayout id.
   */
  @NonNull
  public final RelativeLayout rlCustomLayout;

  private PopupPhotoFullBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView fullImage,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibSaveImage,
      @NonNull ImageButton ibShare, @NonNull ProgressBar imageLoading,
      @NonNull ProgressWheel progressWheel, @NonNull RelativeLayout rlCustomLayout) {
    this.rootView = rootView;
    this.fullImage = fullImage;
    this.ibClose = ibClose;
    this.ibSaveImage = ibSaveImage;
    this.ibShare = ibShare;
    this.imageLoading = imageLoading;
    this.progressWheel = progressWheel;
    this.rlCustomLayout = rlCustomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPhotoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPhotoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root comes back; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_photo_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPhotoFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is stored before each lookup, so a break leaves the id of the first missing view; for
    // example, with fullImage present and ib_close absent, the message names ib_close even if
    // later views are missing too.
    missingId: {
      id = R.id.fullImage;
      PhotoView fullImage = ViewBindings.findChildViewById(rootView, id);
      if (fullImage == null) {
        break missingId;
      }

      // Looked up by R.id.ib_close, while the neighbouring buttons use ibSaveImage and ibShare, so
      // renaming any of these ids in the layout means changing the matching lookup here.
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ibSaveImage;
      ImageButton ibSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (ibSaveImage == null) {
        break missingId;
      }

      id = R.id.ibShare;
      ImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.imageLoading;
      ProgressBar imageLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoading == null) {
        break missingId;
      }

      // The id progress_wheel maps to the progressWheel field; a view with that id that is not a
      // ProgressWheel throws ClassCastException at this assignment.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // The root is reused as rlCustomLayout instead of being looked up; a root of another type
      // throws ClassCastException here.
      RelativeLayout rlCustomLayout = (RelativeLayout) rootView;

      return new PopupPhotoFullBinding((RelativeLayout) rootView, fullImage, ibClose, ibSaveImage,
          ibShare, imageLoading, progressWheel, rlCustomLayout);
    }
    // getResourceName converts the stored id so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
