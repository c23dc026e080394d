/*
 * Builds one row of a car list showing a car image, a model name and a chassis number, each set
 * through its own setter after construction. The layout is inflated into the row before the three
 * views are looked up. The saved state carries only the superclass state inside a
 * BundleSavedState.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Locale;

public class MyCarListItem extends BaseCustomViewGroup {

    ImageView ivCar;
    TextView tvCarModel, tvChassisNumber;

    public MyCarListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public MyCarListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public MyCarListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public MyCarListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("UnusedParameters")
    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_my_car, this);
    }

    /**
     * Unlike the other rows, no typeface or text size is applied here, so the text keeps whatever
     * the layout defines.
     */
    private void initInstances() {

        ivCar = (ImageView) findViewById(R.id.ivCar);
        tvCarModel = (TextView) findViewById(R.id.tvCarModel);
        tvChassisNumber = (TextView) findViewById(R.id.tvChassisNumber);

        new FontManager(getContext());
        Locale.getDefault().getLanguage().equals("th");

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parentState = super.onSaveInstanceState();
        return new BundleSavedState(parentState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the BundleSavedState built in onSaveInstanceState; its
        // inner super state is handed back to the parent class.
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        Parcelable superState = bundleSavedState.getSuperState();
        super.onRestoreInstanceState(superState);
    }


    /**
     * Takes a drawable resource id. The image and the two texts are set independently, so each
     * must be set again when a row is reused.
     */
    public void setIvCar(int res) {
        ivCar.setImageResource(res);
    }

    public void setTvCarModel(String s) {
        tvCarModel.setText(s);
    }

    public void setTvChassisNumber(String s) {
        tvChassisNumber.setText(s);
    }

}
