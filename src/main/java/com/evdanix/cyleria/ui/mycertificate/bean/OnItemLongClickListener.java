package com.evdanix.cyleria.ui.mycertificate.bean;

/** Told of a long press on a list item: its position, its data and which kind of press it was. */
public interface OnItemLongClickListener<T> {
    void OnItemLongClick(int position, T data, int type);
}
