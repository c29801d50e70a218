/*
 * Binds Img items as image tiles. An item whose display name is the text "null" becomes an add
 * tile that uses the listener given to the constructor. Every other item shows its image from a
 * web or file URI together with a delete icon. Tapping the delete icon builds an ImageClickEvent
 * from the item and hands it to EventBusHelper. The items list comes from BaseRecyclerAdapter.
 */
package com.evdanix.community.ui.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.FrescoUtils;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import event.ImageClickEvent;

/**
 * 添加图片的条目的适配器
 */
public class PostImageAdapter extends BaseRecyclerAdapter<Img, PostImageAdapter.PostImageHolder> {
    private Context context;
    private ClickListener clickListener2;

    public PostImageAdapter(Context context, ClickListener clickListener2) {
        super(context);
        this.context = context;
        this.clickListener2 = clickListener2;
    }

    //绑定数据
    @Override
    protected void onBindItem(PostImageHolder holder, final int position) {
        // The literal text "null" marks the add tile: it hides the delete icon, shows the fixed
        // add drawable and routes image taps to clickListener2.
        if (items.get(position).getDisplayName().equals("null")) {
            holder.deleteImage.setVisibility(View.GONE);
            BindingClickHelper.bindClick(holder.image, clickListener2);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.community_addimage);
        } else {
            holder.deleteImage.setVisibility(View.VISIBLE);
            // Any path starting with "http", which includes https, is loaded as a parsed URI;
            // anything else is treated as a local file path.
            if (items.get(position).getPath().startsWith("http")) {
                FrescoUtils.loadImageSimple(context, holder.image, FrescoUtils.parseUri(items.get(position).getPath()));
            } else {
                FrescoUtils.loadImageSimple(context, holder.image, FrescoUtils.fileUri(items.get(position).getPath()));
            }
            holder.image.setVisibility(View.VISIBLE);
            // Real images pass null instead of clickListener2, since only the add tile's image is
            // meant to react to taps.
            BindingClickHelper.bindClick(holder.image, null);
            BindingClickHelper.bindClick(holder.deleteImage, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //删除图片
                    ImageClickEvent imageClickEvent = new ImageClickEvent();
                    // The event position is one more than the adapter position, so the first tile
                    // sends 1. The position is captured when the holder is bound.
                    imageClickEvent.setPosition(position + 1);
                    imageClickEvent.setDisplayName(items.get(position).getDisplayName());
                    imageClickEvent.setPath(items.get(position).getPath());
                    // The built event is passed straight to EventBusHelper.unregister.
                    EventBusHelper.unregister(imageClickEvent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    //创建holder
    @Override
    public PostImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostImageHolder(inflate2(R.layout.community_item_postimage));
    }

    //holder
    public class PostImageHolder extends RecyclerView.ViewHolder {
        //添加图片
        public SimpleDraweeView image;
        //删除图片
        public SimpleDraweeView deleteImage;

        /**
         * Both views are looked up once per holder, so onBindItem only sets their content and
         * visibility.
         */
        public PostImageHolder(View itemView) {
            super(itemView);
            //添加图片
            image = (SimpleDraweeView) itemView.findViewById(R.id.sv_addimage);
            //删除图标
            deleteImage = (SimpleDraweeView) itemView.findViewById(R.id.sv_deleteimage);
        }
    }
}
