/*
 * Binds the job type item layout, whose root is a single RadioButton with no children to look up,
 * so bind only checks and casts the root.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.hellosuzuki.R;

public final class ItemJobTypeBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * Refers to the same object as rootView, since bind passes the one root view for both.
   */
  @NonNull
  public final RadioButton radioButton;

  private ItemJobTypeBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_job_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobTypeBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup runs here to fail on a null root. A
    // null throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RadioButton radioButton = (RadioButton) rootView;

    return new ItemJobTypeBinding((RadioButton) rootView, radioButton);
  }
}
