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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout resource R.layout.list_item_recent.
 * This class allows easy access to the views defined in the XML layout.
 */
public final class ListItemRecentBinding implements ViewBinding {
    /**
     * bind casts the root to this type; any other top-level element in the layout throws
     * ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the car icon view in the layout.
     */
    @NonNull
    public final ImageView ivCarIcon;

    /**
     * A reference to the recent profile image view in the layout.
     */
    @NonNull
    public final CircleImageView ivRecentProfile;

    /**
     * A reference to the recent date text view in the layout.
     */
    @NonNull
    public final TextView tvRecentDate;

    /**
     * A reference to the recent last message text view in the layout.
     */
    @NonNull
    public final TextView tvRecentLastMessage;

    /**
     * A reference to the recent name text view in the layout.
     */
    @NonNull
    public final TextView tvRecentName;

    /**
     * A reference to the recent unread count text view in the layout.
     */
    @NonNull
    public final TextView tvRecentUnread;

    /**
     * Private constructor for the view binding class.
     *
     * @param rootView            the root view of the layout
     * @param ivCarIcon           the car icon image view
     * @param ivRecentProfile     the recent profile image view
     * @param tvRecentDate        the recent date text view
     * @param tvRecentLastMessage the recent last message text view
     * @param tvRecentName        the recent name text view
     * @param tvRecentUnread      the recent unread count text view
     */
    private ListItemRecentBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView ivCarIcon,
                                  @NonNull CircleImageView ivRecentProfile,
                                  @NonNull TextView tvRecentDate,
                                  @NonNull TextView tvRecentLastMessage,
                                  @NonNull TextView tvRecentName,
                                  @NonNull TextView tvRecentUnread) {
        this.rootView = rootView;
        this.ivCarIcon = ivCarIcon;
        this.ivRecentProfile = ivRecentProfile;
        this.tvRecentDate = tvRecentDate;
        this.tvRecentLastMessage = tvRecentLastMessage;
        this.tvRecentName = tvRecentName;
        this.tvRecentUnread = tvRecentUnread;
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
    public static ListItemRecentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root has no LayoutParams from its layout_ attributes until
        // it is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view binding from the given layout inflater and parent.
     *
     * @param inflater  the layout inflater
     * @param parent    the parent view
     * @param attachToParent whether the inflated view should be attached to the parent
     * @return a new instance of the view binding
     */
    @NonNull
    public static ListItemRecentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater never attaches; parent only supplies LayoutParams, and attachment is done
        // by the branch below.
        View root = inflater.inflate(R.layout.list_item_recent, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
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
    public static ListItemRecentBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the id of the failed lookup can be named after the
        // break.
        int id;
        missingId:
        {
            // Lookups go in field order; when several views are missing, only the first is
            // reported.
            id = R.id.ivCarIcon;
            ImageView ivCarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCarIcon == null) {
                break missingId;
            }

            id = R.id.ivRecentProfile;
            // Bound as the library's CircleImageView, so the XML view with this id must be that
            // class or a subclass, or this line throws ClassCastException.
            CircleImageView ivRecentProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivRecentProfile == null) {
                break missingId;
            }

            id = R.id.tvRecentDate;
            TextView tvRecentDate = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentDate == null) {
                break missingId;
            }

            id = R.id.tvRecentLastMessage;
            TextView tvRecentLastMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentLastMessage == null) {
                break missingId;
            }

            id = R.id.tvRecentName;
            TextView tvRecentName = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentName == null) {
                break missingId;
            }

            // tvRecentUnread is the last lookup; it is reported only if the previous five were all
            // found.
            id = R.id.tvRecentUnread;
            TextView tvRecentUnread = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentUnread == null) {
                break missingId;
            }

            // All six children were found; the root cast is the final check.
            return new ListItemRecentBinding((ConstraintLayout) rootView, ivCarIcon, ivRecentProfile,
                    tvRecentDate, tvRecentLastMessage, tvRecentName, tvRecentUnread);
        }
        // Resolves the numeric id to its resource entry name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a returned binding has every field set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
