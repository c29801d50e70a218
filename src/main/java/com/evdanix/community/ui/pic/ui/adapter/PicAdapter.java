/*
 * A pager adapter that keeps its own copy of the image list and creates a fresh PicFragment for
 * each position on request. As a FragmentStatePagerAdapter, it lets offscreen fragments be
 * destroyed and keeps only their saved state.
 */
package com.evdanix.community.ui.pic.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.PicFragment;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Img> images;

    public PicAdapter(FragmentManager fm) {
        super(fm);
        images = new ArrayList<Img>();
    }

    /**
     * The list is copied without notifying the pager, so it should be set before the adapter is
     * attached, as PicActivity does.
     */
    public void setImages(List<Img> list) {
        images.clear();
        images.addAll(list);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PicFragment.newInstance(images.get(position));
    }

}
