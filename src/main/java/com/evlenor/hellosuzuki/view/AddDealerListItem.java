/*
 * Builds one row of a dealer list from the list_item_dealer_add layout. The constructors inflate
 * that layout into this frame, then look up the text views, buttons and paint-service icon and
 * style them with Thai or English fonts according to the device language. A caller fills the row
 * through the text setters and shows or hides the select button with setAddDealerButton. It also
 * calls the three ...Pressed methods with the row position and the parent ListView, so each button
 * click reaches the list's item-click listener with the button as its view. Child view state is
 * saved by BaseCustomViewGroup, and this class only wraps that state.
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

public class AddDealerListItem extends BaseCustomViewGroup {

    TextView tvDealerName;
    TextView tvDealerAddress;
    TextView tvDealerPhone;

    Button selectDealerButton;
    Button callDealerButton;
    Button mapDealerButton;

    /**
     * Icon and label for the paint service; setTvPaintService always shows or hides the two
     * together.
     */
    ImageView ivPaintService;
    TextView tvPaintService;

    /**
     * Inflation must come before initInstances because the lookups search the children that
     * inflate adds to this view.
     */
    public AddDealerListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public AddDealerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public AddDealerListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, 0);
    }

    public AddDealerListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        // Attaches the layout's views under this frame, so findViewById on this view can find
        // them.
        inflate(getContext(), R.layout.list_item_dealer_add, this);
    }

    private void initInstances() {

        tvDealerName = (TextView) findViewById(R.id.tvDealerName);
        tvDealerAddress = (TextView) findViewById(R.id.tvDealerAddress);
        tvDealerPhone = (TextView) findViewById(R.id.tvDealerPhone);

        selectDealerButton = (Button) findViewById(R.id.selectDealerButton);
        callDealerButton = (Button) findViewById(R.id.callDealerButton);
        mapDealerButton = (Button) findViewById(R.id.mapDealerButton);

        ivPaintService = (ImageView) findViewById(R.id.ivPaintService);
        tvPaintService = (TextView) findViewById(R.id.tvPaintService);

        FontManager fontManager = new FontManager(getContext());

        // Only a Thai default language takes the Thai fonts and the larger sizes: 22 sp for the
        // bold name and 21 sp for everything else. Every other language gets the English fonts at
        // 17 and 16 sp.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvDealerName.setTypeface(fontManager.getFontBoldTh());
            tvDealerName.setTextSize(22);

            tvDealerAddress.setTypeface(fontManager.getFontRegularTh());
            tvDealerAddress.setTextSize(21);

            tvDealerPhone.setTypeface(fontManager.getFontRegularTh());
            tvDealerPhone.setTextSize(21);

            tvPaintService.setTypeface(fontManager.getFontRegularTh());
            tvPaintService.setTextSize(21);

            // A null transformation method drops any text transformation the button style applies,
            // such as all caps, so the label shows as written.
            selectDealerButton.setTransformationMethod(null);
            selectDealerButton.setTypeface(fontManager.getFontRegularTh());
            selectDealerButton.setTextSize(21);

            callDealerButton.setTransformationMethod(null);
            callDealerButton.setTypeface(fontManager.getFontRegularTh());
            callDealerButton.setTextSize(21);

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

            callDealerButton.setTransformationMethod(null);
            callDealerButton.setTypeface(fontManager.getFontRegularEn());
            callDealerButton.setTextSize(16);

            mapDealerButton.setTransformationMethod(null);
            mapDealerButton.setTypeface(fontManager.getFontRegularEn());
            mapDealerButton.setTextSize(16);
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Returns a BundleSavedState wrapping the base class's state, which already holds the
     * children's states; nothing is added at this level.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        BundleSavedState ss = new BundleSavedState(superState);

        return ss;
    }

    /**
     * Expects the BundleSavedState made by onSaveInstanceState above, and any other Parcelable
     * fails the cast. The unwrapped state goes to the base class, which restores the children.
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
     * Input must not be null, since its length is read. A non-empty string shows the icon and
     * label with that text. An empty one hides both with GONE, so they take no space, and clears
     * the label, so a reused row shows no stale text.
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
     * Null or false shows the select button; only true hides it, with GONE so it leaves no gap.
     */
    public void setAddDealerButton(Boolean haveMyDealer)
    {
        if (haveMyDealer!=null)
        {
            if (haveMyDealer)
            {
                selectDealerButton.setVisibility(View.GONE);
            }
            else
            {
                selectDealerButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            selectDealerButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a fresh listener on each call, replacing the one from any earlier binding, so a
     * recycled row reports its current position. A click calls performItemClick on the parent with
     * the button as the view and an id of 0, so the list's item-click listener can tell which
     * button was hit from that view. The parent must be a ListView, or the click throws
     * ClassCastException.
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
     * Same forwarding as selectDealerPressed, here for the call button.
     */
    public void callDealerPressed( final int position, View view, final ViewGroup parent , Dealer object) {
        callDealerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
    }

    /**
     * Same forwarding again, for the map button.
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
