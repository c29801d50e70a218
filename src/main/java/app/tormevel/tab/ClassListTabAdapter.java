/*
 * Supplies four tabs for a class-list pager. Each page is a new ClassListDataNewFragment given its
 * tab index, and each tab header is a text view sized by position. The tab count comes from
 * tabTitles, so adding a title adds a page.
 */
package app.tormevel.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.home.ClassListDataNewFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.helper.StringUtils2;

/**
 * 班级列表的 tab 适配器，每个 tab 对应一个 ClassListDataNewFragment。
 */
public class ClassListTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;

    /**
     * This order fixes the page index passed in getFragmentForPage and the widths chosen in
     * getViewForTab.
     */
    private String[] tabTitles = {"全部", "系统班","专题课","加课"};

    public ClassListTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int i) {
        // A fresh fragment is built on each call, and the position goes in as the intent_int_index
        // argument.
        Fragment fragment = new ClassListDataNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // convertView is not reused, so a header is inflated on each call. Positions 0 and 3 get
        // width dp(46) and positions 1 and 2 get dp(64). The layout root must be a TextView for
        // the cast below to succeed.
        View view = LayoutInflater.from(context).inflate(R.layout.cyleria_list_tab, container, false);
        switch (position) {
            case 0:
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = StringUtils2.dp(46.0F);
                break;
            case 1:
            case 2:
                ViewGroup.LayoutParams lp1 = view.getLayoutParams();
                lp1.width = StringUtils2.dp(64.0F);
                break;
            case 3:
                ViewGroup.LayoutParams lp2 = view.getLayoutParams();
                lp2.width = StringUtils2.dp(46.0F);
                break;
            default:
                break;
        }
        ((TextView) view).setText(tabTitles[position]);
        return view;
    }

}
