/*
 * Binds the tab_contacts layout's icon, badge and label views to final fields on a RelativeLayout
 * root. inflate creates the view tree from resources and may add it to a parent. Either way the
 * tree goes through bind, which collects the three children by ID and passes them to the private
 * constructor.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class TabContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTabContacts;

  @NonNull
  public final TextView tvBadgeContacts;

  @NonNull
  public final TextView tvTabContacts;

  private TabContactsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icTabContacts,
      @NonNull TextView tvBadgeContacts, @NonNull TextView tvTabContacts) {
    this.rootView = rootView;
    this.icTabContacts = icTabContacts;
    this.tvBadgeContacts = tvBadgeContacts;
    this.tvTabContacts = tvTabContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tab_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups run in order and the first null ends the block, so id names the first
    // missing view; if icTabContacts and tvTabContacts are both absent, only R.id.icTabContacts is
    // reported.
    missingId: {
      id = R.id.icTabContacts;
      ImageView icTabContacts = ViewBindings.findChildViewById(rootView, id);
      if (icTabContacts == null) {
        break missingId;
      }

      id = R.id.tvBadgeContacts;
      TextView tvBadgeContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeContacts == null) {
        break missingId;
      }

      id = R.id.tvTabContacts;
      TextView tvTabContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvTabContacts == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check; any other root type throws
      // ClassCastException here.
      return new TabContactsBinding((RelativeLayout) rootView, icTabContacts, tvBadgeContacts,
          tvTabContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
