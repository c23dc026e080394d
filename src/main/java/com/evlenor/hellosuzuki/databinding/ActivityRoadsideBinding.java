/*
 * Gives typed access to the seven child views of the activity_roadside layout. Two LinearLayout
 * containers are paired with an icon and a label each, and there is one title label. inflate
 * inflates the layout, adds its root to a parent only on request, then hands it to bind. bind
 * resolves each child by id in field order and either returns a binding with every field set or
 * throws, naming the first missing id. getRoot gives the ConstraintLayout to show or attach.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class ActivityRoadsideBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout's top element to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the bt prefix, this is bound as a LinearLayout, not a Button, so only ViewGroup and
   * View methods are available without a further cast.
   */
  @NonNull
  public final LinearLayout btCall;

  @NonNull
  public final LinearLayout btWebsite;

  /**
   * The icon next to btCall; it is bound as a separate field, so callers can change it without
   * walking btCall's children.
   */
  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivWebsite;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWebsite;

  private ActivityRoadsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btCall, @NonNull LinearLayout btWebsite, @NonNull ImageView ivCall,
      @NonNull ImageView ivWebsite, @NonNull TextView tvCall, @NonNull TextView tvTitle,
      @NonNull TextView tvWebsite) {
    this.rootView = rootView;
    this.btCall = btCall;
    this.btWebsite = btWebsite;
    this.ivCall = ivCall;
    this.ivWebsite = ivWebsite;
    this.tvCall = tvCall;
    this.tvTitle = tvTitle;
    this.tvWebsite = tvWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoadsideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root that need a container's params are
    // not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoadsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's root; the root is then
    // added by hand for bind to use. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_roadside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoadsideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order; for example, with ivWebsite and tvTitle both missing, the
    // exception names ivWebsite.
    missingId: {
      id = R.id.btCall;
      LinearLayout btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      id = R.id.btWebsite;
      LinearLayout btWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btWebsite == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivWebsite;
      ImageView ivWebsite = ViewBindings.findChildViewById(rootView, id);
      if (ivWebsite == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWebsite;
      TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Since the three TextViews share a
      // type, a swap here would compile but bind the wrong label to a field.
      return new ActivityRoadsideBinding((ConstraintLayout) rootView, btCall, btWebsite, ivCall,
          ivWebsite, tvCall, tvTitle, tvWebsite);
    }
    // Resolves the id of the failed lookup to its resource name, such as package:id/tvWebsite, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
