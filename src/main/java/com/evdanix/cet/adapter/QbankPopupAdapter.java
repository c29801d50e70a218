/*
 * Shows the entries of a caller-owned list, one reused row each, with the entry's description and
 * its selected flag.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.QbankPopuWindowEntity;

import java.util.List;

/**
 * Rows of a question-bank filter popup: each entry's label, the chosen one marked selected.
 */
public class QbankPopupAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so changes to it show only after the adapter
     * is notified.
     */
    private final List<QbankPopuWindowEntity> datas;

    public QbankPopupAdapter(Context context, List<QbankPopuWindowEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public QbankPopuWindowEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qbank_popup, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_qbank_popup_des);
        QbankPopuWindowEntity entity = datas.get(position);
        textView.setText(entity.getDes());
        // The flag is set on every call, true as well as false, because a recycled row may still
        // carry the selected state of the entry it showed before.
        textView.setSelected(entity.isIsselected());
        return convertView;
    }
}
