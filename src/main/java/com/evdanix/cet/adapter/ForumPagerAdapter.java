package com.evdanix.cet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list of fragments, one page each; setFragments replaces the list and redraws the pages.
 */
public class ForumPagerAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;

    public ForumPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setFragments, so a page that is no longer in the list goes.
        return POSITION_NONE;
    }
}
