/*
 * Loading indicator that inflates loading_layout into itself and plays a frame animation on its
 * image. show sets the animation as the image's background and starts it, hide stops it and hides
 * the view, and releaseAnimation hands the image to ImageReleaseUtils.
 */
package com.evdanix.cet4.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.cet4.R;
import com.evdanix.cet4.util.ImageReleaseUtils;

public class LoadingView extends LinearLayout {
    private Context context;
    private ImageView imageView;
    private AnimationDrawable animation;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate
                (R.layout.loading_layout, this);
        imageView = (ImageView) findViewById(R.id.loading_imgv);
    }

    public void show() {
        try {
            // The background is set again on each show, so the animation started is the image's
            // current background. Any failure, such as the cast, is only printed, and the view
            // keeps its previous visibility.
            imageView.setBackgroundResource(R.drawable.loading_anim);
            animation = (AnimationDrawable) imageView.getBackground();
            animation.start();
            setVisibility(VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * animation is assigned only by a successful show(), so it may still be null here.
     */
    public void hide() {
        if (animation != null) {
            animation.stop();
        }
        setVisibility(GONE);
    }

    public void releaseAnimation(){
        ImageReleaseUtils.release(imageView);
    }
}
