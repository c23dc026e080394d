/*
 * Binds the activity_file layout, giving typed access to a ProgressBar named pdfLoading and a
 * PDFView from the controls package under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up pdfLoading then pdfView. It throws if either is absent, so callers never
 * see a half-filled binding.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.pdfviewer.PDFView;

public final class ActivityFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pdfLoading;

  @NonNull
  public final PDFView pdfView;

  private ActivityFileBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pdfLoading,
      @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfLoading = pdfLoading;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added below, so
    // a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.activity_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pdfLoading is checked before pdfView, so if both are missing the exception names
      // pdfLoading.
      id = R.id.pdfLoading;
      ProgressBar pdfLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdfLoading == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // Unchecked cast: the layout's root must be a ConstraintLayout.
      return new ActivityFileBinding((ConstraintLayout) rootView, pdfLoading, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
