/*
 * Gives typed access to the icon image and badge text views of a badge-button layout. inflate adds
 * the layout's views straight into a required parent, then finds both children under that parent
 * through bind. bind also works on any existing view tree. Both lookups must succeed, or bind
 * throws naming the missing view.
 */
package com.tordeno.android.androidToolbarBadgeButton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordeno.android.androidToolbarBadgeButton.R;

public final class BadgeButtonLayoutBinding implements ViewBinding {

    private final View rootView;
    public final ImageView ivIcon;
    public final TextView tvBadge;

    private BadgeButtonLayoutBinding(View rootView, ImageView ivIcon, TextView tvBadge) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvBadge = tvBadge;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static BadgeButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent the views are attached to it, so parent becomes the binding's
        // root.
        inflater.inflate(R.layout.badge_button_layout, parent);
        return bind(parent);
    }

    public static BadgeButtonLayoutBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id set to the first view
        // not found.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_badge;
            TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }

            return new BadgeButtonLayoutBinding(rootView, ivIcon, tvBadge);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
