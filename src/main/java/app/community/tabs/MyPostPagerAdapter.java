/*
 * Three-tab pager for a user's own content. Every page is a new MyPostFragment that differs only
 * in its "type" argument, and every tab shows the title at the same index. The titles array sets
 * both the page count and the labels, so its order has to stay in step with the type numbers used
 * in getFragmentForPage.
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
import com.evdanix.community.ui.replay.mypost.view.MyPostFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MyPostPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles = {"我的提问", "我的同问", "我的帖子"};
    private Context context;
    private long uid;
    private int userType;

    public MyPostPagerAdapter(FragmentManager fm, Context context, long uid, int userType) {
        super(fm);
        this.context = context;
        this.uid = uid;
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Position 0 gets type 1 and position 1 gets type 2. Every branch adds the same "uid" and
        // "ut" arguments for the user.
        if (position == 0) {
            Fragment mFragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putLong("uid", uid);
            bundle.putInt("ut", userType);
            mFragment.setArguments(bundle);
            return mFragment;
        } else if (position == 1) {
            Fragment mFragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putLong("uid", uid);
            bundle.putInt("ut", userType);
            mFragment.setArguments(bundle);
            return mFragment;
        } else {
            // Any position other than 0 or 1 lands here with type 3, not just position 2.
            Fragment mFragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putLong("uid", uid);
            bundle.putInt("ut", userType);
            mFragment.setArguments(bundle);
            return mFragment;
        }
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Only a null convertView is inflated, and the layout's root must be a TextView for
            // the cast below to work.
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // The position indexes titles directly, so any position at or beyond titles.length would
        // throw ArrayIndexOutOfBoundsException.
        textView.setText(titles[position]);
        return convertView;
    }
}
