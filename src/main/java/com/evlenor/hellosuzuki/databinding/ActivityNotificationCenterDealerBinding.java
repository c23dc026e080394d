/*
 * Turns the dealer notification-center layout into an object whose list view and progress wheel
 * are typed fields, so callers need no id lookups. Both inflate overloads end in bind. bind checks
 * that each required child exists, fails with a named error if one is absent, and only then calls
 * the private constructor, so every instance holds non-null views.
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

public final class ActivityNotificationCenterDealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeMenuListView lvNotificationMessage;

  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityNotificationCenterDealerBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ActivityNotificationCenterDealerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCenterDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is passed only so its layout params apply, and
    // attaching is done below so that bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_notification_center_dealer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterDealerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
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

      return new ActivityNotificationCenterDealerBinding((ConstraintLayout) rootView,
          lvNotificationMessage, progressWheel);
    }
    // Control reaches this line only through a break, so id still holds the lookup that failed; if
    // the list is found but the wheel is not, the message names progress_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
