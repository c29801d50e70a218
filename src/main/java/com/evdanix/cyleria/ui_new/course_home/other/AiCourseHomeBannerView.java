/*
 * Supplies a base banner with everything it needs to show image pages: a fixed page scale, an
 * autoplay interval read from online config, a shared page indicator, and one Fresco image view
 * per position. The indicator is built once in the constructor and centred inside a full-width
 * wrapper. That same wrapper is returned every time the base asks for an indicator, and its dot
 * count is re-synced from the inherited `list` on each request. `setCurrentIndicator` is the
 * single path by which the base moves the highlighted dot.
 */
package com.evdanix.cyleria.ui_new.course_home.other;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.config.OnlineConfigManager;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.SquareFlowIndicator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import utils.ImageUrlHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {

    /**
     * Returned as is by getPageScale.
     */
    private static final float PAGE_SCALE = 0.4096F;
    private Context mContext;
    private RelativeLayout mIndicatorLayout;
    private SquareFlowIndicator indicator;

    public AiCourseHomeBannerView(Context context) {
        this(context, null, 0);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Built once here and returned by every onCreateIndicator call, so the indicator is never
        // recreated when the list changes.
        mIndicatorLayout = new RelativeLayout(context);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.addView(indicator, params);
    }


    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }

    @Override
    public long getInterval() {
        // The config value is read as whole seconds and converted to milliseconds, e.g. "5" gives
        // 5000. A null or non-numeric value makes Integer.valueOf throw, which falls back to 4000.
        // A value of "0" yields 0, which the return line also maps to 4000.
        String bannerInterval = OnlineConfigManager.getInstance().getConfigValue(getContext(), "banner_3.0_runtime");
        int runtime = 0;
        try {
            runtime = Integer.valueOf(bannerInterval) * 1000;
        } catch (Exception e) {
            Log.d("LG", "轮播图的展示时间格式不正确" + bannerInterval);
            runtime = 4000;
        }
        Log.d("LG", "banner的在线时间是" + runtime + "----" + bannerInterval);
        return runtime == 0 ? 4000 : runtime;
    }

    @Override
    public View onCreateIndicator() {
        // The previous count is kept so a relayout is forced only when the number of pages
        // actually changed. The highlighted dot is then re-synced to the base's real current item.
        int oldCount = indicator.getCount();
        indicator.setCount(list.size());
        if (oldCount != list.size()) {
            indicator.forceLayout();
        }
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }

    @Override
    public View onCreateItemView(int position) {
        SimpleDraweeView imageView = null;

        // A position past the end of the list, or a null list, skips all setup and returns null.
        if (list != null && list.size() - 1 >= position) {
            imageView = new SimpleDraweeView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //触发imageView的绘制测量,getWidth=0
            imageView.measure(0, 0);
            ImageRequest imageRequest = null;
            // If building the URL or the request throws, imageRequest stays null and the
            // controller below is built without a request.
            try {
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(ImageUrlHelper.toImageUrl(list.get(position).getImage())))
                        .setResizeOptions(new ResizeOptions(imageView.getWidth(), imageView.getHeight()))
                        .build();
            } catch (Exception e) {

            }


            // The default ad drawable is used both while loading and on failure, stretched with
            // FIT_XY to fill the page.
            imageView.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                    .setRoundingParams(null)
                    .setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad), null)
                    .setFailureImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad), null)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).build());
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(imageRequest)
                    .build());
            // The image is then set again through the helper. It uses the entity's URL when the
            // entity is not empty, or the local default drawable when it is.
            if (!list.get(position).isEmpty()) {
                FrescoImageHelper.setImage(imageView, ImageUrlHelper.toImageUrl(list.get(position).getImage()));
            } else {
                FrescoImageHelper.setImage(imageView, R.drawable.tc_v4_3_def_ad);
            }
        }
        return imageView;
    }

    @Override
    public void setCurrentIndicator(int position) {
        indicator.setCurrentIndex(position);
    }
}
