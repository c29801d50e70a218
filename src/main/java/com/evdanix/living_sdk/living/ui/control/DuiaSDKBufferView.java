/*
 * Buffering overlay that inflates its layout into itself and keeps the TextView used as the PPT
 * background. When the view is detached, that TextView is hidden if still visible and the
 * reference is dropped.
 */
package com.evdanix.living_sdk.living.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.LivingResources;

public class DuiaSDKBufferView extends RelativeLayout {

    private Context context;
    private TextView living_ppt_bg;


    public DuiaSDKBufferView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(LivingResources.layout.duia_living_layout_bufferview, this);
        living_ppt_bg = (TextView) findViewById(LivingResources.id.living_ppt_bg);
    }

    /**
     * Inflates nothing, so living_ppt_bg stays null and the null check in onDetachedFromWindow
     * skips the hide step.
     */
    public DuiaSDKBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (living_ppt_bg != null && living_ppt_bg.getVisibility() == View.VISIBLE) {
            living_ppt_bg.setVisibility(View.GONE);
        }
        living_ppt_bg = null;
    }
}
