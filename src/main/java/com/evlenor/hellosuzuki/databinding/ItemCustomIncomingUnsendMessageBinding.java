/*
 * Gives typed access to the two views of the item_custom_incoming_unsend_message layout, a
 * LinearLayout chatRound and a messageText TextView; it has no avatar, time or indicator views.
 * inflate hands the inflated root to bind. bind either returns an instance holding both views with
 * the root, or throws NullPointerException naming the first missing id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ItemCustomIncomingUnsendMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatRound;

  @NonNull
  public final TextView messageText;

  private ItemCustomIncomingUnsendMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatRound, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.chatRound = chatRound;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomIncomingUnsendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomIncomingUnsendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root; a true attachToParent needs a non-null
    // parent for addView below.
    View root = inflater.inflate(R.layout.item_custom_incoming_unsend_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomIncomingUnsendMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chatRound;
      LinearLayout chatRound = ViewBindings.findChildViewById(rootView, id);
      if (chatRound == null) {
        break missingId;
      }

      // Checked only after chatRound is found, so with both views absent the message names
      // chatRound.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only here, so a root other than a RelativeLayout throws
      // ClassCastException after both lookups succeed.
      return new ItemCustomIncomingUnsendMessageBinding((RelativeLayout) rootView, chatRound,
          messageText);
    }
    // e.g. "com.evlenor.hellosuzuki:id/chatRound".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
