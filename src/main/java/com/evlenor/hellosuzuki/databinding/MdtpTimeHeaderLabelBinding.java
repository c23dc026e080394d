/*
 * Holds typed references to the views of the mdtp_time_header_label layout so callers avoid
 * repeated id lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * resolves each required child by id, stops at the first one absent and otherwise passes them all
 * to the private constructor. getRoot then returns the RelativeLayout at the top of the tree. All
 * fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.thaidatetimepicker.AccessibleTextView;

public final class MdtpTimeHeaderLabelBinding implements ViewBinding {
  /**
   * The same object is returned by getRoot and also stored in mdtpTimeDisplay, because the
   * layout's root carries that id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mdtpAmLabel;

  @NonNull
  public final LinearLayout mdtpAmpmLayout;

  @NonNull
  public final View mdtpCenterView;

  @NonNull
  public final TextView mdtpHourSpace;

  /**
   * mdtpHours, mdtpMinutes and mdtpSeconds are typed as AccessibleTextView, so the layout must use
   * that class for these ids or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AccessibleTextView mdtpHours;

  @NonNull
  public final AccessibleTextView mdtpMinutes;

  @NonNull
  public final TextView mdtpMinutesSpace;

  @NonNull
  public final TextView mdtpPmLabel;

  @NonNull
  public final AccessibleTextView mdtpSeconds;

  @NonNull
  public final TextView mdtpSecondsSpace;

  @NonNull
  public final TextView mdtpSeparator;

  @NonNull
  public final TextView mdtpSeparatorSeconds;

  /**
   * Refers to the root itself, not a child, so bind fills it by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout mdtpTimeDisplay;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is non-null.
   */
  private MdtpTimeHeaderLabelBinding(@NonNull RelativeLayout rootView, @NonNull TextView mdtpAmLabel,
      @NonNull LinearLayout mdtpAmpmLayout, @NonNull View mdtpCenterView,
      @NonNull TextView mdtpHourSpace, @NonNull AccessibleTextView mdtpHours,
      @NonNull AccessibleTextView mdtpMinutes, @NonNull TextView mdtpMinutesSpace,
      @NonNull TextView mdtpPmLabel, @NonNull AccessibleTextView mdtpSeconds,
      @NonNull TextView mdtpSecondsSpace, @NonNull TextView mdtpSeparator,
      @NonNull TextView mdtpSeparatorSeconds, @NonNull RelativeLayout mdtpTimeDisplay) {
    this.rootView = rootView;
    this.mdtpAmLabel = mdtpAmLabel;
    this.mdtpAmpmLayout = mdtpAmpmLayout;
    this.mdtpCenterView = mdtpCenterView;
    this.mdtpHourSpace = mdtpHourSpace;
    this.mdtpHours = mdtpHours;
    this.mdtpMinutes = mdtpMinutes;
    this.mdtpMinutesSpace = mdtpMinutesSpace;
    this.mdtpPmLabel = mdtpPmLabel;
    this.mdtpSeconds = mdtpSeconds;
    this.mdtpSecondsSpace = mdtpSecondsSpace;
    this.mdtpSeparator = mdtpSeparator;
    this.mdtpSeparatorSeconds = mdtpSeparatorSeconds;
    this.mdtpTimeDisplay = mdtpTimeDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The top view of the layout, which callers place in a window or container.
    return rootView;
  }

  @NonNull
  public static MdtpTimeHeaderLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes take no effect until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdtpTimeHeaderLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.mdtp_time_header_label, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdtpTimeHeaderLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id first, so a break leaves id holding the id that was not found, and
    // when several are missing the earliest in this order is reported. Example: with mdtp_am_label
    // present but mdtp_ampm_layout absent, id is R.id.mdtp_ampm_layout when control reaches the
    // throw.
    missingId: {
      id = R.id.mdtp_am_label;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // this id.
      TextView mdtpAmLabel = ViewBindings.findChildViewById(rootView, id);
      if (mdtpAmLabel == null) {
        break missingId;
      }

      id = R.id.mdtp_ampm_layout;
      LinearLayout mdtpAmpmLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdtpAmpmLayout == null) {
        break missingId;
      }

      id = R.id.mdtp_center_view;
      View mdtpCenterView = ViewBindings.findChildViewById(rootView, id);
      if (mdtpCenterView == null) {
        break missingId;
      }

      id = R.id.mdtp_hour_space;
      TextView mdtpHourSpace = ViewBindings.findChildViewById(rootView, id);
      if (mdtpHourSpace == null) {
        break missingId;
      }

      id = R.id.mdtp_hours;
      AccessibleTextView mdtpHours = ViewBindings.findChildViewById(rootView, id);
      if (mdtpHours == null) {
        break missingId;
      }

      id = R.id.mdtp_minutes;
      AccessibleTextView mdtpMinutes = ViewBindings.findChildViewById(rootView, id);
      if (mdtpMinutes == null) {
        break missingId;
      }

      id = R.id.mdtp_minutes_space;
      TextView mdtpMinutesSpace = ViewBindings.findChildViewById(rootView, id);
      if (mdtpMinutesSpace == null) {
        break missingId;
      }

      id = R.id.mdtp_pm_label;
      TextView mdtpPmLabel = ViewBindings.findChildViewById(rootView, id);
      if (mdtpPmLabel == null) {
        break missingId;
      }

      id = R.id.mdtp_seconds;
      AccessibleTextView mdtpSeconds = ViewBindings.findChildViewById(rootView, id);
      if (mdtpSeconds == null) {
        break missingId;
      }

      id = R.id.mdtp_seconds_space;
      TextView mdtpSecondsSpace = ViewBindings.findChildViewById(rootView, id);
      if (mdtpSecondsSpace == null) {
        break missingId;
      }

      id = R.id.mdtp_separator;
      TextView mdtpSeparator = ViewBindings.findChildViewById(rootView, id);
      if (mdtpSeparator == null) {
        break missingId;
      }

      id = R.id.mdtp_separator_seconds;
      TextView mdtpSeparatorSeconds = ViewBindings.findChildViewById(rootView, id);
      if (mdtpSeparatorSeconds == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here instead of the missing-view error.
      RelativeLayout mdtpTimeDisplay = (RelativeLayout) rootView;

      return new MdtpTimeHeaderLabelBinding((RelativeLayout) rootView, mdtpAmLabel, mdtpAmpmLayout,
          mdtpCenterView, mdtpHourSpace, mdtpHours, mdtpMinutes, mdtpMinutesSpace, mdtpPmLabel,
          mdtpSeconds, mdtpSecondsSpace, mdtpSeparator, mdtpSeparatorSeconds, mdtpTimeDisplay);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lost a required id therefore fails when bound, not later at first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
