/*
 * Builds one contact row from the list_item_contact layout. It inflates the layout, finds the
 * profile image and the name label, and sets the label's font and size by the default language.
 * setContactName fills the label, and setImageContact loads the picture through Picasso, showing a
 * placeholder avatar until the image arrives.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Locale;

public class ContactListItem extends BaseCustomViewGroup {

    ImageView ivContactProfile;
    TextView tvContact;

    public ContactListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public ContactListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public ContactListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public ContactListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_contact, this);
    }

    private void initInstances() {

        ivContactProfile = (ImageView) findViewById(R.id.ivContactProfile);
        tvContact = (TextView) findViewById(R.id.tvContact);

        FontManager fontManager = new FontManager(getContext());

        // A Thai default language gets the Thai regular font at 22 sp; any other language gets the
        // English regular font at 18 sp.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvContact.setTypeface(fontManager.getFontRegularTh());
            tvContact.setTextSize(22);
        } else {
            tvContact.setTypeface(fontManager.getFontRegularEn());
            tvContact.setTextSize(18);
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Wraps the base class's state, which carries the children's states, without adding anything.
     * The restore method below relies on getting this BundleSavedState back.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        BundleSavedState ss = new BundleSavedState(superState);

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code so parent classes can restore state
        Parcelable superState = ((BundleSavedState) state).getSuperState();

        super.onRestoreInstanceState(superState);
    }

    public void setContactName(String tvDealerName) {
        this.tvContact.setText(tvDealerName);
    }

    /**
     * The argument is the image location handed to Picasso's load. Picasso binds the request to
     * this ImageView, so a later call on a recycled row replaces any load still pending for it.
     */
    public void setImageContact(String ivContactProfile) {
        Picasso.get()
                .load(ivContactProfile)
                .placeholder(R.drawable.avatar_placeholder)
                .into(this.ivContactProfile);
    }
}
