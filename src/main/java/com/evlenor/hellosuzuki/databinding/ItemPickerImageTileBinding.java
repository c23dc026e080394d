/*
 * Wraps the item_picker_image_tile layout: a FitWidthRelativeLayout root holding two ImageViews
 * and a plain View. Callers either inflate through one of the overloads or bind an existing view.
 * bind looks up the three children in a fixed order and returns a binding only when all are found,
 * otherwise throwing with the first missing id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.bsimagepicker.widget.FitWidthRelativeLayout;

public final class ItemPickerImageTileBinding implements ViewBinding {
  @NonNull
  private final FitWidthRelativeLayout rootView;

  @NonNull
  public final ImageView imageTileSelected;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View imageTileSelectedDarken;

  @NonNull
  public final ImageView itemImageTile;

  /**
   * Private, so a binding exists only once bind has found all three children.
   */
  private ItemPickerImageTileBinding(@NonNull FitWidthRelativeLayout rootView,
      @NonNull ImageView imageTileSelected, @NonNull View imageTileSelectedDarken,
      @NonNull ImageView itemImageTile) {
    this.rootView = rootView;
    this.imageTileSelected = imageTileSelected;
    this.imageTileSelectedDarken = imageTileSelectedDarken;
    this.itemImageTile = itemImageTile;
  }

  @Override
  @NonNull
  public FitWidthRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerImageTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerImageTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_picker_image_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerImageTileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup so that after a break it names the view that failed. For
    // example, with imageTile_selected_darken absent, the item_imageTile lookup is skipped and the
    // message names imageTile_selected_darken.
    missingId: {
      id = R.id.imageTile_selected;
      ImageView imageTileSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageTileSelected == null) {
        break missingId;
      }

      id = R.id.imageTile_selected_darken;
      View imageTileSelectedDarken = ViewBindings.findChildViewById(rootView, id);
      if (imageTileSelectedDarken == null) {
        break missingId;
      }

      id = R.id.item_imageTile;
      ImageView itemImageTile = ViewBindings.findChildViewById(rootView, id);
      if (itemImageTile == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast throws ClassCastException if
      // the root is not a FitWidthRelativeLayout.
      return new ItemPickerImageTileBinding((FitWidthRelativeLayout) rootView, imageTileSelected,
          imageTileSelectedDarken, itemImageTile);
    }
    // Converts the failing int id into its resource name so the exception identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
