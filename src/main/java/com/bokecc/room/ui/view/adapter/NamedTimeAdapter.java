/*
 * Lists ToggleState entries as time options. Each row shows getIndex formatted by TimeTextUtil and
 * shows a marker icon only on the entries flagged as selected. The selected state lives in the
 * items, so callers change it there and refresh the adapter.
 */
package com.bokecc.room.ui.view.adapter;

import app.model.ToggleState;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.ui.R;

import util.TimeTextUtil;

public class NamedTimeAdapter extends BaseRecycleAdapter<NamedTimeAdapter.NamedTimeViewHolder, ToggleState> {

    public NamedTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.named_time_item_layout;
    }

    @Override
    public NamedTimeViewHolder createViewHolder(View v, int viewType) {
        return new NamedTimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NamedTimeViewHolder heder, int position) {
        ToggleState item = items.get(position);
        heder.value.setText(TimeTextUtil.format(item.getIndex()));
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays in the same place
        // whether the row is selected or not.
        if(item.isSelected()){
            heder.icon.setVisibility(View.VISIBLE);
        }else{
            heder.icon.setVisibility(View.INVISIBLE);
        }
    }

    final class NamedTimeViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private ImageView icon;
        private TextView value;

        NamedTimeViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.id_named_time_item_icon);
            value = (TextView) view.findViewById(R.id.id_named_time_item_value);
        }
    }
}
