/*
 * Binds the tab_privilege layout's icon, badge text and label text to public final fields, and
 * keeps its RelativeLayout root for getRoot. Both inflate overloads end in bind, which reads the
 * three children by ID under the given root. Only once all three are found does bind hand them to
 * the private constructor.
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

public final class TabPrivilegeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icTabPrivilege;

  @NonNull
  public final TextView tvBadgePrivilege;

  @NonNull
  public final TextView tvTabPrivilege;

  private TabPrivilegeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icTabPrivilege, @NonNull TextView tvBadgePrivilege,
      @NonNull TextView tvTabPrivilege) {
    this.rootView = rootView;
    this.icTabPrivilege = icTabPrivilege;
    this.tvBadgePrivilege = tvBadgePrivilege;
    this.tvTabPrivilege = tvTabPrivilege;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true, addView does it, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.tab_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPrivilegeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go icon, badge, label, and the first null breaks out of the block, so id names that
    // view, for example R.id.tvBadgePrivilege when only the badge is absent. getResourceName then
    // turns that ID into its full resource name for the message.
    missingId: {
      id = R.id.icTabPrivilege;
      ImageView icTabPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (icTabPrivilege == null) {
        break missingId;
      }

      id = R.id.tvBadgePrivilege;
      TextView tvBadgePrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgePrivilege == null) {
        break missingId;
      }

      id = R.id.tvTabPrivilege;
      TextView tvTabPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPrivilege == null) {
        break missingId;
      }

      return new TabPrivilegeBinding((RelativeLayout) rootView, icTabPrivilege, tvBadgePrivilege,
          tvTabPrivilege);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
