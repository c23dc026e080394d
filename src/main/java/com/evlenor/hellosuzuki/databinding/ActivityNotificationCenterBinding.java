/*
 * Binds the two required children of the activity_notification_center layout, a SwipeMenuListView
 * and a ProgressWheel, to final fields. Either inflate overload inflates the layout and passes its
 * root to bind, which finds both views by id and throws with the name of the first one that is
 * missing. The root must be a ConstraintLayout, and getRoot returns it.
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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.swipemenulistview.SwipeMenuListView;

/**
 * Immutable holder, built only by bind after both lookups succeed.
 */
public final class ActivityNotificationCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeMenuListView lvNotificationMessage;

  /**
   * Filled from the id progress_wheel, renamed to camel case.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityNotificationCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeMenuListView lvNotificationMessage, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.lvNotificationMessage = lvNotificationMessage;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached for the caller.
   */
  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch adds the root to
   * it.
   */
  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the list first, then the progress wheel; a root of any type other than
   * ConstraintLayout makes the cast throw ClassCastException.
   */
  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.lvNotificationMessage;
      SwipeMenuListView lvNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (lvNotificationMessage == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new ActivityNotificationCenterBinding((ConstraintLayout) rootView,
          lvNotificationMessage, progressWheel);
    }
    // id holds whichever lookup failed first; if the list exists but the wheel does not, the
    // message ends in package:id/progress_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
