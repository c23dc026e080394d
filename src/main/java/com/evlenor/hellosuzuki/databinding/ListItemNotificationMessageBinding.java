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
 * A view binding class for the layout resource R.layout.list_item_notification_message.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemNotificationMessageBinding implements ViewBinding {
    /**
     * Declared as ConstraintLayout because bind casts the root; changing the layout's top element
     * breaks that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the background view in the layout.
     */
    @NonNull
    public final LinearLayout bgView;

    /**
     * A reference to the icon image view in the layout.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * A reference to the detail text view in the layout.
     */
    @NonNull
    public final TextView tvDetail;

    /**
     * A reference to the time text view in the layout.
     */
    @NonNull
    public final TextView tvTime;

    /**
     * A reference to the title text view in the layout.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor for the view binding class.
     *
     * @param rootView    the root view of the layout
     * @param bgView      the background view
     * @param iconImage   the icon image view
     * @param tvDetail    the detail text view
     * @param tvTime      the time text view
     * @param tvTitle     the title text view
     */
    private ListItemNotificationMessageBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull LinearLayout bgView,
                                               @NonNull ImageView iconImage,
                                               @NonNull TextView tvDetail,
                                               @NonNull TextView tvTime,
                                               @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.iconImage = iconImage;
        this.tvDetail = tvDetail;
        this.tvTime = tvTime;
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
    public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not applied as LayoutParams.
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
    public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Parent is passed only so it can generate the root's LayoutParams; attachToParent is
        // handled below, not by the inflater.
        View root = inflater.inflate(R.layout.list_item_notification_message, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException.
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
    public static ListItemNotificationMessageBinding bind(@NonNull View rootView) {
        // Lives outside the labelled block so the failing id is still available once the break
        // leaves it.
        int id;
        missingId:
        {
            // bgView is looked up as a LinearLayout; a view of another class with this id throws
            // ClassCastException instead of the missing-view error.
            id = R.id.bgView;
            // findChildViewById searches the descendants of rootView, so an id set on the root
            // itself is not found.
            LinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tvDetail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached when all five views exist.
            return new ListItemNotificationMessageBinding((ConstraintLayout) rootView, bgView,
                    iconImage, tvDetail, tvTime, tvTitle);
        }
        // getResourceName turns the int id into its entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for the first missing view in lookup order: bgView, iconImage, tvDetail, tvTime,
        // tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
