/*
 * Shows strings with a check icon beside the row at SelectAdapter's selectedPosition. Calling
 * setSelectedPosition moves the icon, since it redraws all rows.
 */
package com.bokecc.room.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.ui.R;

public class StringSelectAdapter extends SelectAdapter<StringSelectAdapter.StringSelectViewHolder, String> {

    public StringSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.lianmai_item_layout_ui;
    }

    @Override
    public StringSelectViewHolder createViewHolder(View v, int viewType) {
        return new StringSelectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StringSelectViewHolder hold, int position) {
        hold.text.setText(items.get(position));
        // selectedPosition starts at 0, so the first row shows the icon until another position is
        // set. GONE removes the icon's space on rows that are not selected.
        if(position == selectedPosition){
            hold.icon.setVisibility(View.VISIBLE);
            hold.icon.setImageResource(R.mipmap.choose_icon);
        }else{
            hold.icon.setVisibility(View.GONE);
        }
    }

    static class StringSelectViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private TextView text;
        private ImageView icon;
        StringSelectViewHolder(View v) {
            super(v);
            text = (TextView)v.findViewById(R.id.id_lianmai_type);
            icon = (ImageView) v.findViewById(R.id.id_choose_icon);
        }
    }
}
