/*
 * Fragment pager adapter that rebuilds pages instead of reusing them. Before the base adapter
 * instantiates a page, the fragment it tagged for that slot is removed synchronously. Because
 * getItemPosition reports every item as gone, notifyDataSetChanged recreates each page from the
 * fragments list.
 */
package com.evdanix.cet.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ForumlistPagerAdapter extends FragmentPagerAdapter {


    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    protected ForumlistPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        removeFragment(container, position);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Running pending transactions right away makes the removal take effect before
     * super.instantiateItem looks up the same tag, so that lookup does not return the old
     * fragment.
     */
    private void removeFragment(ViewGroup container, int position) {
        String name = fragmentNameFor(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment == null) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Calls the base class's private tag builder through reflection so that the tag matches the
     * one FragmentPagerAdapter assigned. On any failure it prints the stack trace and returns an
     * empty string.
     */
    private String fragmentNameFor(int containerId, int id) {
        try {
            Method fragmentNameFor = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
            fragmentNameFor.setAccessible(true);
            return (String) fragmentNameFor.invoke(this, containerId, id);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
