/*
 * Gives typed access to the ten views of the item_custom_incoming_survey_message layout. Its
 * lookups match the sale survey binding for icSurvey through tvSurveyMessage and for view. It
 * requires tvSurveyTitle and tvTaxNo where that binding requires tvTextBelow, so a layout
 * satisfies both only if it holds all three ids. Either inflate overload inflates the layout and
 * hands its root to bind, which checks each id in order and returns an instance or throws on the
 * first one missing.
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

public final class ItemCustomIncomingSurveyMessageBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to RelativeLayout, and returned by getRoot.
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
  public final TextView tvSurveyTitle;

  /**
   * Required like every other field: a layout without R.id.tvTaxNo makes bind throw rather than
   * leaving this null.
   */
  @NonNull
  public final TextView tvTaxNo;

  @NonNull
  public final RelativeLayout view;

  /**
   * Private, so every instance comes from bind, which passes ten views already found non-null.
   */
  private ItemCustomIncomingSurveyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icSurvey, @NonNull PorterShapeImageView image,
      @NonNull TextView messageTime, @NonNull CircleImageView messageUserAvatar,
      @NonNull ImageView onlineIndicator, @NonNull TextView tvStatus,
      @NonNull TextView tvSurveyMessage, @NonNull TextView tvSurveyTitle, @NonNull TextView tvTaxNo,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.icSurvey = icSurvey;
    this.image = image;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.onlineIndicator = onlineIndicator;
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
  public static ItemCustomIncomingSurveyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingSurveyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so the inflater returns the layout root for bind; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_custom_incoming_survey_message, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingSurveyMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id naming it; the return inside runs only when all ten views
    // are found.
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

      id = R.id.tvSurveyMessage;
      TextView tvSurveyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyMessage == null) {
        break missingId;
      }

      // Trace: with tvSurveyTitle absent, the seven lookups before it succeed and id becomes
      // R.id.tvSurveyTitle. tvTaxNo and view are then never checked.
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

      // Reached only with all ten views non-null. The root is cast to RelativeLayout here, so
      // another root type throws ClassCastException at this point.
      return new ItemCustomIncomingSurveyMessageBinding((RelativeLayout) rootView, icSurvey, image,
          messageTime, messageUserAvatar, onlineIndicator, tvStatus, tvSurveyMessage, tvSurveyTitle,
          tvTaxNo, view);
    }
    // Yields e.g. "com.evlenor.hellosuzuki:id/tvTaxNo". An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate declare nothing and see the failure at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
