/*
 * A settings row for a list, holding one icon and one label. Construction inflates the layout,
 * applies the language setup, and then picks a Thai or English font for the label from the default
 * locale. Callers then fill the row through the two setters. Saved state only wraps the
 * framework's own state.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Locale;

public class SettingListItem extends BaseCustomViewGroup {

    /**
     * Found once in initInstances and written only by the setters.
     */
    ImageView ivSettings;
    TextView tvSettings;

    public SettingListItem(Context context) {
        super(context);
        // Inflation comes first so the lookups in initInstances find the children.
        initInflate();
        initInstances();
    }

    public SettingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public SettingListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public SettingListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_setting, this);
    }

    private void initInstances() {
        // Called before the views are styled, so the locale check below runs after it.
        Utils.setLanguage(getContext());

        ivSettings = (ImageView) findViewById(R.id.ivSettings);
        tvSettings = (TextView) findViewById(R.id.tvSettings);


        FontManager fontManager = new FontManager(getContext());

        // A Thai default language gets the Thai regular font at 20 sp; every other language gets
        // the English regular font at 16 sp.
        if(Locale.getDefault().getLanguage().equals("th")){
            tvSettings.setTypeface(fontManager.getFontRegularTh());
            tvSettings.setTextSize(20);
        } else {
            tvSettings.setTypeface(fontManager.getFontRegularEn());
            tvSettings.setTextSize(16);
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // The wrapper carries only the super state, which onRestoreInstanceState unwraps again.
        return new BundleSavedState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This cast assumes the state came from onSaveInstanceState above; any other type throws
        // ClassCastException.
        final BundleSavedState ss = (BundleSavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Sets the ivSettings.
     * @param ivSettings Drawable resource id to set or 0 to unset.
     */
    public void setIvSettings(int ivSettings) {
        this.ivSettings.setImageResource(ivSettings);
    }

    /**
     * Sets the tvSettings.
     * @param tvSettings string to set or <em>null</em> to unset.
     */
    public void setTvSettings(String tvSettings) {
        this.tvSettings.setText(tvSettings);
    }

}
