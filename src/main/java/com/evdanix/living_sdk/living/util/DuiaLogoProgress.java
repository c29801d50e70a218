/*
 * A RelativeLayout that, on creation, inflates a loading layout into itself and starts its image's
 * frame animation, so the spinner runs as soon as the view exists.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.living_sdk.R;


public class DuiaLogoProgress extends RelativeLayout {

    public DuiaLogoProgress(Context context) {
        super(context);
        init(context);
    }

    public DuiaLogoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaLogoProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; with a null parent,
        // the inflated root's layout_* attributes are ignored.
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.duiaapp_logo_progress_item, null);
        addView(inflate);

        // The lookup works only after addView; the cast below needs an AnimationDrawable, or it
        // throws ClassCastException.
        ImageView imageView = (ImageView) findViewById(R.id.myloading_image_id);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
    }
}
