/*
 * Binds a table_header layout whose views are inflated straight into a given parent, so the
 * binding's root is that parent rather than a view of its own. The only inflate overload requires
 * a parent. bind then looks up the TableLayout by ID under that parent.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class TableHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TableLayout tableHeader;

  private TableHeaderBinding(@NonNull View rootView, @NonNull TableLayout tableHeader) {
    this.rootView = rootView;
    this.tableHeader = tableHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent and getRoot later returns it.
    inflater.inflate(R.layout.table_header, parent);
    return bind(parent);
  }

  @NonNull
  public static TableHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.table_header;
      // A missing table_header ends the block, and the throw below names R.id.table_header.
      TableLayout tableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableHeader == null) {
        break missingId;
      }

      return new TableHeaderBinding(rootView, tableHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
