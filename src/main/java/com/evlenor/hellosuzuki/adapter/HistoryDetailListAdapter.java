/*
 * Lists the HistoryDetail entries held by the HistoryDetailListManager singleton as rows of a
 * transaction description and a net price.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.HistoryDetailListManager;
import com.evlenor.hellosuzuki.model.HistoryDetail;
import com.evlenor.hellosuzuki.view.HistoryDetailListItem;

import java.util.Locale;

public class HistoryDetailListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return HistoryDetailListManager.getInstance().getHistoryDetails() == null
                ? 0
                : HistoryDetailListManager.getInstance().getHistoryDetails().size();
    }

    @Override
    public Object getItem(int position) {
        return HistoryDetailListManager.getInstance().getHistoryDetails().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryDetailListItem view = null;
        if (convertView != null) {
            view = (HistoryDetailListItem) convertView;
        } else {
            view = new HistoryDetailListItem(parent.getContext());
        }

        final HistoryDetail historyDetail = (HistoryDetail)getItem(position);

        // The description follows the default language, Thai for "th" and English otherwise; the
        // net price below is shown the same way in both.
        if(Locale.getDefault().getLanguage().equals("th")){
            view.setTitleText(historyDetail.getTranDescTh());
        } else {
            view.setTitleText(historyDetail.getTranDescEn());
        }

        view.setPriceText(historyDetail.getNetPrice());
        return view;
    }
}
