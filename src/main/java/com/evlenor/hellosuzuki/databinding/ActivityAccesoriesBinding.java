/*
 * Connects the accessories screen layout to typed view references. The inflate methods build the
 * view tree from R.layout.activity_accesories and pass its root to bind. bind looks up each
 * required child by id, casts the root to ConstraintLayout and passes everything to the private
 * constructor. Callers then reach the carousel, the PDF list, the cards and the progress bar
 * through public final fields instead of repeated lookups. The included toolbar is wrapped in its
 * own CustomToolbarBinding rather than kept as a plain view, and a missing required id makes bind
 * throw instead of returning a partial binding.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.carousel.ImageCarousel;

public final class ActivityAccesoriesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; it is the same object that bind
   * stores in the public field main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageCarousel carousel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPdfLogo;

  @NonNull
  public final ImageView ivWebLogo;

  @NonNull
  public final CardView logoCardView;

  /**
   * Not found by id: bind assigns the root view itself here, so main and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CardView pdfCardView;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a nested binding for the included toolbar rather than the toolbar view, so its children
   * are reached through this object.
   */
  @NonNull
  public final CustomToolbarBinding toolbarPageAccessories;

  @NonNull
  public final TextView tvBrochure;

  @NonNull
  public final TextView tvCatalog;

  @NonNull
  public final CardView webCardView;

  /**
   * Private, so bind is the only way to build an instance; it only stores references and relies on
   * bind having already rejected any missing view.
   */
  private ActivityAccesoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageCarousel carousel, @NonNull ImageView ivLogo, @NonNull ImageView ivPdfLogo,
      @NonNull ImageView ivWebLogo, @NonNull CardView logoCardView, @NonNull ConstraintLayout main,
      @NonNull CardView pdfCardView, @NonNull RecyclerView pdfRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull CustomToolbarBinding toolbarPageAccessories,
      @NonNull TextView tvBrochure, @NonNull TextView tvCatalog, @NonNull CardView webCardView) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.ivLogo = ivLogo;
    this.ivPdfLogo = ivPdfLogo;
    this.ivWebLogo = ivWebLogo;
    this.logoCardView = logoCardView;
    this.main = main;
    this.pdfCardView = pdfCardView;
    this.pdfRecyclerView = pdfRecyclerView;
    this.progressBar = progressBar;
    this.toolbarPageAccessories = toolbarPageAccessories;
    this.tvBrochure = tvBrochure;
    this.tvCatalog = tvCatalog;
    this.webCardView = webCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccesoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccesoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; attaching is done by hand below, which keeps bind working on the right view.
    View root = inflater.inflate(R.layout.activity_accesories, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccesoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are missing the error names the
    // earliest; for example, if carousel is found but ivLogo is not, id holds R.id.ivLogo when the
    // block is left.
    missingId: {
      id = R.id.carousel;
      ImageCarousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPdfLogo;
      ImageView ivPdfLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfLogo == null) {
        break missingId;
      }

      id = R.id.ivWebLogo;
      ImageView ivWebLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWebLogo == null) {
        break missingId;
      }

      id = R.id.logoCardView;
      CardView logoCardView = ViewBindings.findChildViewById(rootView, id);
      if (logoCardView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; the constructor
      // call below repeats the same cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pdfCardView;
      CardView pdfCardView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCardView == null) {
        break missingId;
      }

      id = R.id.pdfRecyclerView;
      RecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_page_accessories;
      View toolbarPageAccessories = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPageAccessories == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so a null view never reaches
      // CustomToolbarBinding.bind.
      CustomToolbarBinding binding_toolbarPageAccessories = CustomToolbarBinding.bind(toolbarPageAccessories);

      id = R.id.tvBrochure;
      TextView tvBrochure = ViewBindings.findChildViewById(rootView, id);
      if (tvBrochure == null) {
        break missingId;
      }

      id = R.id.tvCatalog;
      TextView tvCatalog = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalog == null) {
        break missingId;
      }

      id = R.id.webCardView;
      CardView webCardView = ViewBindings.findChildViewById(rootView, id);
      if (webCardView == null) {
        break missingId;
      }

      return new ActivityAccesoriesBinding((ConstraintLayout) rootView, carousel, ivLogo, ivPdfLogo,
          ivWebLogo, logoCardView, main, pdfCardView, pdfRecyclerView, progressBar,
          binding_toolbarPageAccessories, tvBrochure, tvCatalog, webCardView);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
