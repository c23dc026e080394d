/*
 * Gives typed access to the activity_redeem_history layout's list and progress indicator. inflate
 * inflates the layout, optionally adds the root to a parent, and passes the root to bind. bind
 * resolves both children by id and either returns a binding with both fields set or throws, naming
 * the first id it could not find.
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

public final class ActivityRedeemHistoryBinding implements ViewBinding {
  /**
   * Top view given out by getRoot; bind casts to ConstraintLayout, so the layout's root must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvRedeem;

  /**
   * Looked up through R.id.progress_wheel, the same id name the other bindings use for their
   * progress indicator.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityRedeemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvRedeem, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.lvRedeem = lvRedeem;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root; adding it manually keeps
    // that root for bind. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_redeem_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // lvRedeem is looked up first, so if both views are missing the exception reports lvRedeem.
    missingId: {
      id = R.id.lvRedeem;
      ListView lvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (lvRedeem == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new ActivityRedeemHistoryBinding((ConstraintLayout) rootView, lvRedeem, progressWheel);
    }
    // The resource name replaces the raw integer id in the message so the missing layout entry can
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
