/*
 * Binds the required views of the activity_noti_service_points layout to final fields. The inflate
 * overloads hand the inflated root to bind, which finds each child by id and throws with the first
 * missing id's name, so a holder is built only when every view exists. The root doubles as the
 * main field, and it must be a ConstraintLayout because bind casts it.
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

import metalurgus.github.com.lib.views.LocaleTextButton;

/**
 * Immutable holder whose private constructor is called only from bind, after all lookups succeed.
 */
public final class ActivityNotiServicePointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleTextButton btPrivilege;

  @NonNull
  public final ImageView giftBoxAnimate;

  /**
   * The same object as rootView; bind assigns it from the cast root instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  private ActivityNotiServicePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btPrivilege, @NonNull ImageView giftBoxAnimate,
      @NonNull ConstraintLayout main, @NonNull TextView tvDetails, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btPrivilege = btPrivilege;
    this.giftBoxAnimate = giftBoxAnimate;
    this.main = main;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places the root itself.
   */
  @NonNull
  public static ActivityNotiServicePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is then added to it.
   */
  @NonNull
  public static ActivityNotiServicePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_noti_service_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btPrivilege, giftBoxAnimate, tvDetails and tvTitle in that order; a root that is not
   * a ConstraintLayout makes the cast throw ClassCastException.
   */
  @NonNull
  public static ActivityNotiServicePointsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btPrivilege;
      LocaleTextButton btPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilege == null) {
        break missingId;
      }

      id = R.id.giftBoxAnimate;
      ImageView giftBoxAnimate = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxAnimate == null) {
        break missingId;
      }

      // The root is used directly as main, so this step has no lookup and cannot take the error
      // path.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNotiServicePointsBinding((ConstraintLayout) rootView, btPrivilege,
          giftBoxAnimate, main, tvDetails, tvTitle);
    }
    // Only reached after a break, with id set to the first missing view; for example, if only
    // tvTitle is absent, the message ends in package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
