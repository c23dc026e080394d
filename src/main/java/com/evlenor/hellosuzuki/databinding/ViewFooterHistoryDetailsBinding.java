/*
 * Binds the view_footer_history_details layout's two text views, a title and a price, on a
 * ConstraintLayout root. inflate builds the tree, attaches it to a parent if asked, and calls
 * bind. bind finds both text views by ID and throws NullPointerException naming the first one it
 * cannot find.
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

import com.evlenor.hellosuzuki.R;

public final class ViewFooterHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPriceFooter;

  @NonNull
  public final TextView tvTitleFooter;

  private ViewFooterHistoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPriceFooter, @NonNull TextView tvTitleFooter) {
    this.rootView = rootView;
    this.tvPriceFooter = tvPriceFooter;
    this.tvTitleFooter = tvTitleFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so attachToParent true relies on addView and therefore on a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_footer_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterHistoryDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tvPriceFooter is looked up first, so if both text views are absent only R.id.tvPriceFooter
    // appears in the message.
    missingId: {
      id = R.id.tvPriceFooter;
      TextView tvPriceFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFooter == null) {
        break missingId;
      }

      id = R.id.tvTitleFooter;
      TextView tvTitleFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFooter == null) {
        break missingId;
      }

      // rootView is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException after both lookups succeeded.
      return new ViewFooterHistoryDetailsBinding((ConstraintLayout) rootView, tvPriceFooter,
          tvTitleFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
