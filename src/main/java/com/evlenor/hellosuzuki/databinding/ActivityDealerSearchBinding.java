/*
 * Holds typed references to the dealer search screen: a search button, an area spinner, a text
 * field, a dealer list and a progress wheel under a ConstraintLayout root. Callers get an instance
 * from either inflate overload, which inflates activity_dealer_search and hands the root to bind,
 * or from bind directly on an existing tree. bind checks the five ids in declaration order and
 * throws on the first one missing, so every public field of a returned object is set.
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

public final class ActivityDealerSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ConstraintLayout.
   */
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

  private ActivityDealerSearchBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityDealerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the addView below is the only place the
    // root can join parent.
    View root = inflater.inflate(R.layout.activity_dealer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealerSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If etDealerSearch is absent, the
    // button and spinner are found and id is left at R.id.etDealerSearch. The list and wheel are
    // never searched, and the message names etDealerSearch.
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

      return new ActivityDealerSearchBinding((ConstraintLayout) rootView, dealerSearchButton,
          dropdownArea, etDealerSearch, lvDealer, progressWheel);
    }
    // Turns the failing int id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
