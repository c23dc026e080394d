/*
 * Gives typed access to the nine views of the item_custom_incoming_sale_survey_message layout.
 * Either inflate overload inflates that layout and hands its root to bind, and callers holding a
 * root can call bind themselves. bind finds each child view by id in a fixed order. It then
 * returns an instance whose fields never change, or throws a NullPointerException naming the first
 * id it could not find.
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

public final class ItemCustomIncomingSaleSurveyMessageBinding implements ViewBinding {
  /**
   * Returned only through getRoot. bind casts the root it receives to RelativeLayout, and only
   * after all nine lookups succeed, so a root of another type fails with ClassCastException at
   * that late point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icSurvey;

  @NonNull
  public final PorterShapeImageView image;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final ImageView onlineIndicator;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSurveyMessage;

  @NonNull
  public final TextView tvTextBelow;

  /**
   * A RelativeLayout found under the root by R.id.view. It is a different object from rootView
   * because the lookups search the root's descendants, not the root itself.
   */
  @NonNull
  public final RelativeLayout view;

  private ItemCustomIncomingSaleSurveyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icSurvey, @NonNull PorterShapeImageView image,
      @NonNull TextView messageTime, @NonNull CircleImageView messageUserAvatar,
      @NonNull ImageView onlineIndicator, @NonNull TextView tvStatus,
      @NonNull TextView tvSurveyMessage, @NonNull TextView tvTextBelow,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.icSurvey = icSurvey;
    this.image = image;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.onlineIndicator = onlineIndicator;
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
  public static ItemCustomIncomingSaleSurveyMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingSaleSurveyMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which is
    // what bind needs; attaching, if asked, happens below.
    View root = inflater.inflate(R.layout.item_custom_incoming_sale_survey_message, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException, so
    // attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingSaleSurveyMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves id holding that view's id and breaks out of this block; when all
    // nine succeed the block returns, so the code after it runs only on failure.
    missingId: {
      id = R.id.icSurvey;
      // The lookup is generic and takes its type from the variable, so a view with this id but an
      // incompatible type throws ClassCastException here instead of being reported missing.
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Order decides the message: if tvSurveyMessage and view were both absent, the break here
      // fires first and view is never checked.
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

      return new ItemCustomIncomingSaleSurveyMessageBinding((RelativeLayout) rootView, icSurvey,
          image, messageTime, messageUserAvatar, onlineIndicator, tvStatus, tvSurveyMessage,
          tvTextBelow, view);
    }
    // For example "com.evlenor.hellosuzuki:id/tvStatus" when tvStatus is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare no throws
    // clause and callers meet the failure only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
