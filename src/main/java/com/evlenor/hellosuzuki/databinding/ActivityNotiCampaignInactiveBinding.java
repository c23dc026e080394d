/*
 * Binds the views of the activity_noti_campaign_inactive layout to typed fields, so callers can
 * reach them without their own lookups. Both inflate overloads end in bind, and a caller can also
 * pass an already inflated root to bind directly. bind finds each required child by id and either
 * builds the holder or throws, naming the first id it could not find, so a returned instance never
 * holds a null view. The root must be a ConstraintLayout because bind casts it, and the holder
 * keeps no state beyond these final references.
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
 * Every field is final and set once by the private constructor, which only bind calls, so all
 * views held come from one inflated tree.
 */
public final class ActivityNotiCampaignInactiveBinding implements ViewBinding {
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
   * The same object as rootView, exposed under the root's own name; bind fills it with the cast
   * root instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Filled from the id progress_wheel; the field name is that id in camel case.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvFirstMsg;

  @NonNull
  public final TextView tvSummaryPoints;

  @NonNull
  public final TextView tvTitle;

  private ActivityNotiCampaignInactiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btGetPoints, @NonNull LocaleTextButton btPrivilege,
      @NonNull LinearLayout getPointsView, @NonNull ImageView giftBox,
      @NonNull ImageView giftBoxAnimate, @NonNull LinearLayout giftBoxView,
      @NonNull ConstraintLayout main, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvDetails, @NonNull TextView tvFirstMsg, @NonNull TextView tvSummaryPoints,
      @NonNull TextView tvTitle) {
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
    this.tvSummaryPoints = tvSummaryPoints;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityNotiCampaignInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls addView on
   * it.
   */
  @NonNull
  public static ActivityNotiCampaignInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false makes inflate
    // return the layout's own root instead of parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_noti_campaign_inactive, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps those layout params and appends the root as parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and builds the holder only if all
   * of them are found; the cast to ConstraintLayout throws ClassCastException if the root has
   * another type.
   */
  @NonNull
  public static ActivityNotiCampaignInactiveBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btGetPoints;
      // findChildViewById returns null rather than throwing when no child carries the id, and the
      // null check turns that into the error path.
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

      // Needs no lookup and no null check, because the root itself serves as main, so this step
      // cannot fail.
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

      id = R.id.tvSummaryPoints;
      TextView tvSummaryPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPoints == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and main go in as the same object.
      return new ActivityNotiCampaignInactiveBinding((ConstraintLayout) rootView, btGetPoints,
          btPrivilege, getPointsView, giftBox, giftBoxAnimate, giftBoxView, main, progressWheel,
          tvDetails, tvFirstMsg, tvSummaryPoints, tvTitle);
    }
    // Runs only after a break, so id still holds the first id that was not found; for example, if
    // tvDetails is absent but every earlier view exists, the message ends with its resource name
    // in package:id/tvDetails form.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails here at bind time rather than later,
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
