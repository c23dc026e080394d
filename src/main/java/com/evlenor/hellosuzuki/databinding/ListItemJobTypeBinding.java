/*
 * Inflates or wraps the job-type list item layout and exposes its single radio button. Both
 * inflate overloads end in bind, which looks the button up under the root, casts the root to
 * ConstraintLayout, and throws an error naming the view id when the button is absent.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

/**
 * A view binding class for the layout resource R.layout.list_item_job_type.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemJobTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton radioButton;

    private ListItemJobTypeBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemJobTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemJobTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root the parent's layout params but returns
        // the item root itself.
        View root = inflater.inflate(R.layout.list_item_job_type, parent, false);
        // When this flag is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemJobTypeBinding bind(@NonNull View rootView) {
        int id;
        // Any break here skips the return, leaving id set to the view that failed lookup.
        missingId:
        {
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout or this cast fails.
            return new ListItemJobTypeBinding((ConstraintLayout) rootView, radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
