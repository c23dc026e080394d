/*
 * Gives typed access to the five views of the item_custom_incoming_video_message layout: the
 * PorterShapeImageView image, an imageOverlay ImageView, the time TextView, the avatar and the
 * online indicator. Its fields match the incoming text message binding, except that image and
 * imageOverlay take the place of chatBubble and messageText. Either inflate overload passes the
 * inflated root to bind, which checks each id in order and returns an instance or throws on the
 * first missing one.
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

public final class ItemCustomIncomingVideoMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the shape image library's PorterShapeImageView, so the layout's view with R.id.image
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PorterShapeImageView image;

  @NonNull
  public final ImageView imageOverlay;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final ImageView onlineIndicator;

  private ItemCustomIncomingVideoMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull PorterShapeImageView image, @NonNull ImageView imageOverlay,
      @NonNull TextView messageTime, @NonNull CircleImageView messageUserAvatar,
      @NonNull ImageView onlineIndicator) {
    this.rootView = rootView;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
    this.messageUserAvatar = messageUserAvatar;
    this.onlineIndicator = onlineIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomIncomingVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingVideoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False so the inflater returns the layout root for bind; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_custom_incoming_video_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingVideoMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id naming it; the return inside is reached only when all
    // five views exist.
    missingId: {
      id = R.id.image;
      PorterShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Trace: with image found but imageOverlay absent, id becomes R.id.imageOverlay and the
      // three later lookups are skipped.
      id = R.id.imageOverlay;
      ImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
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

      // Reached only with all five views non-null; the cast to RelativeLayout here fails for any
      // other root type.
      return new ItemCustomIncomingVideoMessageBinding((RelativeLayout) rootView, image,
          imageOverlay, messageTime, messageUserAvatar, onlineIndicator);
    }
    // e.g. "com.evlenor.hellosuzuki:id/imageOverlay" when the overlay is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it, and the message names only the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
