/*
 * Binds the outgoing unsend message layout, exposing a LinearLayout and a text view under a
 * RelativeLayout root. The inflate overloads create the layout and defer to bind. bind resolves
 * both children by id before building the object, so stored fields are never null. A missing child
 * stops binding with a NullPointerException naming its resource.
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

public final class ItemCustomOutcomingUnsendMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatRound;

  @NonNull
  public final TextView messageText;

  private ItemCustomOutcomingUnsendMessageBinding(@NonNull RelativeLayout rootView,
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
  public static ItemCustomOutcomingUnsendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent, so the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomOutcomingUnsendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the inflated view the layout root. A null parent
    // with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.item_custom_outcoming_unsend_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomOutcomingUnsendMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chatRound;
      LinearLayout chatRound = ViewBindings.findChildViewById(rootView, id);
      if (chatRound == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ItemCustomOutcomingUnsendMessageBinding((RelativeLayout) rootView, chatRound,
          messageText);
    }
    // id holds the failed lookup, for example R.id.chatRound when that LinearLayout is absent.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
