/*
 * Shows at most four function entries, each with an image loaded from its URL path and a title. A
 * divider follows each entry and is hidden after the last one shown.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ImageUtils;

import com.evdanix.video.base.BaseRecyclerAdapter;
import com.evdanix.video.bean.NavigatEntity;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunctionAdapter extends BaseRecyclerAdapter<NavigatEntity, FunctionAdapter.FunctionViewHolder> {
    private Context context;
    public FunctionAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // Caps the count at four. For example, six entries show positions 0 to 3, and two entries
        // show both.
        int size = items.size();
        if(size>4){
            return 4;
        }else {
            return size;
        }
    }



    @Override
    protected void bindItem(FunctionViewHolder holder, int position) {
        ImageUtils.showImageFromPath(context,holder.image,items.get(position).getImageUrl());
        holder.title.setText(items.get(position).getTitle());
        // Hides the divider on the last cell shown: position 3 when there are four or more
        // entries, otherwise the final entry. With six entries position 3 hides it, and with two
        // entries position 1 does. The VISIBLE branch resets recycled holders.
        if(position==3||position==items.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.video_item_functionmore,null);
        FunctionViewHolder functionViewHolder = new FunctionViewHolder(view);
        return functionViewHolder;
    }
    /**
     * Looks up the image, title and divider views once per inflated row, so binding does no
     * lookups.
     */
    class FunctionViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView image;
        TextView title;
        FrameLayout divider;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sv_functionitem);
            title = (TextView) itemView.findViewById(R.id.tv_function);
            divider = (FrameLayout) itemView.findViewById(R.id.fl_div);
        }
    }
}
