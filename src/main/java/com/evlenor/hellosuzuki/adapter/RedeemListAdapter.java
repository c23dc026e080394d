/*
 * Binds redeemed items from the RedeemListManager singleton to RedeemListItem rows, reading the
 * list through the manager on every call. getCount gives zero for a null list, and getItem gives
 * null for a position past the end. getView shows the photo, part number, redeem date and a point
 * figure.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.RedeemListManager;
import com.evlenor.hellosuzuki.model.Redeem;
import com.evlenor.hellosuzuki.view.RedeemListItem;

import java.util.Locale;

public class RedeemListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return RedeemListManager.getInstance().getRedeems() == null ? 0 : RedeemListManager.getInstance().getRedeems().size();
    }

    @Override
    public Object getItem(int i) {
        if (i < RedeemListManager.getInstance().getRedeems().size())
            return RedeemListManager.getInstance().getRedeems().get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RedeemListItem redeemListItem = view != null ? (RedeemListItem)view : new RedeemListItem(viewGroup.getContext());

        Redeem redeem = (Redeem) getItem(i);
        redeemListItem.setIvRedeem(redeem.getPhoto());
        // Shows the smaller of the item's points and the points held before redeeming. With 500
        // points and 300 held before, the row shows 300; with 800 held before, it shows 500.
        Long points = redeem.getPoints();
        if (redeem.getBeforeRedeemPoint() < redeem.getPoints())
            points = redeem.getBeforeRedeemPoint();
        redeemListItem.setTvPoints(points);
        if (Locale.getDefault().getLanguage().equals("th"))
            redeemListItem.setTvTitle(redeem.getPartNumber());
        else
            redeemListItem.setTvTitle(redeem.getPartNumber());
        redeemListItem.setTvRedeemDate(redeem.getRedeemDate());

        return redeemListItem;
    }
}
