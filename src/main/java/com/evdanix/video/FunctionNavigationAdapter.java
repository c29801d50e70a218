/*
 * Shows the first two or three navigation entries and chooses one of two row layouts by title.
 * Each row's image is loaded with a placeholder picked from the entry's content code.
 * getItemViewType tags rows whose title equals the checked string as type 1, and
 * onCreateViewHolder inflates the tucao layout for that type and the navigation layout otherwise.
 * bindItem then casts the holder to match. Entries whose content equals the online-service or
 * feedback constant get no image.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ImageUtils;
import app.util2.VideoManager;

import com.evdanix.video.base.BaseRecyclerAdapter;
import com.evdanix.video.bean.NavigatEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import config.ApiConfig;

public class FunctionNavigationAdapter extends BaseRecyclerAdapter<NavigatEntity, RecyclerView.ViewHolder> {
    private Context context;
    public FunctionNavigationAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Content equal to either ApiConfig constant skips all image loading for that row.
        if(!items.get(position).getContent().equals(ApiConfig.CONTENT_ONLINE_SERVICE)&&!items.get(position).getContent().equals(ApiConfig.CONTENT_FEEDBACK)){
            // The instanceof test follows the type chosen in getItemViewType, so the cast in each
            // branch matches the holder that was inflated.
            if(holder instanceof FunctionTucaoViewHolder) {
                ImageUtils.showImage(context,
                        ((FunctionTucaoViewHolder)holder).image,
                        ImageUtils.buildImageUri(items.get(position).getImageUrl()),
                        ((FunctionTucaoViewHolder)holder).image.getWidth(),
                        ((FunctionTucaoViewHolder)holder).image.getHeight(),
                        context.getResources().getDrawable(R.drawable.sple_6_3x),
                        context.getResources().getDrawable(R.drawable.sple_6_3x),false,0,0,0);
            }else {
                // Content codes "106" and "107" each get their own placeholder and error drawable,
                // with the remaining flags and zeros passed unchanged. Every other code loads its
                // URI string through showImageFromPath with no placeholder chosen here.
                if(items.get(position).getContent().equals("106")){
                    ImageUtils.showImage(context,
                            ((FunctionNavigationViewHolder)holder).image,
                            ImageUtils.buildImageUri(items.get(position).getImageUrl()),
                            ((FunctionNavigationViewHolder)holder).image.getWidth(),
                            ((FunctionNavigationViewHolder)holder).image.getHeight(),
                            context.getResources().getDrawable(R.drawable.sple_1_3x),
                            context.getResources().getDrawable(R.drawable.sple_1_3x),false,0,0,0);
                }else if(items.get(position).getContent().equals("107")){
                    ImageUtils.showImage(context,
                            ((FunctionNavigationViewHolder)holder).image,
                            ImageUtils.buildImageUri(items.get(position).getImageUrl()),
                            ((FunctionNavigationViewHolder)holder).image.getWidth(),
                            ((FunctionNavigationViewHolder)holder).image.getHeight(),
                            context.getResources().getDrawable(R.drawable.sple_3_3x),
                            context.getResources().getDrawable(R.drawable.sple_3_3x),false,0,0,0);
                }else {
                    ImageUtils.showImageFromPath(context,((FunctionNavigationViewHolder)holder).image,ImageUtils.buildImageUri(items.get(position).getImageUrl()).toString());

                }
            }
        }
    }


    @Override
    public int getItemCount() {
        int size = items.size();
        // The cap depends on the app type from VideoManager: two rows when it equals 24, three
        // otherwise. For example, five entries show two or three rows, and one entry shows one row
        // either way.
        if(VideoManager.getInstance().getVideoAppType()==24){
           if( size>2 ){
               size=2;
           }
        }else {
            if( size>3 ){
                size=3;
            }
        }
        return size;
    }
    @Override
    public int getItemViewType(int position) {
        // Matches the title exactly. Any other title, even one with extra spaces, gets type 0.
        if(items.get(position).getTitle().equals("吐槽")){
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 0 falls through to the tucao layout, and getItemViewType only ever
        // returns 0 or 1.
        if(viewType==0){
            View view= LayoutInflater.from(context).inflate(R.layout.video_item_functionnavigation,null);
            holder = new FunctionNavigationViewHolder(view);

        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.video_item_functiontucao,null);
            holder = new FunctionTucaoViewHolder(view);
        }
        return holder;

    }
    /**
     * Both holders look up sv_function, so each row layout has to define a view with that id.
     */
    class FunctionTucaoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public FunctionTucaoViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sv_function);
        }
    }
    class FunctionNavigationViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView image;

        public FunctionNavigationViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sv_function);

        }
    }
}
