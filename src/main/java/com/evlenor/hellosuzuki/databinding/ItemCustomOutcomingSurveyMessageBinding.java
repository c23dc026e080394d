/*
 * Gives typed access to the views of the outgoing survey message layout: the survey icon, image,
 * time, status, survey title and message, a tax number text and a nested RelativeLayout. The two
 * inflate overloads produce the layout and route its root into bind, the only place instances are
 * built. bind checks each child in turn and either returns a complete binding or throws, naming
 * the first view it could not find.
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

public final class ItemCustomOutcomingSurveyMessageBinding implements ViewBinding {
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
  public final TextView tvSurveyTitle;

  /**
   * Bound from id tvTaxNo. This field and tvSurveyTitle are where this layout differs from the
   * sale survey binding, which has tvTextBelow instead.
   */
  @NonNull
  public final TextView tvTaxNo;

  @NonNull
  public final RelativeLayout view;

  private ItemCustomOutcomingSurveyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icSurvey, @NonNull PorterShapeImageView image,
      @NonNull TextView messageTime, @NonNull TextView tvStatus,
      @NonNull TextView tvSurveyMessage, @NonNull TextView tvSurveyTitle,
      @NonNull TextView tvTaxNo, @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.icSurvey = icSurvey;
    this.image = image;
    this.messageTime = messageTime;
    this.tvStatus = tvStatus;
    this.tvSurveyMessage = tvSurveyMessage;
    this.tvSurveyTitle = tvSurveyTitle;
    this.tvTaxNo = tvTaxNo;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingSurveyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the result is an unattached root with
    // no container to resolve its XML layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingSurveyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // the view bind must search. Attachment is then done explicitly.
    View root = inflater.inflate(R.layout.item_custom_outcoming_survey_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingSurveyMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below, while the
    // success path returns from inside the block.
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

      id = R.id.tvSurveyTitle;
      TextView tvSurveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyTitle == null) {
        break missingId;
      }

      id = R.id.tvTaxNo;
      TextView tvTaxNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxNo == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All eight children were found. The cast demands a RelativeLayout root and throws
      // ClassCastException otherwise.
      return new ItemCustomOutcomingSurveyMessageBinding((RelativeLayout) rootView, icSurvey, image,
          messageTime, tvStatus, tvSurveyMessage, tvSurveyTitle, tvTaxNo, view);
    }
    // Only reached through a break, so id is the first missing view. For example, it is
    // R.id.tvSurveyTitle when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
