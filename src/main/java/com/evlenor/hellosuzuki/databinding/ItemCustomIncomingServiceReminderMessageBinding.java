/*
 * Gives typed access to the fourteen views of the item_custom_incoming_service_reminder_message
 * layout: three icons; the image, time, avatar and online indicator views that the other incoming
 * bindings also use; five numbered line TextViews; a title TextView; and a nested RelativeLayout.
 * Either inflate overload inflates the layout and passes its root to bind. bind finds each view by
 * id in a fixed order. It then returns an instance holding them with the root, or throws a
 * NullPointerException naming the first id it could not find.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCustomIncomingServiceReminderMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names are camel-cased forms of the snake_case ids that bind looks up, so icDate is
   * filled from R.id.ic_date and icMa from R.id.ic_ma.
   */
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

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final ImageView onlineIndicator;

  /**
   * Five separate fields rather than an array, filled from R.id.sr_tv_line1 through
   * R.id.sr_tv_line5. Each one is required, so a layout with only four line views fails in bind.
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

  /**
   * Looked up after all five lines, so if one line and the title are both absent, the error names
   * the line.
   */
  @NonNull
  public final TextView srTvTitle;

  @NonNull
  public final RelativeLayout view;

  /**
   * Private, so instances come only from bind, which hands over fourteen views it has already
   * found plus the root.
   */
  private ItemCustomIncomingServiceReminderMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icDate, @NonNull ImageView icMa, @NonNull ImageView icNotification,
      @NonNull PorterShapeImageView image, @NonNull TextView messageTime,
      @NonNull CircleImageView messageUserAvatar, @NonNull ImageView onlineIndicator,
      @NonNull TextView srTvLine1, @NonNull TextView srTvLine2, @NonNull TextView srTvLine3,
      @NonNull TextView srTvLine4, @NonNull TextView srTvLine5, @NonNull TextView srTvTitle,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.icDate = icDate;
    this.icMa = icMa;
    this.icNotification = icNotification;
    this.image = image;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.onlineIndicator = onlineIndicator;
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
  public static ItemCustomIncomingServiceReminderMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is attached to nothing, and the caller
    // must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingServiceReminderMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root that bind expects. The parent
    // is still passed so that its layout params apply to the root.
    View root = inflater.inflate(R.layout.item_custom_incoming_service_reminder_message, parent, false);
    // Attaching by hand keeps the returned root as the layout root. A true flag with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingServiceReminderMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks here with id still set to the lookup that failed, skipping the
    // return, so leaving the block always means a view was missing.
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

      id = R.id.messageUserAvatar;
      CircleImageView messageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatar == null) {
        break missingId;
      }

      id = R.id.onlineIndicator;
      ImageView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      // Trace: with sr_tv_line3 absent, ic_date through sr_tv_line2 are found and id is left as
      // R.id.sr_tv_line3. The error names it even if sr_tv_title is absent too.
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

      // Reached only after all fourteen lookups succeed. The root is cast to RelativeLayout here,
      // so a root of another type throws ClassCastException only now.
      return new ItemCustomIncomingServiceReminderMessageBinding((RelativeLayout) rootView, icDate,
          icMa, icNotification, image, messageTime, messageUserAvatar, onlineIndicator, srTvLine1,
          srTvLine2, srTvLine3, srTvLine4, srTvLine5, srTvTitle, view);
    }
    // getResourceName returns "package:type/entry", e.g. "com.evlenor.hellosuzuki:id/sr_tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message; any later missing views go unreported
    // until that one is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
