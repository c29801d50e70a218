/*
 * Shows a grid or list of images from a list of URL strings. Each row is one ImageView that Glide
 * fills with a center-cropped image for that row's URL.
 */
package com.bokecc.room.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.room.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImgAdapter extends BaseRecycleAdapter<ImgAdapter.ImgViewHolder, String> {

    public ImgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.doc_img_layout;
    }

    @Override
    public ImgViewHolder createViewHolder(View v, int viewType) {
        return new ImgViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        // Reads the protected list directly; it relies on setDatas or add having filled it.
        String url = items.get(position);
        ((RequestBuilder) Glide.with(context).load(url).centerCrop()).into(holder.image);
    }

    final class ImgViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        ImageView image;

        ImgViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.id_doc_img);
        }
    }
}
