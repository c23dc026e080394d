/*
 * Inflates or wraps the item_custom_fixed_size_layout2 view tree and exposes its FrameLayout root
 * and single ImageView as typed fields. Both inflate overloads end in bind, so every instance
 * comes from one lookup of the child id imageView; a missing child stops construction with an
 * exception naming that id.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

/**
 * Binds item_custom_fixed_size_layout2, a carousel slide of fixed size holding one image.
 */
public final class ItemCustomFixedSizeLayout2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Private: bind is the only caller, and only after the lookup succeeded, so neither field is
   * ever null.
   */
  private ItemCustomFixedSizeLayout2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomFixedSizeLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent layout params to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomFixedSizeLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout params here. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_custom_fixed_size_layout2, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomFixedSizeLayout2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemCustomFixedSizeLayout2Binding((FrameLayout) rootView, imageView);
    }
    // Reached only through the break; getResourceName gives the full package:type/entry name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
