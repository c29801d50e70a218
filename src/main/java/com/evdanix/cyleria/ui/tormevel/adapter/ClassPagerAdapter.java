/*
 * Supplies a fixed two-page tab set for an IndicatorViewPager. TITLES fixes both the tab count and
 * each tab's text. Each page is a new LearnFragment whose arguments differ only in their type. The
 * class bean and learn parameters are handed in once and shared by both pages.
 */
package com.evdanix.cyleria.ui.tormevel.adapter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.ui.tormevel.view.LearnFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The class home's tabs: lessons (LearnFragment, type 1) and homework (LearnFragment, type 2);
 * each tab is a TextView (the class home sets its typeface), each page gets the learn parameters,
 * its type and the class.
 */
public class ClassPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private static final String[] TITLES = {"课程", "作业"};
    private final ClassListBean classBean;
    private final LearnParamBean learnParam;

    public ClassPagerAdapter(FragmentManager fragmentManager, ClassListBean classBean, LearnParamBean learnParam) {
        super(fragmentManager);
        this.classBean = classBean;
        this.learnParam = learnParam;
    }

    @Override
    public int getCount() {
        // Tab count and page count both come from TITLES, so adding a title adds a page.
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the tab view only when it is a TextView. New tabs get 12 dp side padding and
        // centred text, and the title is set on every call.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : null;
        if (tab == null) {
            tab = new TextView(container.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    container.getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
        }
        tab.setText(TITLES[position]);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Builds a fresh fragment with its own Bundle on each call: position 0 gives type 1, and
        // position 1 gives type 2. The same learnParam and classBean objects go to both pages.
        LearnFragment fragment = new LearnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("learnParamBean", learnParam);
        bundle.putInt("type", position + 1);
        bundle.putParcelable("classBean", classBean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
