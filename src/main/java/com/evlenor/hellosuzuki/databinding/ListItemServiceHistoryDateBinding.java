/*
 * Wraps the service-history date list-item layout, exposing its three LinearLayout sections and
 * five text views as final fields. Callers get an instance only through inflate or bind. inflate
 * builds the view tree from list_item_service_history_date and hands it to bind, which looks each
 * child up by ID and fails fast on the first one absent. The fields are set once in the private
 * constructor and keep pointing at that single view tree.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ListItemServiceHistoryDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout TotlePriceSection;

  @NonNull
  public final LinearLayout dealerSection;

  @NonNull
  public final LinearLayout opTypeSection;

  @NonNull
  public final TextView tvDealerName;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvOptypeDetail;

  @NonNull
  public final TextView tvServiceDate;

  @NonNull
  public final TextView tvTotalPrice;

  private ListItemServiceHistoryDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout TotlePriceSection, @NonNull LinearLayout dealerSection,
      @NonNull LinearLayout opTypeSection, @NonNull TextView tvDealerName,
      @NonNull TextView tvMileage, @NonNull TextView tvOptypeDetail,
      @NonNull TextView tvServiceDate, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.TotlePriceSection = TotlePriceSection;
    this.dealerSection = dealerSection;
    this.opTypeSection = opTypeSection;
    this.tvDealerName = tvDealerName;
    this.tvMileage = tvMileage;
    this.tvOptypeDetail = tvOptypeDetail;
    this.tvServiceDate = tvServiceDate;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to compute fitting layout params. Attachment stays false
    // here so the value returned is the layout root.
    View root = inflater.inflate(R.layout.list_item_service_history_date, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceHistoryDateBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in declaration order, and a null from any of them breaks out with id left
    // at that view's ID. TotlePriceSection is checked first, so if both it and tvMileage are
    // missing, only TotlePriceSection appears in the message.
    missingId: {
      id = R.id.TotlePriceSection;
      LinearLayout TotlePriceSection = ViewBindings.findChildViewById(rootView, id);
      if (TotlePriceSection == null) {
        break missingId;
      }

      id = R.id.dealerSection;
      LinearLayout dealerSection = ViewBindings.findChildViewById(rootView, id);
      if (dealerSection == null) {
        break missingId;
      }

      id = R.id.opTypeSection;
      LinearLayout opTypeSection = ViewBindings.findChildViewById(rootView, id);
      if (opTypeSection == null) {
        break missingId;
      }

      id = R.id.tvDealerName;
      TextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerName == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvOptypeDetail;
      TextView tvOptypeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOptypeDetail == null) {
        break missingId;
      }

      id = R.id.tvServiceDate;
      TextView tvServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDate == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root. The children found above are passed in the order
      // the constructor declares them.
      return new ListItemServiceHistoryDateBinding((ConstraintLayout) rootView, TotlePriceSection,
          dealerSection, opTypeSection, tvDealerName, tvMileage, tvOptypeDetail, tvServiceDate,
          tvTotalPrice);
    }
    // getResourceName turns the integer ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
