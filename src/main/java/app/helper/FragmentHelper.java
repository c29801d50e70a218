/*
 * Asks a FragmentStatePagerAdapter for the item at a position and returns it as a Fragment, or
 * null when it is not one.
 */
package app.helper;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentHelper {
    public static Fragment getFragmentAt(FragmentStatePagerAdapter adapter, ViewGroup container, int position) {
        Object o = adapter.instantiateItem(container, position);
        return o == null ? null : o instanceof Fragment ? (Fragment) o : null;
    }
}
