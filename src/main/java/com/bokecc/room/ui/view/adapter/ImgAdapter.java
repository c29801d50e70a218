package com.bokecc.room.ui.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.room.ui.R;
import com.bumptech.glide.b_2;
import com.bumptech.glide.h_2;

/**
 * Each item is an image URL loaded into its row.
 */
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
        // Every bind starts a fresh load into the reused ImageView.
        String url = items.get(position);
        ((h_2) b_2.u(context).q(url).i()).v0(holder.image);
    }

    final class ImgViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        ImageView image;

        ImgViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.id_doc_img);
        }
    }
}
