/*
 * Shows each navigation entry's title and marks selected entries with a highlight color and a
 * visible icon. The entries and their count come from the inherited items list.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.video.base.BaseRecyclerAdapter;
import com.evdanix.video.bean.NavigatEntity;

public class ContentNavigtAdapter extends BaseRecyclerAdapter<NavigatEntity, MyViewHolder> {
    private Context context;

    public ContentNavigtAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void bindItem(MyViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // Both branches set the text color and the icon visibility, so a recycled holder never
        // keeps the selected look of an entry it showed before.
        if (items.get(position).isSelect()){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.navigat_title_sel_tv_color));
            holder.iconView.setVisibility(View.VISIBLE);
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.navigat_title_nor_tv_color));
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_view_contentnavigt_item,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
}
