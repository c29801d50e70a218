/*
 * Feeds the add-to-cache pager two text tabs and one VideoPdfCacheFragment per tab. Each page is
 * told the screen's download type and, by its index, whether it lists videos or courseware.
 */
package pager;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cyleria.ui.addofflinecache.view.VideoPdfCacheFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * The two tabs of the add-to-cache screen: lesson videos (index 0) and their courseware PDFs
 * (index 1), each a VideoPdfCacheFragment of the screen's download type.
 */
public class VideoPdfPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TITLES = {"视频", "课件"};
    private final Context context;
    /**
     * Passed unchanged to every page, so both tabs share the same download type.
     */
    private final int downType;

    public VideoPdfPagerAdapter(FragmentManager fragmentManager, Context context, int downType) {
        super(fragmentManager);
        this.context = context;
        this.downType = downType;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled TextView is reused; gravity and the 14dp text size are set again on each
        // call, so reused and new tabs look alike.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tab.setText(TITLES[position]);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment on each call; it learns its content only from the index and downType
        // arguments.
        VideoPdfCacheFragment fragment = new VideoPdfCacheFragment();
        Bundle args = new Bundle();
        args.putInt("downType", downType);
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }
}
