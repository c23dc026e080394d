/*
 * Binds the DealerListManager singleton's dealers to DealerListItem rows with the dealer's name,
 * address, phone and paint service in Thai or English by the default locale. Unlike
 * AddDealerListAdapter it wires only select and map handlers, with no add button or call handler.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.DealerListManager;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.view.DealerListItem;

import java.util.Locale;

public class DealerListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty.
        return DealerListManager.getInstance().getDealers() == null
                ? 0
                : DealerListManager.getInstance().getDealers().size();
    }

    @Override
    public Object getItem(int position) {
        return DealerListManager.getInstance().getDealers().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealerListItem view = null;
        if (convertView != null) {
            view = (DealerListItem) convertView;
        } else {
            view = new DealerListItem(parent.getContext());
        }

        final Dealer dealer = (Dealer)getItem(position);
        // Thai keeps the phone number as stored; English replaces "ต่อ" in it with "ext.", so
        // "021234567 ต่อ 12" becomes "Tel. 021234567 ext. 12".
        if(Locale.getDefault().getLanguage().equals("th")){
            view.setDealerNameText(dealer.getName_th());
            view.setDealerAddressText(dealer.getAddress_th());
            view.setDealerPhoneText("โทร. "+ dealer.getPhone());
            view.setTvPaintService(dealer.getPaint_service_th());
        } else {
            view.setDealerNameText(dealer.getName_en());
            view.setDealerAddressText(dealer.getAddress_en());
            view.setDealerPhoneText("Tel. "+ dealer.getPhone().replace("ต่อ","ext."));
            view.setTvPaintService(dealer.getPaint_service_en());
        }
        // Called on every bind, recycled rows included, with the dealer now at this position.
        view.selectDealerPressed(position, convertView, parent, dealer);
        view.mapDealerPressed(position, convertView, parent, dealer);

        return view;
    }
}
