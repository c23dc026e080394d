/*
 * A timeline post row for a list, showing profile image, author name, relative post time, a photo
 * loaded from a URL, and body text with tappable web links. Construction inflates the layout, then
 * finds the children and fixes the name font. An adapter then calls the setters for each post.
 * photoPressed makes photo taps reach the parent ListView as item clicks at the row's position, so
 * the list's click listener handles them.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Locale;

public class TimelineListItem extends BaseCustomViewGroup {

    /**
     * Child views assigned in initInstances; the setters below depend on them being non-null.
     */
    ImageView ivTimelineProfile;
    TextView tvTimelineName;
    TextView tvTimelineTimePost;
    ImageView ivTimelinePhoto;
    TextView tvTimelineText;

    public TimelineListItem(Context context) {
        super(context);
        // Inflate before lookup, or findViewById returns null for every child.
        initInflate();
        initInstances();
    }

    public TimelineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public TimelineListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public TimelineListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_timeline, this);
    }

    private void initInstances() {
        ivTimelineProfile = (ImageView) findViewById(R.id.ivTimelineProfile);
        tvTimelineName = (TextView) findViewById(R.id.tvTimelineName);
        ivTimelinePhoto = (ImageView) findViewById(R.id.ivTimelinePhoto);
        tvTimelineText = (TextView) findViewById(R.id.tvTimelineText);
        tvTimelineTimePost = (TextView) findViewById(R.id.tvTimelineTimePost);

        FontManager fontManager = new FontManager(getContext());
        // Unlike the other rows, the name always uses the bold English font at 14 sp, whatever the
        // locale.
        tvTimelineName.setTypeface(fontManager.getFontBoldEn());
        tvTimelineName.setTextSize(14);
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        return new BundleSavedState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Sets the ivTimelineProfile to the default profile image.
     */
    public void setIvTimelineProfile() {
        // Always shows the same bundled drawable; no per-post image is loaded.
        ivTimelineProfile.setImageResource(R.drawable.suzuki_profile);
    }


    /**
     * Sets the tvTimelineName
     * @param tvTimelineName string to set or <em>null</em> to unset.
     */
    public void setTvTimelineName(String tvTimelineName) {
        this.tvTimelineName.setText(tvTimelineName);
    }
    /**
     * Sets the tvTimelineTimePost
     * @param tvTimelineTimePost post time, shown as time ago.
     */
    public void setTvTimelineTimePost(String tvTimelineTimePost) {
        // The raw string is not shown. It is passed with the context to Utils.getTimeAgo, and only
        // the result is displayed.
        String newTime = Utils.getTimeAgo(tvTimelineTimePost, getContext());
        this.tvTimelineTimePost.setText(newTime);
        String s = Locale.getDefault().getLanguage();
        if(s.equals("th")) {
        }
    }

    /**
     * Sets the ivTimelinePhoto.
     * @param ivTimelinePhoto image URL to load.
     */
    public void setIvTimelinePhoto(String ivTimelinePhoto) {
        // Loads asynchronously with the placeholder shown meanwhile; a newer request for this view
        // replaces a pending one from a recycled row.
        Picasso.get().load(ivTimelinePhoto).placeholder(R.drawable.timeline_placeholder).into(this.ivTimelinePhoto);
    }

    /**
     * Sets the tvTimelineText
     * @param tvTimelineText string to set or <em>null</em> to unset.
     */
    public void setTvTimelineText(String tvTimelineText) {
        this.tvTimelineText.setText(tvTimelineText);
        // Link spans only react to taps when the TextView has a movement method, so this is set
        // along with the text.
        this.tvTimelineText.setMovementMethod(LinkMovementMethod.getInstance());
        // Linkify scans the text already set and wraps web URLs in clickable spans; it must follow
        // setText, since setting new text drops the spans.
        Linkify.addLinks(this.tvTimelineText, Linkify.WEB_URLS);
    }

    /**
     * Each call installs a fresh listener on the photo, so rebinding a reused row updates the
     * position it reports.
     */
    public void photoPressed(final int position, final View view, final ViewGroup parent) {
        // The tap is forwarded as performItemClick with the photo as the view and id 0; parent
        // must be a ListView or the cast fails when tapped.
        this.ivTimelinePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0  );
            }
        });
    }
}
