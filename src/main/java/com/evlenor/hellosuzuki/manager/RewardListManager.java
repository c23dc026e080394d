/*
 * Holds one shared list of Reward objects in a lazily created singleton. setRewards stores the
 * caller's list reference and getRewards hands that same reference back, or null before any list
 * is set.
 */
package com.evlenor.hellosuzuki.manager;

import android.content.Context;

import com.evlenor.hellosuzuki.model.Reward;

import java.util.ArrayList;

public class RewardListManager {
    private static RewardListManager instance = null;
    private Context mContext;
    private ArrayList<Reward> rewards;

    public static RewardListManager getInstance() {
        if(instance == null) {
            instance = new RewardListManager();
        }
        return instance;
    }
    private RewardListManager() {
        mContext = Contextor.getInstance().getContext();
    }

    public ArrayList<Reward> getRewards() {
        return rewards;
    }

    public void setRewards(ArrayList<Reward> rewards) {
        this.rewards = rewards;
    }
}
