package com.evlenor.hellosuzuki.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages for the main tabs, one per fragment in the list given, in that order. The fragments keep
 * getting setUserVisibleHint, which some tabs use to load their data only when shown. The tab
 * labels come from the custom tab views ChatAppActivity sets, so no page titles are given here.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private ArrayList<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mContext = context;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
