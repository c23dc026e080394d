/*
 * Gives typed access to the four views of the activity_start_chat layout: a LocaleTextButton, a
 * CircleImageView, a ProgressWheel and a TextView. inflate builds the layout and hands its root to
 * bind. bind finds each view beneath that root and returns an instance only when all four exist.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import de.hdodenhof.circleimageview.CircleImageView;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityStartChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btStartChat;

  /**
   * A CircleImageView from the de.hdodenhof library, which draws its image cropped to a circle.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvChatName;

  private ActivityStartChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btStartChat, @NonNull CircleImageView ivProfile,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvChatName) {
    this.rootView = rootView;
    this.btStartChat = btStartChat;
    this.ivProfile = ivProfile;
    this.progressWheel = progressWheel;
    this.tvChatName = tvChatName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the layout's own root; attaching is done by hand only when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in the order btStartChat, ivProfile, progress_wheel, tvChatName, and the first
    // one absent is the one named in the exception.
    missingId: {
      id = R.id.btStartChat;
      LocaleTextButton btStartChat = ViewBindings.findChildViewById(rootView, id);
      if (btStartChat == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvChatName;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout for this cast to hold.
      return new ActivityStartChatBinding((ConstraintLayout) rootView, btStartChat, ivProfile,
          progressWheel, tvChatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
