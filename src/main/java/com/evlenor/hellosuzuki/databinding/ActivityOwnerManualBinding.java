/*
 * Exposes the owner-manual screen's carousel, list, progress bar and nested toolbar as typed
 * fields. Views come from inflate, or from an existing tree passed to bind, which resolves every
 * required child in a fixed order. The toolbar is wrapped in its own CustomToolbarBinding rather
 * than stored as a plain view. An instance exists only if every lookup succeeded.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.carousel.ImageCarousel;

public final class ActivityOwnerManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageCarousel carousel;

  /**
   * Refers to the same object as rootView, exposed publicly under the layout's id name.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomToolbarBinding toolbarPageOwnermanual;

  private ActivityOwnerManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageCarousel carousel, @NonNull ConstraintLayout main,
      @NonNull LinearLayout mainView, @NonNull RecyclerView pdfRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull CustomToolbarBinding toolbarPageOwnermanual) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.main = main;
    this.mainView = mainView;
    this.pdfRecyclerView = pdfRecyclerView;
    this.progressBar = progressBar;
    this.toolbarPageOwnermanual = toolbarPageOwnermanual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwnerManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnerManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, so inflate returns this root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_owner_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwnerManualBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.carousel;
      ImageCarousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      // main is the root itself, so it is cast rather than looked up. The child search would not
      // find the root's own id, and this step can never break to the error path.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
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

      id = R.id.toolbar_page_ownermanual;
      // The toolbar is fetched as a plain View because its typed wrapper is built from it on the
      // next step.
      View toolbarPageOwnermanual = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPageOwnermanual == null) {
        break missingId;
      }
      // Runs only after the toolbar view is confirmed present, so CustomToolbarBinding.bind never
      // receives null from here.
      CustomToolbarBinding binding_toolbarPageOwnermanual = CustomToolbarBinding.bind(toolbarPageOwnermanual);

      // rootView and main are passed the same object, so getRoot() and main always refer to one
      // view.
      return new ActivityOwnerManualBinding((ConstraintLayout) rootView, carousel, main, mainView,
          pdfRecyclerView, progressBar, binding_toolbarPageOwnermanual);
    }
    // id names the first lookup that came back null; for example, a layout lacking pdfRecyclerView
    // reports that id even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
