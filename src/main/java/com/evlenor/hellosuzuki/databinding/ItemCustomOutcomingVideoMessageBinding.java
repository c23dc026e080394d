/*
 * Binds the outgoing video message layout, giving typed access to the image, an overlay image view
 * and the time text. Each inflate overload builds the layout and passes the root to bind. bind
 * resolves the three children in order and creates the immutable binding only when all of them
 * exist. A caller holding an instance can use every field without null checks.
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

public final class ItemCustomOutcomingVideoMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PorterShapeImageView image;

  /**
   * A plain ImageView bound from id imageOverlay. It is separate from the PorterShapeImageView in
   * image.
   */
  @NonNull
  public final ImageView imageOverlay;

  @NonNull
  public final TextView messageTime;

  private ItemCustomOutcomingVideoMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull PorterShapeImageView image, @NonNull ImageView imageOverlay,
      @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.image = image;
    this.imageOverlay = imageOverlay;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomOutcomingVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingVideoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent, which is what bind
    // expects. addView then attaches it when asked.
    View root = inflater.inflate(R.layout.item_custom_outcoming_video_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingVideoMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order image, imageOverlay, messageTime decides which id the exception names when
    // several are missing.
    missingId: {
      id = R.id.image;
      PorterShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      // Succeeds only if the layout root is a RelativeLayout. Otherwise the cast throws
      // ClassCastException after the children were found.
      return new ItemCustomOutcomingVideoMessageBinding((RelativeLayout) rootView, image,
          imageOverlay, messageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
