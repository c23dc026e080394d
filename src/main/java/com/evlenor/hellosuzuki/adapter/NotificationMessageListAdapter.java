/*
 * Binds the notification list held by the NotificationMessageListManager singleton to list rows,
 * asking the manager for the list on every call instead of keeping a copy. getCount reports zero
 * when that list is null, and getItem returns null for a position past its end. getView copies
 * each message's read flag, type, send count, detail and date into a NotificationMessageListItem,
 * reusing the recycled row when one is passed in.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.NotificationMessageListManager;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.view.NotificationMessageListItem;

public class NotificationMessageListAdapter extends BaseAdapter {

    /**
     * Two view types, matching getItemViewType, so the list recycles a read row only into another
     * read row and an unread row into another unread row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return NotificationMessageListManager.getInstance().getNotificationMessages() == null ? 0 : NotificationMessageListManager.getInstance().getNotificationMessages().size();
    }

    @Override
    public Object getItem(int position) {
        if (position < NotificationMessageListManager.getInstance().getNotificationMessages().size())
            return NotificationMessageListManager.getInstance().getNotificationMessages().get(position);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        NotificationMessage message = (NotificationMessage)getItem(position);
        // Read messages map to type 1 and unread ones to type 0, so a read message at position 3
        // yields 1.
        return message.getRead() ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The cast holds because every row this adapter creates is a NotificationMessageListItem.
        NotificationMessageListItem notificationMessageListItem = view != null ? (NotificationMessageListItem)view : new NotificationMessageListItem(viewGroup.getContext());

        NotificationMessage notificationMessage = (NotificationMessage) getItem(i);
        notificationMessageListItem.setIsRead(notificationMessage.isRead);
        notificationMessageListItem.setIconImage(notificationMessage.type);
        notificationMessageListItem.setTvTitle(notificationMessage.type, notificationMessage.sendCount);
        notificationMessageListItem.setTvDetail(notificationMessage);
        notificationMessageListItem.setTvTime(notificationMessage.date);

        return notificationMessageListItem;
    }
}
