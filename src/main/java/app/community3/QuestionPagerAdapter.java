/*
 * Pager adapter for two question tabs, pending and answered: each page is a new
 * AllQuestionFragment filtered by teacher and book, and each tab header is a text view labelled
 * from titles.
 */
package app.community3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.community.ui.allquestion.view.AllQuestionFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class QuestionPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private int teacherId;
    private int bookId;
    /**
     * The array length sets the page count, and its order must match getFragmentForPage, where
     * index 0 gets s=0 and any other index gets s=1.
     */
    private String[] titles = new String[]{"待回答","已回答"};
    private Context context;

    public QuestionPagerAdapter(FragmentManager fm,Context context,int teacherId,int bookId) {
        super(fm);
        this.context = context;
        this.teacherId = teacherId;
        this.bookId = bookId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = new AllQuestionFragment();
        Bundle bundle = new Bundle();
        // The int teacherId is stored as a long under "teid", so the fragment has to read it with
        // getLong.
        bundle.putLong("teid", teacherId);
        if (position == 0) {
            int s = 0;
            bundle.putInt("s", s);
        } else {
            int s = 1;
            bundle.putInt("s", s);
        }
        bundle.putInt("bid", bookId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The tab layout is inflated only when no recycled view is passed in, and its root
            // must be a TextView for the cast below.
            convertView = LayoutInflater.from(context).inflate(R.layout.community_ai_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }
}
