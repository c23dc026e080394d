/*
 * Gives typed access to the five views of the item_custom_incoming_text_message layout: a
 * LinearLayout chatBubble, the message text and time TextViews, the CircleImageView avatar and the
 * online indicator ImageView. Either inflate overload inflates the layout and passes its root to
 * bind. bind finds each view by id in a fixed order, then returns an instance holding them with
 * the root or throws a NullPointerException naming the first missing id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCustomIncomingTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, unlike the RelativeLayout root. bind's typed lookup throws
   * ClassCastException if the layout's view with this id has an incompatible type.
   */
  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final CircleImageView messageUserAvatar;

  @NonNull
  public final ImageView onlineIndicator;

  private ItemCustomIncomingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatBubble, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull CircleImageView messageUserAvatar,
      @NonNull ImageView onlineIndicator) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.messageText = messageText;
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
  public static ItemCustomIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout root that bind needs; attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.item_custom_incoming_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingTextMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out with id set to that view's id; only when all five are found
    // does the block return.
    missingId: {
      // Checked first, so when chatBubble is absent none of the four later ids is looked up.
      id = R.id.chatBubble;
      LinearLayout chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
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

      // Reached only with all five views found. The root is cast to RelativeLayout only here.
      return new ItemCustomIncomingTextMessageBinding((RelativeLayout) rootView, chatBubble,
          messageText, messageTime, messageUserAvatar, onlineIndicator);
    }
    // e.g. "com.evlenor.hellosuzuki:id/chatBubble" if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; fixing it may expose the next missing one on the
    // following call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
