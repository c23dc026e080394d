/*
 * Binds the conversation list from the RecentListManager singleton to RecentListItem rows, looking
 * the list up on every call. getCount gives zero for a null list. getView fills in the avatar,
 * name, last message, date and unread counter. The name is the display name, or, when that is
 * empty, a Thai or English origin name chosen by the device language.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.RecentListManager;
import com.evlenor.hellosuzuki.model.Recent;
import com.evlenor.hellosuzuki.view.RecentListItem;

import java.util.Locale;

public class RecentListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return RecentListManager.getInstance().getRecents() == null ? 0 : RecentListManager.getInstance().getRecents().size();
    }

    @Override
    public Object getItem(int i) {
        return RecentListManager.getInstance().getRecents().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when the list hands one back; otherwise it builds a new one from
        // the parent's context.
        RecentListItem recentListItem = view != null ? (RecentListItem)view : new RecentListItem(viewGroup.getContext());

        Recent recent = (Recent) getItem(i);
        recentListItem.setImageRecent(recent.getAvatar());
        String withUserDisplayName = recent.getWithUserDisplayName();
        // An empty display name falls back to an origin name: a device language of "th" picks the
        // Thai name, and any other language, such as "en" or "ja", picks the English one.
        if (withUserDisplayName.isEmpty()) {
            if (Locale.getDefault().getLanguage().equals("th"))
                recentListItem.setTvRecentName(recent.getWithUserOriginNameTh());
            else
                recentListItem.setTvRecentName(recent.getWithUserOriginNameEn());
        } else {
            recentListItem.setTvRecentName(withUserDisplayName);
        }
        recentListItem.setTvRecentLastMessage(recent.getLastMessage());
        recentListItem.setTvRecentDate(recent.getDate());
        recentListItem.setTvRecentUnread(recent.getCounter());

        return recentListItem;
    }
}
