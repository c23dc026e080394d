/*
 * Gives typed access to the two views of the activity_qr_code layout: a SurfaceView for the
 * preview and a TextView. inflate inflates the layout, adds the root to the parent only when
 * asked, and hands the root to bind. bind looks up both children by id and throws, naming the
 * first missing one, so a returned binding never holds a null field.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView qrcodePreview;

  @NonNull
  public final TextView tvQrCodeScan;

  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceView qrcodePreview, @NonNull TextView tvQrCodeScan) {
    this.rootView = rootView;
    this.qrcodePreview = qrcodePreview;
    this.tvQrCodeScan = tvQrCodeScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that the returned view is the layout's root rather
    // than the parent. A null parent is acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // qrcodePreview is checked before tvQrCodeScan, so when both are missing the message names
    // qrcodePreview.
    missingId: {
      id = R.id.qrcodePreview;
      SurfaceView qrcodePreview = ViewBindings.findChildViewById(rootView, id);
      if (qrcodePreview == null) {
        break missingId;
      }

      id = R.id.tvQrCodeScan;
      TextView tvQrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeScan == null) {
        break missingId;
      }

      return new ActivityQrCodeBinding((ConstraintLayout) rootView, qrcodePreview, tvQrCodeScan);
    }
    // Converts the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
