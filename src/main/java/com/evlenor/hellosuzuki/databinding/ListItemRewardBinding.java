/*
 * Wraps the reward list-item layout, exposing its button, image and four text views as final
 * fields so callers skip repeated lookups. Both inflate overloads funnel into bind, which resolves
 * every child by ID and either builds the instance through the private constructor or throws. An
 * instance stays tied to the one view tree it was bound from.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ListItemRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRedeem;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPts;

  @NonNull
  public final TextView tvTitle;

  private ListItemRewardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRedeem,
      @NonNull ImageView ivReward, @NonNull TextView tvDetail, @NonNull TextView tvPoints,
      @NonNull TextView tvPts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btRedeem = btRedeem;
    this.ivReward = ivReward;
    this.tvDetail = tvDetail;
    this.tvPoints = tvPoints;
    this.tvPts = tvPts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for that parent.
    // Attaching separately below keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_reward, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRewardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and the first null breaks out of the labeled block with id
    // still holding that view's ID. Only the first missing view is reported: with ivReward and
    // tvTitle both absent, the message names ivReward.
    missingId: {
      id = R.id.btRedeem;
      Button btRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btRedeem == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvPts;
      TextView tvPts = ViewBindings.findChildViewById(rootView, id);
      if (tvPts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even when all six children were found.
      return new ListItemRewardBinding((ConstraintLayout) rootView, btRedeem, ivReward, tvDetail,
          tvPoints, tvPts, tvTitle);
    }
    // The message carries the full resource name, for example "com.evlenor.hellosuzuki:id/btRedeem"
    // when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
