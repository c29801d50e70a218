/*
 * Pager adapter with a single page, a CollectFragment for the given user. Its tab is inflated from
 * the shared top-tab layout and given an empty label. The user id and user type reach the fragment
 * as Bundle arguments keyed "uid" and "ut". A new fragment and a new Bundle are built on each
 * call.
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
import com.evdanix.community.ui.replay.collect.view.CollectFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class CollectPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private long uid;
    private int userType;

    public CollectPagerAdapter(FragmentManager fm, Context context, long uid, int userType) {
        super(fm);
        this.context = context;
        this.uid = uid;
        this.userType = userType;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        Fragment mFragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putInt("ut", userType);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Only a null convertView is inflated; a recycled one is reused as it is.
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        }
        // The cast needs the tab layout's root view to be a TextView, or it throws
        // ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }

    @Override
    public int getCount() {
        // A fixed count of 1 means position is always 0, so the position arguments are not read.
        return 1;
    }
}
