/*
 * Renders one row of a recent-chats list: a profile picture, a name, a preview of the last
 * message, a relative time and an unread badge. Construction inflates the row layout and binds its
 * child views, and callers then fill each part through the setters. The last-message preview swaps
 * a fixed set of bracketed tags for a label in Thai or English. The unread badge is hidden, not
 * removed, when the count is zero.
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
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Date;
import java.util.Locale;

public class RecentListItem extends BaseCustomViewGroup {

    ImageView ivRecentProfile;
    TextView tvRecentName, tvRecentLastMessage, tvRecentDate, tvRecentUnread;

    public RecentListItem(Context context) {
        super(context);
        // Children must be inflated before initInstances looks them up, or the fields stay null.
        initInflate();
        initInstances();
    }

    public RecentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public RecentListItem(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0 ,0);
    }

    public RecentListItem(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_recent, this);
    }

    private void initInstances() {
        ivRecentProfile = (ImageView) findViewById(R.id.ivRecentProfile);
        tvRecentName = (TextView) findViewById(R.id.tvRecentName);
        tvRecentLastMessage = (TextView) findViewById(R.id.tvRecentLastMessage);
        tvRecentDate = (TextView) findViewById(R.id.tvRecentDate);
        tvRecentUnread = (TextView) findViewById(R.id.tvRecentUnread);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return new BundleSavedState(parcelable);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the BundleSavedState built in onSaveInstanceState; any
        // other Parcelable throws ClassCastException.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public void setImageRecent(String image) {
        // The placeholder avatar shows until Picasso delivers the image into ivRecentProfile;
        // loading runs asynchronously, so the picture can arrive after this method returns.
        Picasso.get().load(image).placeholder(R.drawable.avatar_placeholder).into(ivRecentProfile);
    }

    public void setTvRecentName(String name) {
        tvRecentName.setText(name);
    }

    public void setTvRecentLastMessage(String lastMessage) {
        // Matching is exact and case-sensitive, so only these lowercase bracketed tags are
        // translated; a null message throws, and any other text, including a tag in different
        // case, is shown as is.
        if(lastMessage.equals("[survey]")) {
            FontManager myFont = new FontManager(getContext());
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            // The label is chosen from the default locale's language at call time and written as a
            // literal, not read from string resources.
            if (lang.equals("th")) {
                tvRecentLastMessage.setText("[แบบสอบถาม]");
            } else {
                tvRecentLastMessage.setText("[Survey]");
            }
        } else if(lastMessage.equals("[picture]")) {
            FontManager myFont = new FontManager(getContext());
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if (lang.equals("th")) {
                tvRecentLastMessage.setText("[รูปภาพ]");
            } else {
                tvRecentLastMessage.setText("[Picture]");
            }
        } else if(lastMessage.equals("[video]")) {
            FontManager myFont = new FontManager(getContext());
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                tvRecentLastMessage.setText("[วีดีโอ]");
            } else {
                tvRecentLastMessage.setText("[Video]");
            }
        } else if(lastMessage.equals("[location]")) {
            FontManager myFont = new FontManager(getContext());
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                tvRecentLastMessage.setText("[ตำแหน่ง]");
            } else {
                tvRecentLastMessage.setText("[Location]");
            }
        } else if(lastMessage.equals("[file]")) {
            FontManager myFont = new FontManager(getContext());
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                tvRecentLastMessage.setText("[ไฟล์]");
            } else {
                tvRecentLastMessage.setText("[File]");
            }
        } else if (lastMessage.equals("[sticker]")) {
            FontManager myFont = new FontManager(getContext());
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if (lang.equals("th")) {
                tvRecentLastMessage.setText("สติ๊กเกอร์");
            } else {
                tvRecentLastMessage.setText("[Sticker]");
            }
        } else {
            tvRecentLastMessage.setText(lastMessage);
        }
    }

    public void setTvRecentDate(String date) {
        // String timestamps go through Utils.getTimeAgo, while setTvRecentDateUpdateTimestamp
        // takes an already parsed Date; both write the same view, so the last call wins.
        CharSequence chatDate = Utils.getTimeAgo(date, this.getContext());
        tvRecentDate.setText(chatDate);
    }

    public void setTvRecentDateUpdateTimestamp(Date date) {
        CharSequence chatDate = Utils.getTimeAgoFromDate(date, this.getContext());
        tvRecentDate.setText(chatDate);
    }

    public void setTvRecentUnread(long unread) {
        // Zero hides the badge with INVISIBLE, which keeps its layout space so nearby views don't
        // shift; any other count, negative included, is shown as its decimal digits.
        if(unread == 0) {
            tvRecentUnread.setVisibility(INVISIBLE);
        } else {
            tvRecentUnread.setVisibility(VISIBLE);
            tvRecentUnread.setText(Long.toString(unread));
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyle, int defStyleRes) {
    }
}
