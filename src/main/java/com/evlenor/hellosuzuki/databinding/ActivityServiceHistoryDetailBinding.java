/*
 * Gives typed access to the activity_service_history_detail layout: a ListView and a ProgressWheel
 * under a ConstraintLayout root. Both inflate overloads pass the inflated root to bind. bind looks
 * up both children in order and builds the binding through the private constructor only if both
 * are found. Otherwise it throws, naming the first missing id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

public final class ActivityServiceHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id lvHistoryDetail; a view of another class at that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ListView lvHistoryDetail;

  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityServiceHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvHistoryDetail, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.lvHistoryDetail = lvHistoryDetail;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call; parent only lends layout params unless
   * attachToParent triggers addView, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityServiceHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceHistoryDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // The list is looked up first, so with both children absent only lvHistoryDetail is
      // reported; restoring it moves the report to progress_wheel.
      id = R.id.lvHistoryDetail;
      ListView lvHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvHistoryDetail == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout.
      return new ActivityServiceHistoryDetailBinding((ConstraintLayout) rootView, lvHistoryDetail,
          progressWheel);
    }
    // getResourceName resolves the stored id to its full name in the form package:id/entry, which
    // makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
