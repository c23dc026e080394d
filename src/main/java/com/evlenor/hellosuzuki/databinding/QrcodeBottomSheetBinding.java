/*
 * Binds the qrcode_bottom_sheet layout, whose LinearLayout root holds a done button and an image
 * view. inflate builds the view tree and calls bind. bind casts the root, looks up the two
 * children by ID, and throws NullPointerException naming the first ID not found.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class QrcodeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the one root object for both.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Button btQrDone;

  @NonNull
  public final ImageView ivQrCode;

  private QrcodeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull Button btQrDone, @NonNull ImageView ivQrCode) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btQrDone = btQrDone;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrcode_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before a missing child could be reported.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // If btQrDone is missing, id still equals R.id.btQrDone when the block is left, and the
      // message carries that resource name.
      id = R.id.btQrDone;
      Button btQrDone = ViewBindings.findChildViewById(rootView, id);
      if (btQrDone == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      return new QrcodeBottomSheetBinding((LinearLayout) rootView, bottomSheet, btQrDone, ivQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
