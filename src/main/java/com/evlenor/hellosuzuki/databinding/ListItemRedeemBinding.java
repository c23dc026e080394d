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
 * A view binding class for the layout resource R.layout.list_item_redeem.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemRedeemBinding implements ViewBinding {
    /**
     * The top-level element of the layout must be a ConstraintLayout, as bind casts the root to
     * this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the redeem image view in the layout.
     */
    @NonNull
    public final ImageView ivRedeem;

    /**
     * A reference to the points text view in the layout.
     */
    @NonNull
    public final TextView tvPoints;

    /**
     * A reference to the pts text view in the layout.
     */
    @NonNull
    public final TextView tvPts;

    /**
     * A reference to the redeem date text view in the layout.
     */
    @NonNull
    public final TextView tvRedeemDate;

    /**
     * A reference to the title text view in the layout.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor for the view binding class.
     *
     * @param rootView      the root view of the layout
     * @param ivRedeem      the redeem image view
     * @param tvPoints      the points text view
     * @param tvPts         the pts text view
     * @param tvRedeemDate  the redeem date text view
     * @param tvTitle       the title text view
     */
    private ListItemRedeemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView ivRedeem,
                                  @NonNull TextView tvPoints,
                                  @NonNull TextView tvPts,
                                  @NonNull TextView tvRedeemDate,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivRedeem = ivRedeem;
        this.tvPoints = tvPoints;
        this.tvPts = tvPts;
        this.tvRedeemDate = tvRedeemDate;
        this.tvTitle = tvTitle;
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
    public static ListItemRedeemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not converted to LayoutParams at inflation.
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
    public static ListItemRedeemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attachment is never delegated to the inflater; the parent only lets it build
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.list_item_redeem, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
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
    public static ListItemRedeemBinding bind(@NonNull View rootView) {
        // Declared before the labelled block so its last value survives the break and names the
        // missing view.
        int id;
        missingId:
        {
            // Order matters for error reporting: ivRedeem, tvPoints, tvPts, tvRedeemDate, tvTitle;
            // the first absent one is named.
            id = R.id.ivRedeem;
            // findChildViewById looks only below rootView; the result is cast to ImageView at this
            // line.
            ImageView ivRedeem = ViewBindings.findChildViewById(rootView, id);
            if (ivRedeem == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvPts;
            TextView tvPts = ViewBindings.findChildViewById(rootView, id);
            if (tvPts == null) {
                break missingId;
            }

            id = R.id.tvRedeemDate;
            TextView tvRedeemDate = ViewBindings.findChildViewById(rootView, id);
            if (tvRedeemDate == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only with all five views present; the root cast runs after every child
            // lookup.
            return new ListItemRedeemBinding((ConstraintLayout) rootView, ivRedeem, tvPoints, tvPts,
                    tvRedeemDate, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views throw instead of returning null, so callers can use every field without
        // null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
