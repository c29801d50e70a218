package com.evdanix.duiba.kjb_lib.fragment;

import android.text.TextUtils;
import android.view.View;

import com.evdanix.duiba.luntan.sendtopic.entity.SendPicEntity;

/**
 * The remove button of a chosen picture: drops it from the grid; the "add" placeholder comes back
 * at the end.
 */
public class RemovePicListener implements View.OnClickListener {
    private final SelPicFragment fragment;
    private final int position;

    public RemovePicListener(SelPicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < 0 || position >= fragment.picEntities.size()) return;
        fragment.picEntities.remove(position);
        if (!fragment.picEntities.isEmpty()) {
            SendPicEntity last = fragment.picEntities.get(fragment.picEntities.size() - 1);
            if (TextUtils.isEmpty(last.getPicPath())) fragment.picEntities.remove(fragment.picEntities.size() - 1);
        }
        fragment.addPlaceholder();
    }
}
