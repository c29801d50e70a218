/*
 * Forwards the gallery choice of the picture source sheet to the fragment; the tapped item's index
 * is not looked at, so only where the listener is attached matters.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog;

/**
 * "Choose from the gallery" in the picture source sheet.
 */
public class PickFromGalleryListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final SelPicFragment fragment;

    public PickFromGalleryListener(SelPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int which) {
        fragment.launchGalleryPicker();
    }
}
