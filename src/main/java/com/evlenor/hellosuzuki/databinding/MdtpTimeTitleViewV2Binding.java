/*
 * Binds mdtp_time_title_view_v2, whose only view is a TextView, so getRoot and
 * mdtpTimePickerHeader return the same object. inflate creates it from the layout resource and
 * bind wraps it without searching for children.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlenor.hellosuzuki.R;

public final class MdtpTimeTitleViewV2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mdtpTimePickerHeader;

  private MdtpTimeTitleViewV2Binding(@NonNull TextView rootView,
      @NonNull TextView mdtpTimePickerHeader) {
    this.rootView = rootView;
    this.mdtpTimePickerHeader = mdtpTimePickerHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MdtpTimeTitleViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdtpTimeTitleViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout resource differs from MdtpTimeTitleViewBinding; the parent supplies layout
    // params and attaching is done separately.
    View root = inflater.inflate(R.layout.mdtp_time_title_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdtpTimeTitleViewV2Binding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView before the cast, since the annotation
    // alone does not stop null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a TextView or this cast throws ClassCastException.
    TextView mdtpTimePickerHeader = (TextView) rootView;

    return new MdtpTimeTitleViewV2Binding((TextView) rootView, mdtpTimePickerHeader);
  }
}
