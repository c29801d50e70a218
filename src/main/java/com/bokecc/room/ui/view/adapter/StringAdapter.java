/*
 * Shows plain strings in a single-choice list where the chosen row's text takes a colour the
 * caller supplies. All other rows use colorPrimary. selectItem stores the position and colour and
 * redraws the whole list.
 */
package com.bokecc.room.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bokecc.room.ui.R;

public class StringAdapter extends BaseRecycleAdapter<StringAdapter.StringViewHolder, String> {

    public StringAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.choose_item_layout_ui;
    }

    @Override
    public StringViewHolder createViewHolder(View v, int viewType) {
        return new StringViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StringViewHolder hold, int position) {
        // The private selectedPosition starts at -1, so until selectItem is called every row gets
        // the default colour.
        if(selectedPosition == position){
            hold.tipView.setTextColor(selectedColor);
        }else{
            hold.tipView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        hold.tipView.setText(items.get(position));
    }




    final class StringViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private TextView tipView;

        StringViewHolder(View view) {
            super(view);
            tipView = (TextView) view.findViewById(R.id.id_choose_tip);
        }
    }

    // 记录单选高亮颜色
    private int selectedColor;
    // 记录单选高亮位置
    private int selectedPosition = -1;

    // 用来单选高亮
    public void selectItem(int position, int color) {
        // Out-of-range positions are ignored and leave the current highlight and colour as they
        // are.
        if (position >= 0 && position < items.size()) {
            selectedPosition = position;
            this.selectedColor = color;
            notifyDataSetChanged();
        }
    }
}
