package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

/**
 * A view binding class for the layout resource R.layout.list_item_my_car.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemMyCarBinding implements ViewBinding {
    /**
     * The cast in bind requires the layout's top element to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the car image view in the layout.
     */
    @NonNull
    public final ImageView ivCar;

    /**
     * A reference to the car model text view in the layout.
     */
    @NonNull
    public final TextView tvCarModel;

    /**
     * A reference to the chassis number text view in the layout.
     */
    @NonNull
    public final TextView tvChassisNumber;

    /**
     * Private constructor for the view binding class.
     *
     * @param rootView       the root view of the layout
     * @param ivCar          the car image view
     * @param tvCarModel     the car model text view
     * @param tvChassisNumber the chassis number text view
     */
    private ListItemMyCarBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView ivCar,
                                 @NonNull TextView tvCarModel,
                                 @NonNull TextView tvChassisNumber) {
        this.rootView = rootView;
        this.ivCar = ivCar;
        this.tvCarModel = tvCarModel;
        this.tvChassisNumber = tvChassisNumber;
    }

    /**
     * Gets the root view of the layout.
     *
     * @return the root view
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view binding from the given layout inflater.
     *
     * @param inflater the layout inflater
     * @return          a new instance of the view binding
     */
    @NonNull
    public static ListItemMyCarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no LayoutParams from its layout_ attributes
        // here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view binding from the given layout inflater and parent.
     *
     * @param inflater  the layout inflater
     * @param parent    the parent view
     * @param attachToParent whether the inflated view should be attached to the parent
     * @return          a new instance of the view binding
     */
    @NonNull
    public static ListItemMyCarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToParent is not passed through; the view is added manually after inflation, with
        // parent used only for LayoutParams.
        View root = inflater.inflate(R.layout.list_item_my_car, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the view binding to an existing view.
     *
     * @param rootView the root view of the layout
     * @return          a new instance of the view binding
     */
    @NonNull
    public static ListItemMyCarBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it names the missing view.
        int id;
        missingId:
        {
            // Checked in the order ivCar, tvCarModel, tvChassisNumber; the first one absent is the
            // one reported.
            id = R.id.ivCar;
            ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
            if (ivCar == null) {
                break missingId;
            }

            id = R.id.tvCarModel;
            TextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
            if (tvCarModel == null) {
                break missingId;
            }

            id = R.id.tvChassisNumber;
            TextView tvChassisNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvChassisNumber == null) {
                break missingId;
            }

            // The ConstraintLayout cast is the last check, so a wrong root type surfaces only
            // after all three children were found.
            return new ListItemMyCarBinding((ConstraintLayout) rootView, ivCar, tvCarModel, tvChassisNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Each call searches the tree again and either returns a new binding or throws; it never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
