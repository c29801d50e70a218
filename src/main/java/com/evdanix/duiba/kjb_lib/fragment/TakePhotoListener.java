/*
 * Forwards the camera choice of the picture source sheet to the fragment's takePhoto; which sheet
 * item was tapped is not looked at.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog;

/**
 * "Take a picture" in the picture source sheet.
 */
public class TakePhotoListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final SelPicFragment fragment;

    public TakePhotoListener(SelPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int which) {
        fragment.takePhoto();
    }
}
