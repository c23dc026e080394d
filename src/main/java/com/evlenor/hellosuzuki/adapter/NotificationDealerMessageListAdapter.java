/*
 * Lists dealer notification messages from the NotificationDealerMessageListManager singleton as
 * NotificationDealerMessageListItem rows. Rows are split into two view types by read state, so the
 * list view only recycles a row into a row with the same read state.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.NotificationDealerMessageListManager;
import com.evlenor.hellosuzuki.model.NotificationDealerMessage;
import com.evlenor.hellosuzuki.view.NotificationDealerMessageListItem;

public class NotificationDealerMessageListAdapter extends BaseAdapter {
    /** Read and unread rows are separate view types, so each gets its own swipe menu. */
    @Override
    public int getViewTypeCount() {
        // Must match the range of getItemViewType, whose values run from 0 to this count minus
        // one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Read messages give type 1 and unread give 0, both inside the 0 to 1 range set by
        // getViewTypeCount.
        return ((NotificationDealerMessage) getItem(position)).getRead() ? 1 : 0;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return NotificationDealerMessageListManager.getInstance().getNotificationDealerMessages() == null
                ? 0
                : NotificationDealerMessageListManager.getInstance().getNotificationDealerMessages().size();
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked: a position at or past the list size returns null
        // instead of throwing.
        if (position < NotificationDealerMessageListManager.getInstance().getNotificationDealerMessages().size()) {
            return NotificationDealerMessageListManager.getInstance().getNotificationDealerMessages().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationDealerMessageListItem view = null;
        if (convertView != null) {
            view = (NotificationDealerMessageListItem) convertView;
        } else {
            view = new NotificationDealerMessageListItem(parent.getContext());
        }

        NotificationDealerMessage msg = (NotificationDealerMessage) getItem(position);
        // Read state, icon, title (from type and send count), detail and time are all set on each
        // bind, straight from the message's public fields.
        view.setIsRead(msg.isRead);
        view.setIconImage(msg.type);
        view.setTvTitle(msg.type, msg.sendCount);
        view.setTvDetail(msg);
        view.setTvTime(msg.date);
        return view;
    }
}
