/*
 * Supplies a two-tab pager whose tabs both show InClassFragment for one user, in two modes.
 * getCount follows tabTitles, so the pager asks for pages 0 and 1. getFragmentForPage builds a
 * fresh fragment with arguments for each page, and getViewForTab labels a reused or newly inflated
 * tab view from the same array, which keeps titles and pages aligned by index.
 */
package app.daltevo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.community.ui.admin.InClassFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 上部tab 适配器
 */
public class InClassPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] tabTitles = new String[]{"开启中", "已关闭"};
    private Context context;
    private int userId;

    public InClassPagerAdapter(FragmentManager fm, Context context,int userId) {
        super(fm);
        this.context = context;
        this.userId=userId;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Page 0 passes s=1 and every other position passes s=0, so a third title added to
        // tabTitles would also get an s=0 page.
        if (position==0){
            Fragment fragment = new InClassFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", userId);
            bundle.putInt("s",1);
            fragment.setArguments(bundle);
            return fragment;
        }
        Fragment fragment = new InClassFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putInt("s",0);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.community_admin_view_tab_top, container, false);
        }
        // The cast assumes the inflated layout's root is a TextView; any other root throws
        // ClassCastException here.
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);

        return convertView;
    }
}
