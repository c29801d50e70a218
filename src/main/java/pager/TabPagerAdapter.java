/*
 * Gives the learning-record pager four text tabs, inflating each tab view once, and a new
 * LearnRecordFragment for every page, which learns which record list to show only through its
 * position.
 */
package pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.learningrecord.view.LearnRecordFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The tabs of the learning-record screen: one LearnRecordFragment a tab, its record type (the tab's
 * position) under "intent_int_index": 0 live replays, 1 recorded videos, 2 question bank, 3 forum.
 */
public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * The order of these titles is the record type each page receives, so reordering them changes
     * what each tab loads.
     */
    private final String[] tabTitles = {"直播", "录播", "题库", "论坛"};

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflated once per tab and reused after that; the cast below needs the layout's root
            // view to be a TextView.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.cyleria_list_tab, container, false);
        }
        ((TextView) convertView).setText(tabTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = new LearnRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
