package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

/**
 * A view binding class for the layout resource R.layout.list_item_dealer_add.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemDealerAddBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it; the layout's top-level element
     * must stay a ConstraintLayout or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the "Call" button view in the layout.
     */
    @NonNull
    public final Button callDealerButton;

    /**
     * A reference to the "Paint Service" image view in the layout.
     */
    @NonNull
    public final ImageView ivPaintService;

    /**
     * A reference to the "Map" button view in the layout.
     */
    @NonNull
    public final Button mapDealerButton;

    /**
     * A reference to the "Select" button view in the layout.
     */
    @NonNull
    public final Button selectDealerButton;

    /**
     * A reference to the "Dealer Address" text view in the layout.
     */
    @NonNull
    public final TextView tvDealerAddress;

    /**
     * A reference to the "Dealer Name" text view in the layout.
     */
    @NonNull
    public final TextView tvDealerName;

    /**
     * A reference to the "Dealer Phone" text view in the layout.
     */
    @NonNull
    public final TextView tvDealerPhone;

    /**
     * A reference to the "Paint Service" text view in the layout.
     */
    @NonNull
    public final TextView tvPaintService;

    /**
     * Private constructor for the view binding class.
     *
     * @param rootView          the root view of the layout
     * @param callDealerButton  the "Call" button view
     * @param ivPaintService    the "Paint Service" image view
     * @param mapDealerButton   the "Map" button view
     * @param selectDealerButton the "Select" button view
     * @param tvDealerAddress   the "Dealer Address" text view
     * @param tvDealerName      the "Dealer Name" text view
     * @param tvDealerPhone     the "Dealer Phone" text view
     * @param tvPaintService    the "Paint Service" text view
     */
    private ListItemDealerAddBinding(@NonNull ConstraintLayout rootView, @NonNull Button callDealerButton,
                                     @NonNull ImageView ivPaintService, @NonNull Button mapDealerButton,
                                     @NonNull Button selectDealerButton, @NonNull TextView tvDealerAddress,
                                     @NonNull TextView tvDealerName, @NonNull TextView tvDealerPhone,
                                     @NonNull TextView tvPaintService) {
        this.rootView = rootView;
        this.callDealerButton = callDealerButton;
        this.ivPaintService = ivPaintService;
        this.mapDealerButton = mapDealerButton;
        this.selectDealerButton = selectDealerButton;
        this.tvDealerAddress = tvDealerAddress;
        this.tvDealerName = tvDealerName;
        this.tvDealerPhone = tvDealerPhone;
        this.tvPaintService = tvPaintService;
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
     * @return a new instance of the view binding
     */
    @NonNull
    public static ListItemDealerAddBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams;
        // whoever adds the view later has to supply them.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view binding from the given layout inflater and parent.
     *
     * @param inflater the layout inflater
     * @param parent   the parent view
     * @param attachToParent whether the inflated view should be attached to the parent
     * @return a new instance of the view binding
     */
    @NonNull
    public static ListItemDealerAddBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view afterwards; parent is still passed so it can build
        // the root's LayoutParams from the XML.
        View root = inflater.inflate(R.layout.list_item_dealer_add, parent, false);
        // With attachToParent true and a null parent, this throws NullPointerException before any
        // binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the view binding to an existing view.
     *
     * @param rootView the root view of the layout
     * @return a new instance of the view binding
     */
    @NonNull
    public static ListItemDealerAddBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup failed, for the error message.
        int id;
        missingId:
        {
            // Lookup order decides which id is reported: when several views are missing, only the
            // first in this sequence is named.
            id = R.id.callDealerButton;
            // The result is cast to Button at this line, so a view of another class under this id
            // throws ClassCastException instead of breaking out.
            Button callDealerButton = ViewBindings.findChildViewById(rootView, id);
            if (callDealerButton == null) {
                break missingId;
            }

            id = R.id.ivPaintService;
            ImageView ivPaintService = ViewBindings.findChildViewById(rootView, id);
            if (ivPaintService == null) {
                break missingId;
            }

            id = R.id.mapDealerButton;
            Button mapDealerButton = ViewBindings.findChildViewById(rootView, id);
            if (mapDealerButton == null) {
                break missingId;
            }

            id = R.id.selectDealerButton;
            Button selectDealerButton = ViewBindings.findChildViewById(rootView, id);
            if (selectDealerButton == null) {
                break missingId;
            }

            id = R.id.tvDealerAddress;
            TextView tvDealerAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvDealerAddress == null) {
                break missingId;
            }

            id = R.id.tvDealerName;
            TextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
            if (tvDealerName == null) {
                break missingId;
            }

            id = R.id.tvDealerPhone;
            TextView tvDealerPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvDealerPhone == null) {
                break missingId;
            }

            id = R.id.tvPaintService;
            TextView tvPaintService = ViewBindings.findChildViewById(rootView, id);
            if (tvPaintService == null) {
                break missingId;
            }

            // Reached only when all eight views were found.
            return new ListItemDealerAddBinding((ConstraintLayout) rootView, callDealerButton,
                    ivPaintService, mapDealerButton, selectDealerButton, tvDealerAddress,
                    tvDealerName, tvDealerPhone, tvPaintService);
        }
        // The resource name, not the raw int, makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view throws instead of returning null, so no binding is ever built with an
        // absent field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
