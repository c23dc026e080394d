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
 * A view binding class for the layout resource R.layout.list_item_dealer_search.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemDealerSearchBinding implements ViewBinding {
    /**
     * Must match the layout's top-level element; bind casts the root to ConstraintLayout and
     * throws ClassCastException on any other type.
     */
    @NonNull
    private final ConstraintLayout rootView;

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
     * @param ivPaintService    the "Paint Service" image view
     * @param mapDealerButton   the "Map" button view
     * @param selectDealerButton the "Select" button view
     * @param tvDealerAddress   the "Dealer Address" text view
     * @param tvDealerName      the "Dealer Name" text view
     * @param tvDealerPhone     the "Dealer Phone" text view
     * @param tvPaintService    the "Paint Service" text view
     */
    private ListItemDealerSearchBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivPaintService,
                                        @NonNull Button mapDealerButton,
                                        @NonNull Button selectDealerButton,
                                        @NonNull TextView tvDealerAddress,
                                        @NonNull TextView tvDealerName,
                                        @NonNull TextView tvDealerPhone,
                                        @NonNull TextView tvPaintService) {
        this.rootView = rootView;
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
    public static ListItemDealerSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes yield no LayoutParams here; the
        // caller supplies them when adding the view.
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
    public static ListItemDealerSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent create LayoutParams from the
        // XML, while attachment is left to the next step.
        View root = inflater.inflate(R.layout.list_item_dealer_search, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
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
    public static ListItemDealerSearchBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the failing id survives the break and can be named in
        // the exception.
        int id;
        missingId:
        {
            // Unlike the dealer-add layout, this one has no call button; ivPaintService is checked
            // first, so when every lookup would fail, this is the id named.
            id = R.id.ivPaintService;
            // findChildViewById searches below rootView, not rootView itself, and the generic
            // result is cast to ImageView here.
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

            // Runs only once all seven views are non-null; the root cast comes last, after every
            // child lookup has succeeded.
            return new ListItemDealerSearchBinding((ConstraintLayout) rootView, ivPaintService,
                    mapDealerButton, selectDealerButton, tvDealerAddress, tvDealerName,
                    tvDealerPhone, tvPaintService);
        }
        // getResourceName resolves the int id to its resource entry name so the message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails loudly instead of returning null, so every public field of a returned binding is
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
