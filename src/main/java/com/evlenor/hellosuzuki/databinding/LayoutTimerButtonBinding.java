/*
 * Wraps the layout_timer_button layout: a ConstraintLayout root holding a plain View and two
 * Buttons. The inflate overloads and bind form one path. Inflation produces the root, then bind
 * resolves the three children in a fixed order and either returns the binding or throws, naming
 * the first id not found.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

public final class LayoutTimerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View overView;

  @NonNull
  public final Button textButton;

  @NonNull
  public final Button timerBaseButton;

  /**
   * Private, so every instance comes from bind with all three children present.
   */
  private LayoutTimerButtonBinding(@NonNull ConstraintLayout rootView, @NonNull View overView,
      @NonNull Button textButton, @NonNull Button timerBaseButton) {
    this.rootView = rootView;
    this.overView = overView;
    this.textButton = textButton;
    this.timerBaseButton = timerBaseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_timer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimerButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id always holds the id of the lookup in progress, so a break reports exactly that view. For
    // example, a missing text_button stops the search before timer_base_button and the message
    // names text_button.
    missingId: {
      id = R.id.over_view;
      View overView = ViewBindings.findChildViewById(rootView, id);
      if (overView == null) {
        break missingId;
      }

      id = R.id.text_button;
      Button textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.timer_base_button;
      Button timerBaseButton = ViewBindings.findChildViewById(rootView, id);
      if (timerBaseButton == null) {
        break missingId;
      }

      // Reached only when all three lookups found views; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutTimerButtonBinding((ConstraintLayout) rootView, overView, textButton,
          timerBaseButton);
    }
    // getResourceName maps the failing int id to its readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
