package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlenor.hellosuzuki.R;

/**
 * A view binding class for the layout resource R.layout.list_item_menu.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemMenuBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top element must stay one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the "Menu" button view in the layout.
     */
    @NonNull
    public final LinearLayout btMenu;

    /**
     * A reference to the menu icon view in the layout.
     */
    @NonNull
    public final ImageView ivMenu;

    /**
     * A reference to the menu text view in the layout.
     */
    @NonNull
    public final TextView tvMenu;

    /**
     * Private constructor for the view binding class.
     *
     * @param rootView  the root view of the layout
     * @param btMenu    the "Menu" button view
     * @param ivMenu    the menu icon view
     * @param tvMenu    the menu text view
     */
    private ListItemMenuBinding(@NonNull ConstraintLayout rootView,
                                @NonNull LinearLayout btMenu,
                                @NonNull ImageView ivMenu,
                                @NonNull TextView tvMenu) {
        this.rootView = rootView;
        this.btMenu = btMenu;
        this.ivMenu = ivMenu;
        this.tvMenu = tvMenu;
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
     * @return         a new instance of the view binding
     */
    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams until the view
        // is added somewhere.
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
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Parent helps build LayoutParams, but attaching is done by hand below.
        View root = inflater.inflate(R.layout.list_item_menu, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the view binding to an existing view.
     *
     * @param rootView the root view of the layout
     * @return         a new instance of the view binding
     */
    @NonNull
    public static ListItemMenuBinding bind(@NonNull View rootView) {
        // Outside the labelled block so the id of the failed lookup is still in scope after the
        // break.
        int id;
        missingId:
        {
            id = R.id.btMenu;
            // btMenu is fetched as a LinearLayout; another view class under this id throws
            // ClassCastException at this line.
            LinearLayout btMenu = ViewBindings.findChildViewById(rootView, id);
            if (btMenu == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.tvMenu;
            TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMenu == null) {
                break missingId;
            }

            // Reached only when all three views were found.
            return new ListItemMenuBinding((ConstraintLayout) rootView, btMenu, ivMenu, tvMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first missing id in lookup order: btMenu, ivMenu, then tvMenu.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
