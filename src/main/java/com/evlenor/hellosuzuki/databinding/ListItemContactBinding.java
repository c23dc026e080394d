/*
 * Wraps the list_item_contact layout: a ConstraintLayout root holding an ImageView, a
 * CircleImageView and a TextView. Inflation from either overload goes through bind. bind looks up
 * the three children by id in a fixed order, then returns a fully populated binding or throws an
 * exception naming the first child it could not find.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCarIcon;

  /**
   * Typed as CircleImageView rather than ImageView, so the lookup in bind returns that class.
   */
  @NonNull
  public final CircleImageView ivContactProfile;

  @NonNull
  public final TextView tvContact;

  /**
   * Private, so instances are built only by bind once every lookup has succeeded.
   */
  private ListItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCarIcon,
      @NonNull CircleImageView ivContactProfile, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.ivCarIcon = ivCarIcon;
    this.ivContactProfile = ivContactProfile;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent contributes layout params only, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is updated before each lookup so the exception names the view that was missing. For
    // example, an absent ivCarIcon ends the search at once, and neither ivContactProfile nor
    // tvContact is looked up.
    missingId: {
      id = R.id.ivCarIcon;
      ImageView ivCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCarIcon == null) {
        break missingId;
      }

      id = R.id.ivContactProfile;
      CircleImageView ivContactProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivContactProfile == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ListItemContactBinding((ConstraintLayout) rootView, ivCarIcon, ivContactProfile,
          tvContact);
    }
    // getResourceName converts the failing int id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
