/*
 * Wraps the item_picker_multiselection_bar layout: a RelativeLayout root with a plain View and two
 * TextViews. Both inflate overloads pass the inflated root to bind. bind resolves the three
 * children in order and either returns a binding whose fields are all non-null or throws an
 * exception naming the first id it could not find.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ItemPickerMultiselectionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View multiselectBarBg;

  @NonNull
  public final TextView tvMultiselectDone;

  @NonNull
  public final TextView tvMultiselectMessage;

  /**
   * Private, so instances come only from bind once all three children are found.
   */
  private ItemPickerMultiselectionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull View multiselectBarBg, @NonNull TextView tvMultiselectDone,
      @NonNull TextView tvMultiselectMessage) {
    this.rootView = rootView;
    this.multiselectBarBg = multiselectBarBg;
    this.tvMultiselectDone = tvMultiselectDone;
    this.tvMultiselectMessage = tvMultiselectMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerMultiselectionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerMultiselectionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params because attaching is always deferred to the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picker_multiselection_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerMultiselectionBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break skips straight to the exception with id set to the failing lookup. If
    // tv_multiselect_done is missing, tv_multiselect_message is never searched and the message
    // names tv_multiselect_done.
    missingId: {
      id = R.id.multiselect_bar_bg;
      View multiselectBarBg = ViewBindings.findChildViewById(rootView, id);
      if (multiselectBarBg == null) {
        break missingId;
      }

      id = R.id.tv_multiselect_done;
      TextView tvMultiselectDone = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiselectDone == null) {
        break missingId;
      }

      id = R.id.tv_multiselect_message;
      TextView tvMultiselectMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiselectMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ItemPickerMultiselectionBarBinding((RelativeLayout) rootView, multiselectBarBg,
          tvMultiselectDone, tvMultiselectMessage);
    }
    // getResourceName turns the int id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
