package com.evdanix.down.down.dialog;

/** The answer to one of the download module's yes/no tips. */
public interface OnOperatorListener {

    void onPositiveListener();

    void onNagetiveListener();
}
