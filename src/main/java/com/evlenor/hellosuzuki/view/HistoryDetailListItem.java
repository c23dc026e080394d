/*
 * Builds one row of a service-history detail list that shows a title and a price. Both views are
 * styled once at construction: Thai fonts at 19 sp when the default language is th, and English
 * fonts at 15 sp otherwise. Like the other rows, it inflates its layout into itself before looking
 * up the views. It saves only the superclass state, wrapped in a BundleSavedState.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.text.DecimalFormat;
import java.util.Locale;

public class HistoryDetailListItem extends BaseCustomViewGroup {

    TextView tvTitle, tvPrice;

    public HistoryDetailListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public HistoryDetailListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public HistoryDetailListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, 0);
    }

    public HistoryDetailListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("UnusedParameters")
    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_service_history_detail, this);
    }

    private void initInstances() {

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        FontManager fontManager = new FontManager(getContext());

        String lang = Locale.getDefault().getLanguage();

        if (lang.equals("th")) {

            tvTitle.setTypeface(fontManager.getFontRegularTh());
            tvTitle.setTextSize(19);
            tvPrice.setTypeface(fontManager.getFontRegularTh());
            tvPrice.setTextSize(19);

        } else {
            tvTitle.setTypeface(fontManager.getFontRegularEn());
            tvTitle.setTextSize(15);
            tvPrice.setTypeface(fontManager.getFontRegularEn());
            tvPrice.setTextSize(15);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parentState = super.onSaveInstanceState();
        return new BundleSavedState(parentState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds only for state produced by onSaveInstanceState above.
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        Parcelable superState = bundleSavedState.getSuperState();
        super.onRestoreInstanceState(superState);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Formats with #,###,##0.00, so there are always two decimals: 99 shows as 99.00 and
     * 1234567.891 as 1,234,567.89, with separators from the default locale. No currency text is
     * appended, unlike the total price in HistoryDateListItem. A null price makes format throw.
     */
    public void setPriceText(Double price) {
        final DecimalFormat decimalFormatter = new DecimalFormat("#,###,##0.00");

        String temp = decimalFormatter.format(price);

        tvPrice.setText(temp);

    }

}
