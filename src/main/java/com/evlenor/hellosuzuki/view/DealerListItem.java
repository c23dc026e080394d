/*
 * Builds one dealer search-result row from the list_item_dealer_search layout. The constructors
 * inflate it, then look up the name, address and phone labels, the select and map buttons, and the
 * paint-service icon and label, styling each by the device language. A caller fills the labels
 * through the setters and calls selectDealerPressed and mapDealerPressed with the row position and
 * the parent ListView. Each button click then reaches the list's item-click listener with the
 * button as its view. Children's saved state is handled by BaseCustomViewGroup, and this class
 * only wraps it.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Locale;

public class DealerListItem extends BaseCustomViewGroup {

    TextView tvDealerName;
    TextView tvDealerAddress;
    TextView tvDealerPhone;

    Button selectDealerButton;
    Button mapDealerButton;

    ImageView ivPaintService;
    TextView tvPaintService;

    /**
     * Inflation must precede initInstances because the lookups search the children that inflate
     * adds.
     */
    public DealerListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public DealerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public DealerListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, 0);
    }

    public DealerListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_dealer_search, this);
    }

    private void initInstances() {

        tvDealerName = (TextView) findViewById(R.id.tvDealerName);
        tvDealerAddress = (TextView) findViewById(R.id.tvDealerAddress);
        tvDealerPhone = (TextView) findViewById(R.id.tvDealerPhone);

        selectDealerButton = (Button) findViewById(R.id.selectDealerButton);
        mapDealerButton = (Button) findViewById(R.id.mapDealerButton);

        ivPaintService = (ImageView) findViewById(R.id.ivPaintService);
        tvPaintService = (TextView) findViewById(R.id.tvPaintService);

        FontManager fontManager = new FontManager(getContext());

        // Only a Thai default language selects the Thai fonts and the larger sizes: 22 sp for the
        // bold name and 21 sp for the rest. Every other language gets the English fonts at 17 and
        // 16 sp.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvDealerName.setTypeface(fontManager.getFontBoldTh());
            tvDealerName.setTextSize(22);

            tvDealerAddress.setTypeface(fontManager.getFontRegularTh());
            tvDealerAddress.setTextSize(21);

            tvDealerPhone.setTypeface(fontManager.getFontRegularTh());
            tvDealerPhone.setTextSize(21);

            tvPaintService.setTypeface(fontManager.getFontRegularTh());
            tvPaintService.setTextSize(21);

            // Clearing the transformation method drops text changes from the button style, such as
            // all caps, so the label shows as written.
            selectDealerButton.setTransformationMethod(null);
            selectDealerButton.setTypeface(fontManager.getFontRegularTh());
            selectDealerButton.setTextSize(21);

            mapDealerButton.setTransformationMethod(null);
            mapDealerButton.setTypeface(fontManager.getFontRegularTh());
            mapDealerButton.setTextSize(21);
        } else {
            tvDealerName.setTypeface(fontManager.getFontBoldEn());
            tvDealerName.setTextSize(17);

            tvDealerAddress.setTypeface(fontManager.getFontRegularEn());
            tvDealerAddress.setTextSize(16);

            tvDealerPhone.setTypeface(fontManager.getFontRegularEn());
            tvDealerPhone.setTextSize(16);

            tvPaintService.setTypeface(fontManager.getFontRegularEn());
            tvPaintService.setTextSize(16);

            selectDealerButton.setTransformationMethod(null);
            selectDealerButton.setTypeface(fontManager.getFontRegularEn());
            selectDealerButton.setTextSize(16);

            mapDealerButton.setTransformationMethod(null);
            mapDealerButton.setTypeface(fontManager.getFontRegularEn());
            mapDealerButton.setTextSize(16);
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Returns a BundleSavedState around the base class's state, which already carries the
     * children's states; this level adds nothing.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        BundleSavedState ss = new BundleSavedState(superState);

        return ss;
    }

    /**
     * The cast assumes the BundleSavedState built above. The inner state is handed back so the
     * base class can restore the children.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code so parent classes can restore state
        Parcelable superState = ((BundleSavedState) state).getSuperState();

        super.onRestoreInstanceState(superState);
    }

    public void setDealerNameText(String tvDealerName) {
        this.tvDealerName.setText(tvDealerName);
    }

    public void setDealerAddressText(String tvDealerAddress) {
        this.tvDealerAddress.setText(tvDealerAddress);
    }

    public void setDealerPhoneText(String tvDealerPhoneText) {
        this.tvDealerPhone.setText(tvDealerPhoneText);
    }

    /**
     * Must not be null, as its length is read. Non-empty text shows the icon and label with that
     * text. Empty text hides both with GONE and clears the label, so a reused row shows no stale
     * service.
     */
    public void setTvPaintService(String tvPaintServiceIn) {
        if (tvPaintServiceIn.length() > 0)
        {
            ivPaintService.setVisibility(View.VISIBLE);
            tvPaintService.setVisibility(View.VISIBLE);
            tvPaintService.setText(tvPaintServiceIn);
        }
        else
        {
            ivPaintService.setVisibility(View.GONE);
            tvPaintService.setVisibility(View.GONE);
            tvPaintService.setText("");
        }
    }

    /**
     * Each call installs a new listener, so a recycled row reports its latest position. A click
     * runs performItemClick on the parent with the select button as the view, the row position and
     * id 0. The parent must be a ListView, or the click fails with ClassCastException.
     */
    public void selectDealerPressed( final int position, View view, final ViewGroup parent , Dealer object) {
        selectDealerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
    }

    /**
     * Same forwarding for the map button; the item-click listener tells the two buttons apart by
     * the view it receives.
     */
    public void mapDealerPressed( final int position, View view, final ViewGroup parent , Dealer object) {
        mapDealerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
    }
}
