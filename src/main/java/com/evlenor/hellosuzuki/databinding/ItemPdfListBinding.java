/*
 * Wraps the view tree inflated from item_pdf_list: a ConstraintLayout root and five child views,
 * exposed as fields so callers skip repeated id lookups. Both inflate overloads end in bind, which
 * resolves each child by id in a fixed order. It either builds the binding or throws, naming the
 * first id it could not find, so a returned binding never holds a null view.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ItemPdfListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSuzukiLogo;

  @NonNull
  public final CardView pdfCardView;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvSubModel;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private ItemPdfListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSuzukiLogo, @NonNull CardView pdfCardView, @NonNull TextView tvModel,
      @NonNull TextView tvSubModel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSuzukiLogo = ivSuzukiLogo;
    this.pdfCardView = pdfCardView;
    this.tvModel = tvModel;
    this.tvSubModel = tvSubModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root
    // carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent is used only to create layout params,
    // and attaching is done explicitly below. parent must be non-null whenever attachToParent is
    // true, or addView is called on null.
    View root = inflater.inflate(R.layout.item_pdf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each break leaves the block with id still holding the id just tried. For example, if
    // ivSuzukiLogo is absent, id equals R.id.ivSuzukiLogo and the remaining three lookups never
    // run.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSuzukiLogo;
      ImageView ivSuzukiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSuzukiLogo == null) {
        break missingId;
      }

      id = R.id.pdfCardView;
      CardView pdfCardView = ViewBindings.findChildViewById(rootView, id);
      if (pdfCardView == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvSubModel;
      TextView tvSubModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubModel == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemPdfListBinding((ConstraintLayout) rootView, ivIcon, ivSuzukiLogo, pdfCardView,
          tvModel, tvSubModel);
    }
    // getResourceName turns the int id into its readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
