/*
 * Exposes the views of the outgoing service reminder message layout as typed fields: three icons,
 * the image, the time stamp, a title, five numbered text lines and a nested RelativeLayout. Either
 * inflate overload builds the layout and routes the root through bind, which resolves all twelve
 * children before building the object. Every field is final and set only in the private
 * constructor, so an instance is either complete or never created.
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

public final class ItemCustomOutcomingServiceReminderMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icDate;

  @NonNull
  public final ImageView icMa;

  @NonNull
  public final ImageView icNotification;

  @NonNull
  public final PorterShapeImageView image;

  @NonNull
  public final TextView messageTime;

  /**
   * srTvLine1 to srTvLine5 are bound from ids sr_tv_line1 to sr_tv_line5. Field names are the
   * camelCase form of the underscored layout ids, as with icDate from ic_date.
   */
  @NonNull
  public final TextView srTvLine1;

  @NonNull
  public final TextView srTvLine2;

  @NonNull
  public final TextView srTvLine3;

  @NonNull
  public final TextView srTvLine4;

  @NonNull
  public final TextView srTvLine5;

  @NonNull
  public final TextView srTvTitle;

  /**
   * A RelativeLayout nested inside the root and bound under id view. It is a separate object from
   * rootView.
   */
  @NonNull
  public final RelativeLayout view;

  private ItemCustomOutcomingServiceReminderMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icDate, @NonNull ImageView icMa, @NonNull ImageView icNotification,
      @NonNull PorterShapeImageView image, @NonNull TextView messageTime,
      @NonNull TextView srTvLine1, @NonNull TextView srTvLine2, @NonNull TextView srTvLine3,
      @NonNull TextView srTvLine4, @NonNull TextView srTvLine5, @NonNull TextView srTvTitle,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.icDate = icDate;
    this.icMa = icMa;
    this.icNotification = icNotification;
    this.image = image;
    this.messageTime = messageTime;
    this.srTvLine1 = srTvLine1;
    this.srTvLine2 = srTvLine2;
    this.srTvLine3 = srTvLine3;
    this.srTvLine4 = srTvLine4;
    this.srTvLine5 = srTvLine5;
    this.srTvTitle = srTvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingServiceReminderMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a free-standing root with no parent, so no container supplies layout parameters for
    // it until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingServiceReminderMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters here. Attaching happens in the next
    // step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_outcoming_service_reminder_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingServiceReminderMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break, id names the view that was not
    // found. The order here decides which view is reported when several are missing.
    missingId: {
      id = R.id.ic_date;
      ImageView icDate = ViewBindings.findChildViewById(rootView, id);
      if (icDate == null) {
        break missingId;
      }

      id = R.id.ic_ma;
      ImageView icMa = ViewBindings.findChildViewById(rootView, id);
      if (icMa == null) {
        break missingId;
      }

      id = R.id.ic_notification;
      ImageView icNotification = ViewBindings.findChildViewById(rootView, id);
      if (icNotification == null) {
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

      id = R.id.sr_tv_line1;
      TextView srTvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine1 == null) {
        break missingId;
      }

      id = R.id.sr_tv_line2;
      TextView srTvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine2 == null) {
        break missingId;
      }

      id = R.id.sr_tv_line3;
      TextView srTvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine3 == null) {
        break missingId;
      }

      id = R.id.sr_tv_line4;
      TextView srTvLine4 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine4 == null) {
        break missingId;
      }

      id = R.id.sr_tv_line5;
      TextView srTvLine5 = ViewBindings.findChildViewById(rootView, id);
      if (srTvLine5 == null) {
        break missingId;
      }

      id = R.id.sr_tv_title;
      TextView srTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (srTvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reaching this line means all twelve lookups succeeded. The root must itself be a
      // RelativeLayout, or the cast throws ClassCastException.
      return new ItemCustomOutcomingServiceReminderMessageBinding((RelativeLayout) rootView, icDate,
          icMa, icNotification, image, messageTime, srTvLine1, srTvLine2, srTvLine3, srTvLine4,
          srTvLine5, srTvTitle, view);
    }
    // getResourceName gives the full package:type/entry name. A missing title therefore yields a
    // message ending in com.evlenor.hellosuzuki:id/sr_tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
