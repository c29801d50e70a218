package com.evdanix.cyleria.ui.mycertificate.bean;

/**
 * Told which item of a list was tapped: its position, the item, and a code for what was tapped
 * (the list's own code, e.g. which button of the row).
 */
public interface OnItemClickListener<T> {
    void OnItemClick(int position, T data, int type);
}
