/*
 * Holds typed references to the views of the outgoing sale survey message layout: a survey icon,
 * the image, the time, a status text, the survey message, a text below it and a nested
 * RelativeLayout. The inflate overloads create the layout and pass its root to bind, which
 * resolves each child by id and builds one object whose fields never change afterwards. Binding is
 * all or nothing, so code reading these fields can rely on each being non-null once an instance
 * exists.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.evlenor.hellosuzuki.R;

public final class ItemCustomOutcomingSaleSurveyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icSurvey;

  @NonNull
  public final PorterShapeImageView image;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSurveyMessage;

  @NonNull
  public final TextView tvTextBelow;

  /**
   * A RelativeLayout nested inside the root and bound under id view. It is a separate object from
   * rootView.
   */
  @NonNull
  public final RelativeLayout view;

  private ItemCustomOutcomingSaleSurveyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icSurvey, @NonNull PorterShapeImageView image,
      @NonNull TextView messageTime, @NonNull TextView tvStatus,
      @NonNull TextView tvSurveyMessage, @NonNull TextView tvTextBelow,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.icSurvey = icSurvey;
    this.image = image;
    this.messageTime = messageTime;
    this.tvStatus = tvStatus;
    this.tvSurveyMessage = tvSurveyMessage;
    this.tvTextBelow = tvTextBelow;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingSaleSurveyMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root, so
    // its XML layout_ attributes take effect only once a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingSaleSurveyMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView is called afterwards, so the layout root, not the
    // parent, reaches bind. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.item_custom_outcoming_sale_survey_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingSaleSurveyMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order and stop at the first missing view. If both tvStatus and
    // view were absent, only tvStatus would be reported.
    missingId: {
      id = R.id.icSurvey;
      ImageView icSurvey = ViewBindings.findChildViewById(rootView, id);
      if (icSurvey == null) {
        break missingId;
      }

      id = R.id.image;
      PorterShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSurveyMessage;
      TextView tvSurveyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyMessage == null) {
        break missingId;
      }

      id = R.id.tvTextBelow;
      TextView tvTextBelow = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBelow == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a RelativeLayout. Any other root type
      // throws ClassCastException here, after all children were found.
      return new ItemCustomOutcomingSaleSurveyMessageBinding((RelativeLayout) rootView, icSurvey,
          image, messageTime, tvStatus, tvSurveyMessage, tvTextBelow, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
