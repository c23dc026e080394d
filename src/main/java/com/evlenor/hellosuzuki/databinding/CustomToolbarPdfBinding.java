package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

/**
 * Binds custom_toolbar_pdf, the PDF screen's toolbar with a title and a share button. The root
 * Toolbar is held both as the root and as toolbarPdf, so an include id on it does not matter.
 */
public final class CustomToolbarPdfBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final Toolbar toolbarPdf;

  @NonNull
  public final TextView tvToolbarTitle;

  private CustomToolbarPdfBinding(@NonNull Toolbar rootView, @NonNull ImageView shareButton,
      @NonNull Toolbar toolbarPdf, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.toolbarPdf = toolbarPdf;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toolbar_pdf, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarPdfBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // toolbarPdf is the root itself. The cast throws ClassCastException for any other root
      // type.
      Toolbar toolbarPdf = (Toolbar) rootView;

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new CustomToolbarPdfBinding((Toolbar) rootView, shareButton, toolbarPdf,
          tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
