/*
 * Keeps one navigation list item's title text and icon views, looked up once in the constructor so
 * binding code can reuse them.
 */
package com.evdanix.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    ImageView iconView;

    public MyViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_navigat_title);
        iconView = (ImageView) itemView.findViewById(R.id.iv_navigat_huayiao);

    }



}
