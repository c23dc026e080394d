/*
 * Lists the chat contacts held by the ContactListManager singleton as ContactListItem rows, each a
 * name and an avatar, reading the manager's list on every call.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.ContactListManager;
import com.evlenor.hellosuzuki.model.UserChat;
import com.evlenor.hellosuzuki.view.ContactListItem;

import java.util.Locale;

public class ContactListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return ContactListManager.getInstance().getUserChats() == null
                ? 0
                : ContactListManager.getInstance().getUserChats().size();
    }

    @Override
    public Object getItem(int position) {
        return ContactListManager.getInstance().getUserChats().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactListItem view = null;
        if (convertView != null) {
            // A recycled row is reused by cast, so this list may only hold ContactListItem rows.
            view = (ContactListItem) convertView;
        } else {
            view = new ContactListItem(parent.getContext());
        }

        final UserChat chat = (UserChat)getItem(position);
        // An empty display name falls back to the origin name, Thai when the default language is
        // "th" and English otherwise; a non-empty display name is shown as is in every locale.
        if(chat.getDisplayName().isEmpty()){

            if(Locale.getDefault().getLanguage().equals("th")){
                view.setContactName(chat.getOriginNameTh());
            } else {
                view.setContactName(chat.getOriginNameEn());
            }

        } else {
            view.setContactName(chat.getDisplayName());
        }
        view.setImageContact(chat.getAvatar());
        return view;
    }
}
