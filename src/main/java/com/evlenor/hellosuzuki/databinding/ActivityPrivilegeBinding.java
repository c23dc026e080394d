/*
 * Gives typed access to the views of the activity_privilege layout so callers do not repeat id
 * lookups. Either inflate overload inflates the layout and hands its root to bind, or a caller can
 * pass bind a view already inflated from that layout. bind resolves five children by id and throws
 * as soon as one is absent, so a returned binding always has every field set. The object only
 * holds references: getRoot supplies the top view to pass to setContentView or to add to a
 * container.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

public final class ActivityPrivilegeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabRedeemHistory;

  @NonNull
  public final FloatingActionButton fabScanQrCode;

  @NonNull
  public final ListView lvReward;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  private ActivityPrivilegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabRedeemHistory,
      @NonNull FloatingActionButton fabScanQrCode, @NonNull ListView lvReward,
      @NonNull ProgressWheel progressWheel, @NonNull SwipeRefreshLayout pullToRefresh) {
    this.rootView = rootView;
    this.fabRedeemHistory = fabRedeemHistory;
    this.fabScanQrCode = fabScanQrCode;
    this.lvReward = lvReward;
    this.progressWheel = progressWheel;
    this.pullToRefresh = pullToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a container; use
    // the three-argument form when the root's own layout attributes must take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment it would return the
    // parent instead of the layout's root. The root is then added by hand so bind still receives
    // the layout's own top view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivilegeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, which decides what the exception reports: if both lvReward and
    // pullToRefresh are missing, the message names lvReward.
    missingId: {
      id = R.id.fabRedeemHistory;
      FloatingActionButton fabRedeemHistory = ViewBindings.findChildViewById(rootView, id);
      if (fabRedeemHistory == null) {
        break missingId;
      }

      id = R.id.fabScanQrCode;
      FloatingActionButton fabScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (fabScanQrCode == null) {
        break missingId;
      }

      id = R.id.lvReward;
      ListView lvReward = ViewBindings.findChildViewById(rootView, id);
      if (lvReward == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      return new ActivityPrivilegeBinding((ConstraintLayout) rootView, fabRedeemHistory,
          fabScanQrCode, lvReward, progressWheel, pullToRefresh);
    }
    // Turns the failing integer id into its resource name, such as package:id/pullToRefresh, so
    // the exception text shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
