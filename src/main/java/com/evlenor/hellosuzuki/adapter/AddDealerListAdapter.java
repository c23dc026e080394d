/*
 * Feeds the dealers held by the DealerListManager singleton into a list view as AddDealerListItem
 * rows. It picks Thai or English text by the default locale, sets each row's add-dealer button
 * from the dealer's friend flag and wires its select, call and map handlers to that dealer. No
 * data is kept here: every call reads the manager's current list.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.DealerListManager;
import com.evlenor.hellosuzuki.model.Dealer;
import com.evlenor.hellosuzuki.view.AddDealerListItem;

import java.util.Locale;

public class AddDealerListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before the manager is filled.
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddDealerListItem view = null;
        if (convertView != null) {
            // A recycled row is reused by cast, so this list may only ever hold AddDealerListItem
            // rows.
            view = (AddDealerListItem) convertView;
        } else {
            view = new AddDealerListItem(parent.getContext());
        }

        final Dealer dealer = (Dealer)getItem(position);
        if(Locale.getDefault().getLanguage().equals("th")){
            view.setDealerNameText(dealer.getName_th());
            view.setDealerAddressText(dealer.getAddress_th());
            view.setDealerPhoneText("โทร. "+ dealer.getPhone());
            view.setTvPaintService(dealer.getPaint_service_th());
        } else {
            view.setDealerNameText(dealer.getName_en());
            view.setDealerAddressText(dealer.getAddress_en());
            // In English the text "ต่อ" in the phone number becomes "ext.", e.g. "021234567 ต่อ
            // 12" is shown as "Tel. 021234567 ext. 12".
            view.setDealerPhoneText("Tel. "+ dealer.getPhone().replace("ต่อ","ext."));
            view.setTvPaintService(dealer.getPaint_service_en());
        }

        view.setAddDealerButton(dealer.getFriend());
        view.selectDealerPressed(position, convertView, parent, dealer);
        view.callDealerPressed(position, convertView, parent, dealer);
        view.mapDealerPressed(position, convertView, parent, dealer);

        return view;
    }
}
