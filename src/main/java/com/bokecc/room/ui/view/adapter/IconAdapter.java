/*
 * Shows StatusResult items as a row with an icon and a caption. The caption comes from getMessage,
 * and Glide loads the icon from whatever getCode returns. Rows come from the base class's item
 * list, read through getDatas.
 */
package com.bokecc.room.ui.view.adapter;

import app.model.StatusResult;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.ui.R;
import com.bumptech.glide.Glide;

public class IconAdapter extends BaseRecycleAdapter<IconAdapter.IconViewHolder, StatusResult> {

    public IconAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_icon_layout_ui;
    }

    @Override
    public IconViewHolder createViewHolder(View v, int viewType) {
        return new IconViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IconViewHolder hold, int position) {
        StatusResult item = getDatas().get(position);
        hold.description.setText(item.getMessage());
        // Glide chooses how to load the icon from the type of value getCode returns; the load is
        // tied to the adapter's context.
        Glide.with(context).load(item.getCode()).into(hold.icon);
    }

    final class IconViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private ImageView icon;
        private TextView description;

        IconViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.id_icon_src);
            description = (TextView) view.findViewById(R.id.id_icon_des);
        }
    }
}
