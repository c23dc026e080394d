/*
 * Supplies the fragments for a tabbed pager: the tab count comes from the constructor, and each
 * position from 0 to 3 builds a new fragment when the pager asks for it. FragmentStatePagerAdapter
 * may destroy and rebuild these fragments as pages leave and return, so tab state lives in the
 * fragments' saved state.
 */
package com.evlenor.hellosuzuki.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evlenor.hellosuzuki.fragment.ContactFragment;
import com.evlenor.hellosuzuki.fragment.RecentFragment;
import com.evlenor.hellosuzuki.fragment.SettingsFragment;
import com.evlenor.hellosuzuki.fragment.TimelineFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions map in order to contact, recent, timeline and settings; a constructor tab
        // count above 4 reaches the null default.
        switch (position) {
            case 0:
                ContactFragment tab1 = ContactFragment.newInstance("a", "b");
                return tab1;
            case 1:
                RecentFragment tab2 = RecentFragment.newInstance(1);
                return tab2;
            case 2:
                TimelineFragment tab3 = TimelineFragment.newInstance("c", "d");
                return tab3;
            case 3:
                SettingsFragment tab4 = SettingsFragment.newInstance("c", "d");
                return tab4;
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
