/*
 * Gives typed access to the three child views of the activity_report_problem layout: a send button
 * from a library button class, a text input and a progress indicator. inflate inflates the layout,
 * adds it to a parent only when asked, then calls bind. bind resolves each child by id and throws,
 * naming the first id it could not find, so a returned binding has every field set.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;

import metalurgus.github.com.lib.views.LocaleTextButton;

public final class ActivityReportProblemBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts to ConstraintLayout, so the layout's root element
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's LocaleTextButton, so the layout element with this id must be that class
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LocaleTextButton btSend;

  @NonNull
  public final EditText etReport;

  /**
   * Resolved from R.id.progress_wheel rather than an id spelled like the field.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  private ActivityReportProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocaleTextButton btSend, @NonNull EditText etReport,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.etReport = etReport;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the inflater returns the layout root and not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportProblemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order of checks decides the reported id: if btSend and etReport are both missing, the
    // message names btSend.
    missingId: {
      id = R.id.btSend;
      LocaleTextButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.etReport;
      EditText etReport = ViewBindings.findChildViewById(rootView, id);
      if (etReport == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new ActivityReportProblemBinding((ConstraintLayout) rootView, btSend, etReport,
          progressWheel);
    }
    // Converts the integer id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
