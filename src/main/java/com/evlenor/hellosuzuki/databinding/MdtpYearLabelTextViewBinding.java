/*
 * Binds mdtp_year_label_text_view, whose root is a single TextViewWithCircularIndicator, so
 * mdtpMonthTextView and getRoot refer to the same view. inflate creates the view and bind wraps it
 * with no child lookups. The root must be that custom class, not a plain TextView.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.date.TextViewWithCircularIndicator;

public final class MdtpYearLabelTextViewBinding implements ViewBinding {
  @NonNull
  private final TextViewWithCircularIndicator rootView;

  @NonNull
  public final TextViewWithCircularIndicator mdtpMonthTextView;

  private MdtpYearLabelTextViewBinding(@NonNull TextViewWithCircularIndicator rootView,
      @NonNull TextViewWithCircularIndicator mdtpMonthTextView) {
    this.rootView = rootView;
    this.mdtpMonthTextView = mdtpMonthTextView;
  }

  @Override
  @NonNull
  public TextViewWithCircularIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static MdtpYearLabelTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdtpYearLabelTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root view; it is added to parent here only when attachToParent is
    // true, and a null parent then throws.
    View root = inflater.inflate(R.layout.mdtp_year_label_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdtpYearLabelTextViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, and any other root class throws ClassCastException.
    TextViewWithCircularIndicator mdtpMonthTextView = (TextViewWithCircularIndicator) rootView;

    return new MdtpYearLabelTextViewBinding((TextViewWithCircularIndicator) rootView,
        mdtpMonthTextView);
  }
}
