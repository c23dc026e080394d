/*
 * Binds the entries from the SettingsListManager singleton to SettingListItem rows, each showing
 * an image name and a text. getCount gives zero for a null list, while getItem and getView index
 * the list directly.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.SettingsListManager;
import com.evlenor.hellosuzuki.model.Setting;
import com.evlenor.hellosuzuki.view.SettingListItem;

public class SettingsListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return SettingsListManager.getInstance().getSettings() == null ? 0 : SettingsListManager.getInstance().getSettings().size();
    }

    @Override
    public Object getItem(int i) {
        return SettingsListManager.getInstance().getSettings().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SettingListItem settingListItem = view != null ? (SettingListItem)view : new SettingListItem(viewGroup.getContext());

        // Reads the setting straight from the manager rather than through getItem; both return the
        // same list element.
        Setting setting = SettingsListManager.getInstance().getSettings().get(i);
        settingListItem.setIvSettings(setting.getImageName());
        settingListItem.setTvSettings(setting.getText());

        return settingListItem;
    }
}
