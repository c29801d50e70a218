/*
 * Supplies the pages and dot indicator for the BaseBanner it extends. onCreateItemView makes one
 * full-size picture view for an entry of the inherited list, and onCreateIndicator refills a
 * single dots layout with one dot per entry, then colours them through setCurrentIndicator.
 * getPageScale returns the height ratio that screenState selects, and reSetScreenState switches
 * it.
 */
package com.evdanix.cyleria.ui.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import utils.ImageUrlHelper;

/**
 * The class list's ad banner: one picture page per banner (the default ad picture for one
 * without a picture) and a row of dots under them, the current one filled.
 */
public class TormeVelListBannerView extends BaseBanner<BannerEntity> {
    private static final float PAGE_SCALE = 0.32f;
    /** Large and wide screens show a lower banner. */
    private static final float PAGE_SCALE_LARGE = 0.2f;
    private LinearLayout dots;
    /**
     * Set by reSetScreenState; any value other than 1 gives the normal scale.
     */
    private int screenState;

    public TormeVelListBannerView(Context context) {
        this(context, null, 0);
    }

    public TormeVelListBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TormeVelListBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 1: the large/wide-screen banner row, 0: the normal one. */
    public void reSetScreenState(int screenState) {
        this.screenState = screenState;
        // Asks for a new layout pass once the scale has changed.
        requestLayout();
    }

    @Override
    public float getPageScale() {
        return screenState == 1 ? PAGE_SCALE_LARGE : PAGE_SCALE;
    }

    @Override
    public View onCreateItemView(int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BannerEntity banner = list.get(position);
        // A null entry, or one that reports itself empty, gets the bundled default picture instead
        // of a url.
        if (banner == null || banner.isEmpty()) {
            FrescoImageHelper.setImage(imageView, R.drawable.tc_v4_3_def_ad);
        } else {
            FrescoImageHelper.setImage(imageView, ImageUrlHelper.toImageUrl(banner.getImage()));
        }
        return imageView;
    }

    @Override
    public View onCreateIndicator() {
        // The layout is created once; later calls reuse it and only replace its children.
        if (dots == null) {
            dots = new LinearLayout(getContext());
            dots.setGravity(Gravity.CENTER);
        }
        dots.removeAllViews();
        // 6 dp in pixels: at density 3.0 each dot is 18 px, with 9 px side margins and 18 px above
        // and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
        // Colours the fresh dots at once, so the current page is filled before any page change.
        setCurrentIndicator(getRealCurrentItem());
        return dots;
    }

    @Override
    public void setCurrentIndicator(int position) {
        // Before any indicator has been built there are no dots to colour.
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot gets a new oval: the current position is opaque white and the rest are
            // white at 0x80 alpha. A position outside the dot count leaves every dot at that lower
            // alpha.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }
}
