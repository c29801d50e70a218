package com.evdanix.duiba.kjb_lib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the "add" placeholder of the picture grid offers camera or gallery.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final SelPicFragment fragment;

    public GridItemClickListener(SelPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.picEntities.size() && TextUtils.isEmpty(fragment.picEntities.get(position).getPicPath())) {
            fragment.prepareStorage();
        }
    }
}
