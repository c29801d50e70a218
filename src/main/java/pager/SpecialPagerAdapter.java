package pager;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.ui_new.course.view.special.SpecialCourseFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * The tabs of a special class (SpecialActivity): one tab, the course, whose page is a
 * SpecialCourseFragment (it reads the class from the activity's intent). The tab is a TextView
 * (the activity sets its typeface); the loaded chapters are handed on to the page.
 */
public class SpecialPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TABS = {"课程"};
    private final SpecialCourseFragment[] fragments = new SpecialCourseFragment[TABS.length];

    public SpecialPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView tab = convertView instanceof TextView ? (TextView) convertView : null;
        if (tab == null) {
            tab = new TextView(container.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, container.getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
        }
        tab.setText(TABS[position]);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return getFragment(position);
    }

    /** The page at the position (made on first use). */
    public SpecialCourseFragment getFragment(int position) {
        if (fragments[position] == null) {
            fragments[position] = new SpecialCourseFragment();
        }
        return fragments[position];
    }

    /** The class's chapters and the chapter list state (0 content, 1 loading, 2 empty, 3 no network). */
    public void setChapters(List<ChapterBean> chapters, int state) {
        for (SpecialCourseFragment fragment : fragments) {
            if (fragment != null) {
                fragment.onChaptersLoaded(chapters, state);
            }
        }
    }
}
