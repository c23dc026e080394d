/*
 * Holds typed references to the fourteen views of the activity_service_status layout, so callers
 * read them as fields instead of looking them up by id. An instance comes from inflate, which
 * builds the layout and passes its root to bind, or from bind called directly on a view tree that
 * already exists. bind looks up every required view before constructing anything, so an instance
 * exists only when all fourteen were found. The private constructor assigns each field once.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import pl.droidsonroids.gif.GifImageView;

public final class ActivityServiceStatusBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so getRoot can return it with that narrower type
   * instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carModelTv;

  @NonNull
  public final Button changeCarBtn;

  @NonNull
  public final TextView customerNameTv;

  @NonNull
  public final TextView dealerTv;

  @NonNull
  public final TextView finishDateTv;

  @NonNull
  public final TextView finishTimeTv;

  @NonNull
  public final ImageView ivNoStatus;

  @NonNull
  public final TextView licensePlateTv;

  @NonNull
  public final LinearLayout noStatusView;

  @NonNull
  public final TextView optypeTv;

  /**
   * Found by the id progress_wheel, which other layouts here also use; bind searches only under
   * this layout's root, so the shared id does not collide.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * A GifImageView from the pl.droidsonroids.gif library, so this view can show an animated GIF as
   * well as a still image.
   */
  @NonNull
  public final GifImageView statusImageView;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView tvNoStatus;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument reaching it is
   * null.
   */
  private ActivityServiceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carModelTv, @NonNull Button changeCarBtn,
      @NonNull TextView customerNameTv, @NonNull TextView dealerTv,
      @NonNull TextView finishDateTv, @NonNull TextView finishTimeTv,
      @NonNull ImageView ivNoStatus, @NonNull TextView licensePlateTv,
      @NonNull LinearLayout noStatusView, @NonNull TextView optypeTv,
      @NonNull ProgressWheel progressWheel, @NonNull GifImageView statusImageView,
      @NonNull TextView statusTv, @NonNull TextView tvNoStatus) {
    this.rootView = rootView;
    this.carModelTv = carModelTv;
    this.changeCarBtn = changeCarBtn;
    this.customerNameTv = customerNameTv;
    this.dealerTv = dealerTv;
    this.finishDateTv = finishDateTv;
    this.finishTimeTv = finishTimeTv;
    this.ivNoStatus = ivNoStatus;
    this.licensePlateTv = licensePlateTv;
    this.noStatusView = noStatusView;
    this.optypeTv = optypeTv;
    this.progressWheel = progressWheel;
    this.statusImageView = statusImageView;
    this.statusTv = statusTv;
    this.tvNoStatus = tvNoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root gets no LayoutParams from a container;
    // the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so the returned view is the layout's own root
    // and the parent only supplies LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_service_status, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a layout missing a view is already added to the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityServiceStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Ids are checked in alphabetical order of their names, so when several views are missing the
    // error names the first in that order, e.g. car_model_tv before tv_no_status.
    missingId: {
      id = R.id.car_model_tv;
      TextView carModelTv = ViewBindings.findChildViewById(rootView, id);
      if (carModelTv == null) {
        break missingId;
      }

      id = R.id.change_car_btn;
      Button changeCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeCarBtn == null) {
        break missingId;
      }

      id = R.id.customer_name_tv;
      TextView customerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTv == null) {
        break missingId;
      }

      id = R.id.dealer_tv;
      TextView dealerTv = ViewBindings.findChildViewById(rootView, id);
      if (dealerTv == null) {
        break missingId;
      }

      id = R.id.finish_date_tv;
      TextView finishDateTv = ViewBindings.findChildViewById(rootView, id);
      if (finishDateTv == null) {
        break missingId;
      }

      id = R.id.finish_time_tv;
      TextView finishTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTimeTv == null) {
        break missingId;
      }

      id = R.id.iv_no_status;
      ImageView ivNoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNoStatus == null) {
        break missingId;
      }

      id = R.id.license_plate_tv;
      TextView licensePlateTv = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateTv == null) {
        break missingId;
      }

      id = R.id.no_status_view;
      LinearLayout noStatusView = ViewBindings.findChildViewById(rootView, id);
      if (noStatusView == null) {
        break missingId;
      }

      id = R.id.optype_tv;
      TextView optypeTv = ViewBindings.findChildViewById(rootView, id);
      if (optypeTv == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.status_image_view;
      GifImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.tv_no_status;
      TextView tvNoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStatus == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a ConstraintLayout; otherwise a
      // ClassCastException is raised here, after all children were found.
      return new ActivityServiceStatusBinding((ConstraintLayout) rootView, carModelTv,
          changeCarBtn, customerNameTv, dealerTv, finishDateTv, finishTimeTv, ivNoStatus,
          licensePlateTv, noStatusView, optypeTv, progressWheel, statusImageView, statusTv,
          tvNoStatus);
    }
    // Only a break reaches this line, so id still holds the last id tried, and getResourceName
    // turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with this exception instead of leaving a null in a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
