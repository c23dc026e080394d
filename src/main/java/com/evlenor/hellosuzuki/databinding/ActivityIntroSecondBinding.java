/*
 * Wraps the activity_intro_second layout with typed fields for its next button and the tvScanStep2
 * text view over a ConstraintLayout root. inflate builds the tree and delegates to bind, which
 * throws unless both ids resolve.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivityIntroSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final TextView tvScanStep2;

  private ActivityIntroSecondBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext,
      @NonNull TextView tvScanStep2) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.tvScanStep2 = tvScanStep2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, contributes layout parameters here; the root is added to it only by the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_intro_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroSecondBinding bind(@NonNull View rootView) {
    int id;
    // btNext is searched first; if it is missing, tvScanStep2 is never looked up and the exception
    // names btNext even when both are gone.
    missingId: {
      id = R.id.btNext;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.tvScanStep2;
      TextView tvScanStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStep2 == null) {
        break missingId;
      }

      return new ActivityIntroSecondBinding((ConstraintLayout) rootView, btNext, tvScanStep2);
    }
    // getResourceName turns the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
