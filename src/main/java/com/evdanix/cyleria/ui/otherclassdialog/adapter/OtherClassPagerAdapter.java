/*
 * Supplies the dialog's tabs and their fragments. getViewForTab builds or reuses a centred 15sp
 * TextView with the title for its position. getFragmentForPage creates a new OtherClassFragment
 * whose arguments carry the position as pageTag, plus the class's ids, start time, sku, title and
 * cover url. The page count follows the TITLES array.
 */
package com.evdanix.cyleria.ui.otherclassdialog.adapter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.ui.otherclassdialog.view.OtherClassFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The two pages of the other-classes dialog: classes running (pageTag 0) and ended (pageTag 1)
 * of the class's type; each page gets the class's ids, start and cover.
 */
public class OtherClassPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Titles by position, index 0 running and index 1 ended; both the tab count and pageTag follow
     * this order.
     */
    private static final String[] TITLES = {"进行中", "已结束"};
    private final ClassListBean classBean;

    public OtherClassPagerAdapter(FragmentManager fragmentManager, ClassListBean classBean) {
        super(fragmentManager);
        this.classBean = classBean;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A convertView that is not a TextView is not reused, and a new tab is built instead.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : null;
        if (tab == null) {
            tab = new TextView(container.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        tab.setText(TITLES[position]);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        OtherClassFragment fragment = new OtherClassFragment();
        Bundle bundle = new Bundle();
        // The position doubles as pageTag, so 0 and 1 match the titles above.
        bundle.putInt("pageTag", position);
        // Without a class only pageTag is put, so the fragment finds no class keys in its
        // arguments.
        if (classBean != null) {
            bundle.putInt("classId", classBean.getClassId());
            bundle.putInt("classTypeId", classBean.getClassTypeId());
            bundle.putLong("startDate", classBean.getClassStartTime());
            bundle.putInt("skuId", classBean.getSkuId());
            bundle.putString("title", classBean.getClassTypeTitle());
            bundle.putString("coverUrl", classBean.getClassTypeCoverAppUrl());
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
