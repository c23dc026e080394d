/*
 * Gives typed access to the activity_service_history_date layout: a ListView and a ProgressWheel
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind finds
 * both children by id and builds the binding only if both exist. Otherwise it throws, naming the
 * first id it could not find.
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

public final class ActivityServiceHistoryDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id lvHistoryDate; it must be a ListView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ListView lvHistoryDate;

  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityServiceHistoryDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvHistoryDate, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.lvHistoryDate = lvHistoryDate;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; it is added to parent only when attachToParent is
   * true, and that call needs a non-null parent.
   */
  @NonNull
  public static ActivityServiceHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service_history_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceHistoryDateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // The list is checked first, so if both children are absent the message names lvHistoryDate
      // and not progress_wheel.
      id = R.id.lvHistoryDate;
      ListView lvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (lvHistoryDate == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout.
      return new ActivityServiceHistoryDateBinding((ConstraintLayout) rootView, lvHistoryDate,
          progressWheel);
    }
    // The message carries the full resource name in the form package:id/entry, for example ending
    // in id/progress_wheel when only the wheel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
