/*
 * Gives typed access to the four header TextViews of the view_header_history_details layout, which
 * are mileage, price, service date and title. Both inflate overloads create the layout, optionally
 * add it to a parent, then pass it to bind. Callers holding a view that is already inflated can
 * call bind directly. bind finds each child by id in a fixed order and stores it in a final field,
 * so later code reads the fields instead of searching the tree again.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ViewHeaderHistoryDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMileageHeader;

  @NonNull
  public final TextView tvPriceHeader;

  @NonNull
  public final TextView tvServiceDateHeader;

  @NonNull
  public final TextView tvTitleHeader;

  private ViewHeaderHistoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMileageHeader, @NonNull TextView tvPriceHeader,
      @NonNull TextView tvServiceDateHeader, @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.tvMileageHeader = tvMileageHeader;
    this.tvPriceHeader = tvPriceHeader;
    this.tvServiceDateHeader = tvServiceDateHeader;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_ attributes have nothing to build LayoutParams
    // from, and the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, while parent
    // still supplies LayoutParams; attaching is done below instead.
    View root = inflater.inflate(R.layout.view_header_history_details, parent, false);
    // parent is nullable, so asking to attach with a null parent throws NullPointerException on
    // the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderHistoryDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvMileageHeader;
      TextView tvMileageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageHeader == null) {
        break missingId;
      }

      id = R.id.tvPriceHeader;
      TextView tvPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceHeader == null) {
        break missingId;
      }

      id = R.id.tvServiceDateHeader;
      TextView tvServiceDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDateHeader == null) {
        break missingId;
      }

      id = R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewHeaderHistoryDetailsBinding((ConstraintLayout) rootView, tvMileageHeader,
          tvPriceHeader, tvServiceDateHeader, tvTitleHeader);
    }
    // Turns the id into its full resource name for the message, for example
    // "com.evlenor.hellosuzuki:id/tvPriceHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
