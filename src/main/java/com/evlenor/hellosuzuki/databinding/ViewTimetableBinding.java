/*
 * Binds the view_timetable layout, whose LinearLayout root holds a RelativeLayout with id
 * sticker_box. Callers either inflate the layout, optionally adding it to a parent, or call bind
 * on an existing view. bind throws NullPointerException naming sticker_box when that child cannot
 * be found.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ViewTimetableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout stickerBox;

  private ViewTimetableBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout stickerBox) {
    this.rootView = rootView;
    this.stickerBox = stickerBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the LinearLayout root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.view_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimetableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.sticker_box;
      RelativeLayout stickerBox = ViewBindings.findChildViewById(rootView, id);
      if (stickerBox == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new ViewTimetableBinding((LinearLayout) rootView, stickerBox);
    }
    // A missing child is reported by its full name, for example
    // "com.evlenor.hellosuzuki:id/sticker_box".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
