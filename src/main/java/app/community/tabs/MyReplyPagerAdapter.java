/*
 * Two-tab pager for a user's replies. Both fragments receive the same "uid" and "ut" Bundle
 * arguments, and each tab label is read from titles, whose length also sets the page count. Tabs
 * are inflated from the shared top-tab layout, which must have a TextView root.
 */
package app.community.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.community.ui.replay.myreply.view.MyReplyFragment;
import com.evdanix.community.ui.replay.dorrotor.view.DorroTorFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MyReplyPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    /**
     * The order of titles must match the fragments: 0 is MyReplyFragment, 1 is DorroTorFragment.
     */
    private String[] titles = {"我的回复", "回复我的"};
    private long uid;
    private int userType;

    public MyReplyPagerAdapter(FragmentManager fm, Context context, long uid, int userType) {
        super(fm);
        this.uid = uid;
        this.userType = userType;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Only position 0 builds MyReplyFragment, and every other index takes the else branch.
        // Adding a third title would therefore need a new branch here, or the extra page would
        // also be a DorroTorFragment.
        if (position == 0) {
            Fragment mFragment = new MyReplyFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putInt("ut", userType);
            mFragment.setArguments(bundle);
            return mFragment;
        } else {
            Fragment mFragment = new DorroTorFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putInt("ut", userType);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // A recycled convertView is reused; a new tab view is inflated only when convertView
            // is null.
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // The label comes from the title at the tab's position, so a position beyond the array
        // would throw.
        textView.setText(titles[position]);
        return convertView;
    }
}
