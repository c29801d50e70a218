/*
 * Finds the fragment a FragmentPagerAdapter attached for a pager position by rebuilding its tag,
 * e.g. "android:switcher:<pager id>:1" for position 1; it returns null if none is attached.
 */
package app.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    public static Fragment findViewPagerFragment(FragmentManager fm, ViewGroup viewPager, int position) {
        return fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ':' + position);
    }
}
