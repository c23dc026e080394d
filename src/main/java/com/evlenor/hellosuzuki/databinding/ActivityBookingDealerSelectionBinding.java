/*
 * Connects the booking dealer selection layout (R.layout.activity_booking_dealer_selection) to
 * typed references for a search button, an area Spinner, a search field, a dealer ListView and a
 * progress wheel. It uses the same ids and view types as ActivityAddDealerBinding but inflates a
 * different layout. inflate builds the tree and hands the root to bind, which finds the five
 * children in order and calls the private constructor. A missing required view makes bind throw
 * with that view's resource name.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

public final class ActivityBookingDealerSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dealerSearchButton;

  @NonNull
  public final Spinner dropdownArea;

  @NonNull
  public final EditText etDealerSearch;

  @NonNull
  public final ListView lvDealer;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * Only bind calls this, after all five lookups succeeded, so no field is null.
   */
  private ActivityBookingDealerSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dealerSearchButton, @NonNull Spinner dropdownArea,
      @NonNull EditText etDealerSearch, @NonNull ListView lvDealer,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.dealerSearchButton = dealerSearchButton;
    this.dropdownArea = dropdownArea;
    this.etDealerSearch = etDealerSearch;
    this.lvDealer = lvDealer;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingDealerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingDealerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root instead of the parent, which is
    // the tree bind must search.
    View root = inflater.inflate(R.layout.activity_booking_dealer_selection, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingDealerSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks decides the reported id: if etDealerSearch and progress_wheel are both
    // missing, the message names etDealerSearch, because it is checked earlier.
    missingId: {
      id = R.id.dealerSearchButton;
      Button dealerSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (dealerSearchButton == null) {
        break missingId;
      }

      id = R.id.dropdownArea;
      Spinner dropdownArea = ViewBindings.findChildViewById(rootView, id);
      if (dropdownArea == null) {
        break missingId;
      }

      id = R.id.etDealerSearch;
      EditText etDealerSearch = ViewBindings.findChildViewById(rootView, id);
      if (etDealerSearch == null) {
        break missingId;
      }

      id = R.id.lvDealer;
      ListView lvDealer = ViewBindings.findChildViewById(rootView, id);
      if (lvDealer == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityBookingDealerSelectionBinding((ConstraintLayout) rootView,
          dealerSearchButton, dropdownArea, etDealerSearch, lvDealer, progressWheel);
    }
    // Runs only after a break, so id is the first missing view's id, resolved to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
