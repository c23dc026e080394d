/*
 * A vehicle row for a list: a single label in the bold English font at 25 sp, with an optional
 * image placed on its left side. Construction inflates the layout and styles the label. Callers
 * then set the text and the image resource separately. It mirrors VehicleListItemRight except for
 * the side the image takes.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

public class VehicleListItemLeft extends BaseCustomViewGroup {

    /**
     * The only child view; both setters write into it.
     */
    TextView tvVehicleLeft;

    public VehicleListItemLeft(Context context) {
        super(context);
        // Inflation must precede initInstances so the label can be found.
        initInflate();
        initInstances();
    }

    public VehicleListItemLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public VehicleListItemLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, 0);
    }

    public VehicleListItemLeft(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_vehicle_left, this);
    }

    private void initInstances() {
        tvVehicleLeft = (TextView) findViewById(R.id.tvVehicleLeft);

        FontManager fontManager = new FontManager(getContext());
        // The font and size are the same for every locale.
        tvVehicleLeft.setTypeface(fontManager.getFontBoldEn());

        tvVehicleLeft.setTextSize(25);
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // Only the framework state is stored inside the wrapper.
        return new BundleSavedState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the wrapper produced by onSaveInstanceState; any other Parcelable type fails the
        // cast.
        final BundleSavedState ss = (BundleSavedState) state;

        // Call our super
        super.onRestoreInstanceState(ss.getSuperState());

        ss.getBundle();

    }

    /**
     * Sets the tvVehicleLeft
     * @param tvVehicleLeft string to set or <em>null</em> to unset.
     */
    public void setVehicleText(String tvVehicleLeft) {

        this.tvVehicleLeft.setText(tvVehicleLeft);
    }
    /**
     * Sets the tvVehicleLeft
     * @param tvVehicleLeft Drawable resource id to set or 0 to unset.
     */
    public void setVehicleImage(int tvVehicleLeft) {

        // The resource id goes in the left slot of left, top, right, bottom; 0 clears it. Each
        // call replaces all four compound drawables, so the image sits left of the text at its
        // intrinsic size.
        this.tvVehicleLeft.setCompoundDrawablesWithIntrinsicBounds(tvVehicleLeft, 0, 0, 0);
    }
}
