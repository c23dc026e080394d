/*
 * Shows service history entries from the HistoryDateListManager singleton as HistoryDateListItem
 * rows of open-job date, mileage, dealer name, op type code and total, reading the manager's list
 * on every call.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.HistoryDateListManager;
import com.evlenor.hellosuzuki.model.HistoryDate;
import com.evlenor.hellosuzuki.view.HistoryDateListItem;

import java.util.Locale;

public class HistoryDateListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return HistoryDateListManager.getInstance().getHistoryDates() == null
                ? 0
                : HistoryDateListManager.getInstance().getHistoryDates().size();
    }

    @Override
    public Object getItem(int position) {
        return HistoryDateListManager.getInstance().getHistoryDates().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryDateListItem view = null;
        if (convertView != null) {
            view = (HistoryDateListItem) convertView;
        } else {
            view = new HistoryDateListItem(parent.getContext());
        }

        final HistoryDate history = (HistoryDate)getItem(position);
        // Date and mileage are set before the language check because they do not depend on it.
        view.setServiceDateText(history.getOpenJobDate());
        view.setMileageText(history.getMileage());

        // The total and the op type code are the same in both languages.
        if(Locale.getDefault().getLanguage().equals("th")){
            // Only the dealer name follows the locale: the Thai name for "th", the English name
            // otherwise.
            view.setDealerNameText(history.getDealerNameTh());
            view.setOpTypeText(history.getOpTypeCode());
            view.setTotalPriceText(history.getTotalAll());

        } else {
            view.setDealerNameText(history.getDealerNameEn());
            view.setOpTypeText(history.getOpTypeCode());
            view.setTotalPriceText(history.getTotalAll());
        }
        return view;
    }
}
