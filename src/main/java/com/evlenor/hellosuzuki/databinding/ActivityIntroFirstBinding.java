/*
 * Binds the activity_intro_first layout, exposing its next button and two text views, tvScanStep11
 * and tvScanTitle, beside the ConstraintLayout root. Instances come from inflate, which creates
 * the tree and calls bind, or from bind on a tree built elsewhere. bind requires all three ids and
 * throws naming the first it cannot find.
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

public final class ActivityIntroFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final TextView tvScanStep11;

  @NonNull
  public final TextView tvScanTitle;

  private ActivityIntroFirstBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext,
      @NonNull TextView tvScanStep11, @NonNull TextView tvScanTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.tvScanStep11 = tvScanStep11;
    this.tvScanTitle = tvScanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root has one owner: either the caller, or parent through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroFirstBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with btNext present and both text views absent, the break
    // comes at tvScanStep11 and the message names it, not tvScanTitle.
    missingId: {
      id = R.id.btNext;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.tvScanStep11;
      TextView tvScanStep11 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStep11 == null) {
        break missingId;
      }

      id = R.id.tvScanTitle;
      TextView tvScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      // The root cast has no type check; a different root view type throws ClassCastException.
      return new ActivityIntroFirstBinding((ConstraintLayout) rootView, btNext, tvScanStep11,
          tvScanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
