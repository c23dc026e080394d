/*
 * Binds the PDF viewer layout to typed fields for the renderer view and a nested toolbar binding.
 * inflate builds the tree and passes its root to bind. bind casts the root, finds the renderer,
 * wraps the toolbar view in CustomToolbarPdfBinding, and constructs the instance only when both
 * children exist.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rajat.pdfviewer.PdfRendererView;
import com.evlenor.hellosuzuki.R;

public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final CustomToolbarPdfBinding toolbarPagePdf;

  private ActivityPdfViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull PdfRendererView pdfView,
      @NonNull CustomToolbarPdfBinding toolbarPagePdf) {
    this.rootView = rootView;
    this.main = main;
    this.pdfView = pdfView;
    this.toolbarPagePdf = toolbarPagePdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the lines below so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a wrong root type throws ClassCastException
      // before a missing child could be reported.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar_page_pdf;
      // The toolbar is found as a plain View and then wrapped, so its own children are reached
      // through toolbarPagePdf rather than through this class.
      View toolbarPagePdf = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPagePdf == null) {
        break missingId;
      }
      CustomToolbarPdfBinding binding_toolbarPagePdf = CustomToolbarPdfBinding.bind(toolbarPagePdf);

      return new ActivityPdfViewBinding((ConstraintLayout) rootView, main, pdfView,
          binding_toolbarPagePdf);
    }
    // Only a break reaches this line, and id holds pdfView or toolbar_page_pdf, whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
