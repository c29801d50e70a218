/*
 * Supplies a tabbed pager with four fixed pages, each a fragment built for the current user ID,
 * plus the text tab that labels each page. The constructor builds all four fragments up front. The
 * tab count comes from the titles array, while page lookup indexes the fragments list, so the two
 * must stay the same length and in the same order.
 */
package collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bbs.luntan.utils.LunTanAppUtils;
import app.account.UserInfoUtils;

import com.evdanix.community.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class CollectPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Tab labels by position: titles[i] labels fragments.get(i), and the array length is the page
     * count returned by getCount.
     */
    private String[] titles = new String[]{"帖子", "活动", "辅材", "电台"};
    private Context context;
    List<Fragment> fragments = new ArrayList<>();
    public CollectPagerAdapter(FragmentManager fm, Context content) {
        super(fm);
        this.context = content;

        // Each fragment is created here with the user ID as read at construction time; the add
        // order must match the titles order.
        fragments.add(LunTanAppUtils.createCollectPostFragment(UserInfoUtils.getUserId2()));
        fragments.add(LunTanAppUtils.createCollectExerciseFragment(UserInfoUtils.getUserId2()));
        fragments.add(LunTanAppUtils.createCollectNewsFragment(UserInfoUtils.getUserId2()));
        fragments.add(LunTanAppUtils.createCollectRadioFragment(UserInfoUtils.getUserId2()));
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses a recycled tab view when one is given; the cast below requires the inflated
        // layout's root to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }
}
