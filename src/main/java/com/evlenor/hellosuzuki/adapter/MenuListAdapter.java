/*
 * Shows the MenuListManager singleton's menus as MenuListItem rows, each an image and a text taken
 * from one Menu.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.MenuListManager;
import com.evlenor.hellosuzuki.model.Menu;
import com.evlenor.hellosuzuki.view.MenuListItem;

public class MenuListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return MenuListManager.getInstance().getMenus() == null
                ? 0
                : MenuListManager.getInstance().getMenus().size();
    }

    @Override
    public Object getItem(int position) {
        return MenuListManager.getInstance().getMenus().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuListItem view = null;
        if (convertView != null) {
            view = (MenuListItem) convertView;
        } else {
            view = new MenuListItem(parent.getContext());
        }

        // Reads the manager's list directly; for a valid position this is the same element getItem
        // returns.
        Menu menu = MenuListManager.getInstance().getMenus().get(position);
        view.setIvMenu(menu.getImageName());
        view.setTvMenu(menu.getText());
        return view;
    }
}
