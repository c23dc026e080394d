/*
 * Binds the reward catalogue from the RewardListManager singleton to RewardListItem rows. getView
 * fills in the photo, points, redeem button, a part-number title and a detail line in Thai or
 * English chosen by the device language. It then passes the position, the incoming view and the
 * parent to the row's redeemPressed.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.RewardListManager;
import com.evlenor.hellosuzuki.model.Reward;
import com.evlenor.hellosuzuki.view.RewardListItem;

import java.util.Locale;

public class RewardListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return RewardListManager.getInstance().getRewards() == null ? 0 : RewardListManager.getInstance().getRewards().size();
    }

    @Override
    public Object getItem(int i) {
        if (i < RewardListManager.getInstance().getRewards().size())
            return RewardListManager.getInstance().getRewards().get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RewardListItem rewardListItem = view != null ? (RewardListItem)view : new RewardListItem(viewGroup.getContext());

        Reward reward = (Reward) getItem(i);
        rewardListItem.setIvReward(reward.getPhoto());
        rewardListItem.setTvPoints(reward.getPoints());
        rewardListItem.setBtRedeem();
        rewardListItem.setTvTitle(reward.getPartNumber());
        // Devices set to "th" show the Thai title as the detail line; all other languages show the
        // English title.
        if (Locale.getDefault().getLanguage().equals("th"))
            rewardListItem.setTvDetail(reward.getTitleTh());
        else
            rewardListItem.setTvDetail(reward.getTitleEn());
        // Runs on every bind, including rebinds of recycled rows, so redeemPressed always gets the
        // current position; the view passed here is the incoming recycled view, which is null when
        // the row was just created.
        rewardListItem.redeemPressed(i, view, viewGroup);

        return rewardListItem;
    }
}
