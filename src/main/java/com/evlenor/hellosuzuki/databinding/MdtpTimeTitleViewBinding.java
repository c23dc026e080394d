/*
 * Binds mdtp_time_title_view, a layout made of a single TextView, so the root and
 * mdtpTimePickerHeader are one object. inflate creates the view and bind wraps it without any
 * child lookups.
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

public final class MdtpTimeTitleViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mdtpTimePickerHeader;

  private MdtpTimeTitleViewBinding(@NonNull TextView rootView,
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
  public static MdtpTimeTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdtpTimeTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mdtp_time_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdtpTimeTitleViewBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so a null argument is rejected here with
    // the message rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header is the root itself; a root that is not a TextView throws ClassCastException.
    TextView mdtpTimePickerHeader = (TextView) rootView;

    return new MdtpTimeTitleViewBinding((TextView) rootView, mdtpTimePickerHeader);
  }
}
