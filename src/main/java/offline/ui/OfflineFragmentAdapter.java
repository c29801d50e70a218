/*
 * Supplies the offline cache pager. It creates each page fragment by matching the tab title
 * against the localized finished and caching strings, and shows the titles as tab views. Pages and
 * tabs are both indexed by position into the titles array.
 */
package offline.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.CacheingFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.helper.StringUtils2;

public class OfflineFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;

    public OfflineFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Bundle primaryRoleBundle;
        Fragment primaryRoleFragment;
        // The comparison uses the current string resources, so titles must come from the same
        // resources; a title matching neither yields null. Each call creates a new fragment.
        if (titles[position].equals(StringUtils2.getString(R.string.offline_cache_finish))) {
            primaryRoleFragment = new DownloadedFragment();
            primaryRoleBundle = new Bundle();
            // The finished-downloads fragment receives an empty argument bundle; the caching
            // fragment gets none.
            primaryRoleFragment.setArguments(primaryRoleBundle);
            return primaryRoleFragment;
        } else if (titles[position].equals(StringUtils2.getString(R.string.offline_cache_caching))) {
            primaryRoleFragment = new CacheingFragment();

            return primaryRoleFragment;
        } else {
            return null;
        }
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflated with the application context. The layout root must be a TextView, as the
            // cast below requires.
            convertView = LayoutInflater.from(AppContextHolder.getContext())
                    .inflate(R.layout.offline_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }
}
