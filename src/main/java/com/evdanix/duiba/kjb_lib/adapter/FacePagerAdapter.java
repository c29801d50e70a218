package com.evdanix.duiba.kjb_lib.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdanix.duiba.kjb_lib.fragment.FaceFragment;

/**
 * The pages of the emoji picker: five FaceFragments (facePageIndex 0-4, one per radio button),
 * each reporting a chosen face to the given listener.
 */
public class FacePagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGES = 5;
    private final FaceFragment.OnFaceSelectedListener listener;

    public FacePagerAdapter(FragmentManager fm, FaceFragment.OnFaceSelectedListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        FaceFragment page = new FaceFragment();
        Bundle args = new Bundle();
        args.putInt("facePageIndex", position);
        page.setArguments(args);
        page.setListener(listener);
        return page;
    }

    @Override
    public int getCount() {
        return PAGES;
    }
}
