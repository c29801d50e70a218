package pager;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.ui.tormevel.view.ChapterFragmentNew;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * One tab and one page per chapter of a class: the tab is the chapter's name (a TextView, the
 * callers set its typeface), the page a ChapterFragmentNew with the chapter, its position, the
 * learn parameters and the page type (1 lessons, 2 homework). The list is the caller's own and
 * may grow; notifyDataSetChanged then adds the new pages.
 */
public class ChapterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final List<ChapterBean> chapters;
    private final LearnParamBean learnParam;
    private final int type;

    public ChapterPagerAdapter(FragmentManager fragmentManager, List<ChapterBean> chapters, LearnParamBean learnParam, int type) {
        super(fragmentManager);
        this.chapters = chapters;
        this.learnParam = learnParam;
        this.type = type;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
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
        tab.setText(chapters.get(position).getChapterName());
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        ChapterFragmentNew fragment = new ChapterFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapter", chapters.get(position));
        bundle.putInt("position", position);
        bundle.putSerializable("learnParamBean", learnParam);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
