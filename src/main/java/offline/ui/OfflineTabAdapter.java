/*
 * Feeds a pager from caller-supplied title and fragment pairs. Each pair's first value labels the
 * tab and its second value is the page. The fragments are returned as given rather than created
 * here, so the same instance serves a position each time it is requested.
 */
package offline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duia_offline.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class OfflineTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<Pair<String, Fragment>> pages;

    private Context context;

    public OfflineTabAdapter(Context context, FragmentManager fm, List<Pair<String, Fragment>> pages) {
        super(fm);
        this.context = context;
        this.pages = pages;

    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return pages.get(position).second;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The tab layout's root is cast to TextView below, so it must be one.
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_view_tab_top, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(pages.get(position).first);
        return convertView;
    }
}
