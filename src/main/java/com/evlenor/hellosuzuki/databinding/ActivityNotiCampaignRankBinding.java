/*
 * Binds the views of the activity_noti_campaign_rank layout to typed final fields. Inflation
 * through either inflate overload leads into bind, which walks the required ids in a fixed order
 * and returns a holder only when each one resolves. Otherwise it throws with the name of the first
 * id it could not find, so fields are never null on a returned instance. Unlike the inactive
 * variant, this layout requires tvLicensePlate and has no tvTitle.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

/**
 * An immutable holder: the private constructor is reached only through bind, after every view has
 * been found.
 */
public final class ActivityNotiCampaignRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btGetPoints;

  @NonNull
  public final LocaleTextButton btPrivilege;

  @NonNull
  public final LinearLayout getPointsView;

  @NonNull
  public final ImageView giftBox;

  @NonNull
  public final ImageView giftBoxAnimate;

  @NonNull
  public final LinearLayout giftBoxView;

  /**
   * The root itself under its layout name; bind assigns the cast root here, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Filled from the id progress_wheel, renamed to camel case for the field.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvFirstMsg;

  /**
   * Looked up by the id tvLicensePlate, which falls between tvFirstMsg and tvSummaryPoints in the
   * lookup order.
   */
  @NonNull
  public final TextView tvLicensePlate;

  @NonNull
  public final TextView tvSummaryPoints;

  private ActivityNotiCampaignRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btGetPoints, @NonNull LocaleTextButton btPrivilege,
      @NonNull LinearLayout getPointsView, @NonNull ImageView giftBox,
      @NonNull ImageView giftBoxAnimate, @NonNull LinearLayout giftBoxView,
      @NonNull ConstraintLayout main, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvDetails, @NonNull TextView tvFirstMsg,
      @NonNull TextView tvLicensePlate, @NonNull TextView tvSummaryPoints) {
    this.rootView = rootView;
    this.btGetPoints = btGetPoints;
    this.btPrivilege = btPrivilege;
    this.getPointsView = getPointsView;
    this.giftBox = giftBox;
    this.giftBoxAnimate = giftBoxAnimate;
    this.giftBoxView = giftBoxView;
    this.main = main;
    this.progressWheel = progressWheel;
    this.tvDetails = tvDetails;
    this.tvFirstMsg = tvFirstMsg;
    this.tvLicensePlate = tvLicensePlate;
    this.tvSummaryPoints = tvSummaryPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller places the returned root
   * itself.
   */
  @NonNull
  public static ActivityNotiCampaignRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since the root is then added to it with
   * addView.
   */
  @NonNull
  public static ActivityNotiCampaignRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root rather than parent, which bind needs, while
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_noti_campaign_rank, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same result as attaching during
      // inflation, but keeps the inflated root as the view in hand.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in a fixed order, stopping at the first one that is
   * absent; the root has to be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityNotiCampaignRankBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btGetPoints;
      // A null result means no view under rootView carries this id, and the break leaves id
      // pointing at it.
      LocaleTextButton btGetPoints = ViewBindings.findChildViewById(rootView, id);
      if (btGetPoints == null) {
        break missingId;
      }

      id = R.id.btPrivilege;
      LocaleTextButton btPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilege == null) {
        break missingId;
      }

      id = R.id.getPointsView;
      LinearLayout getPointsView = ViewBindings.findChildViewById(rootView, id);
      if (getPointsView == null) {
        break missingId;
      }

      id = R.id.giftBox;
      ImageView giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      id = R.id.giftBoxAnimate;
      ImageView giftBoxAnimate = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxAnimate == null) {
        break missingId;
      }

      id = R.id.giftBoxView;
      LinearLayout giftBoxView = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxView == null) {
        break missingId;
      }

      // No lookup is done here and nothing can fail, because the layout root doubles as the main
      // view.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvFirstMsg;
      TextView tvFirstMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMsg == null) {
        break missingId;
      }

      id = R.id.tvLicensePlate;
      TextView tvLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvLicensePlate == null) {
        break missingId;
      }

      id = R.id.tvSummaryPoints;
      TextView tvSummaryPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPoints == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; rootView and main are the same object.
      return new ActivityNotiCampaignRankBinding((ConstraintLayout) rootView, btGetPoints,
          btPrivilege, getPointsView, giftBox, giftBoxAnimate, giftBoxView, main, progressWheel,
          tvDetails, tvFirstMsg, tvLicensePlate, tvSummaryPoints);
    }
    // id is the last value assigned before the break, which is the first missing view; for
    // example, a layout without tvLicensePlate yields a message ending in
    // package:id/tvLicensePlate.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception surfaces a mismatch between layout and holder at bind time, before any field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
