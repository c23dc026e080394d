/*
 * Wraps the member-type layout, which holds an image and two choice buttons: inflate builds the
 * tree, and bind looks up the image first and then the two buttons by id, storing them beside the
 * root. Callers read the public fields to attach listeners and use getRoot as content. A missing
 * view stops binding with a NullPointerException naming it.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivityMemberTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCarModel;

  @NonNull
  public final Button noSuzukiCarBtn;

  @NonNull
  public final Button ownedSuzukiCarBtn;

  private ActivityMemberTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCarModel, @NonNull Button noSuzukiCarBtn,
      @NonNull Button ownedSuzukiCarBtn) {
    this.rootView = rootView;
    this.ivCarModel = ivCarModel;
    this.noSuzukiCarBtn = noSuzukiCarBtn;
    this.ownedSuzukiCarBtn = ownedSuzukiCarBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, whichever lookup fails, the error path after the block
    // knows which view was absent; with the image present but the first button missing, the
    // message names the first button's id and the last lookup never runs.
    missingId: {
      id = R.id.ivCarModel;
      ImageView ivCarModel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarModel == null) {
        break missingId;
      }

      id = R.id.no_suzuki_car_btn;
      Button noSuzukiCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (noSuzukiCarBtn == null) {
        break missingId;
      }

      id = R.id.owned_suzuki_car_btn;
      Button ownedSuzukiCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (ownedSuzukiCarBtn == null) {
        break missingId;
      }

      // All three views were found; the root itself is cast, not looked up, so it must be a
      // ConstraintLayout.
      return new ActivityMemberTypeBinding((ConstraintLayout) rootView, ivCarModel, noSuzukiCarBtn,
          ownedSuzukiCarBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
