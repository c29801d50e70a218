/*
 * Shows animated guide overlays on the live screen through NewbieGuide. Each is a single
 * lv_layout_guide page with its own frame animation and a show count of 1. showDoubleClickView is
 * the entry point: it shows the double-click hint and, once that is dismissed or already flagged
 * as shown, chains into the score or course slide hint. Every guide places its animation with a
 * top margin derived from the screen width in its inflate callback, and
 * tryRecycleAnimationDrawable lets callers release a running animation.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.NewbieGuide;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;
import duia.living.sdk.core.guide.listener.OnPageChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

import app.helper.StringUtils2;

/**
 * 引导图帮助类
 */
public class GuideHelper {
/**
 * funtion is matched by substring, and the score check comes first: a value containing score leads
 * to the mark slide guide, one containing only course leads to the course slide guide, and
 * anything else shows no follow-up.
 */
public void showDoubleClickView(final View v_guidview, final Activity mActivity, final View highLightView,
                                final String funtion) {
    // When the double-click guide is flagged as already shown, its page is skipped and the
    // follow-up guide is shown at once.
    if (livingSharePreHelper.getIsShowDoubleClickGuide()) {
        if (funtion.contains("score")) {
            showMarkLeftSlide(v_guidview, mActivity);
        } else if (funtion.contains("course")) {
            showCourseLeftSlide(v_guidview, mActivity);
        }
    } else {
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guide")
                .setShowCounts(1)//控制次数
                .anchor(v_guidview)
                .setOnPageChangedListener(new OnPageChangedListener() {//下面是针对此Controller的listener
                    @Override
                    public void onPageChanged(int page) {
                    }
                }).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {

            }

            @Override
            public void onRemoved(Controller controller) {
                // The flag is set on removal, so later calls skip straight to the follow-up, and
                // this time the follow-up starts right after this overlay goes away.
                livingSharePreHelper.setIsShowDoubleClickGuide(true);
                if (funtion.contains("score")) {
                    showMarkLeftSlide(v_guidview, mActivity);
                } else if (funtion.contains("course")) {
                    showCourseLeftSlide(v_guidview, mActivity);
                }
            }
        }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int i) {

            }
        }).addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.lv_layout_guide).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
                // mScale/16 of the screen width is the height of a screen-wide box with a 16:10
                // ratio, or 16:9 for skuID 775.
                int mScale = 10;
                if (LVDataTransfer.getInstance().getLvData().skuID == 775) {
                    mScale = 9;
                }
                // The cast requires the drawable resource to be an animation list; start runs its
                // frames as the ImageView background.
                AnimationDrawable mDraable = (AnimationDrawable) AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_click);
                ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                iv_guide_anim.setBackground(mDraable);
                mDraable.start();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                int screenWidth = StringUtils2.getScreenWidth();
                // The arithmetic is integer: at a 1080px width the offset is 675 for scale 10 or
                // 607 for scale 9 (607.5 truncated before ceil), and a 300px highlight adds 200,
                // giving 875 or 807.
                layoutParams.topMargin = (int) Math.ceil(screenWidth * mScale / 16) + highLightView.getHeight() * 2 / 3;
                layoutParams.leftMargin = 20;
                iv_guide_anim.setLayoutParams(layoutParams);
                view.findViewById(R.id.iv_guide_top).setVisibility(View.VISIBLE);
            }
        })).show();
    }

}

    /**
     * 所有图片滑动提示
     */
    public void showMarkLeftSlide(final View v_guidview, final Activity mActivity) {
        // Same page as the double-click guide but with the mark animation, centered horizontally
        // 90dp below the width-based offset, with the top image shown.
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guide" + "markLeftSlide")
                .setShowCounts(1)//控制次数
                .anchor(v_guidview)
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.lv_layout_guide).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        int mScale = 10;
                        if (LVDataTransfer.getInstance().getLvData().skuID == 775) {
                            mScale = 9;
                        }
                        AnimationDrawable mDraable = (AnimationDrawable) AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_mark);
                        ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                        iv_guide_anim.setBackground(mDraable);
                        mDraable.start();

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                        int screenWidth = StringUtils2.getScreenWidth();
                        // At a 1080px width and scale 10 this is 675 plus the pixel value of 90dp.
                        layoutParams.topMargin = (int) Math.ceil(screenWidth * mScale / 16 + StringUtils2.dpToPx(90));
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        iv_guide_anim.setLayoutParams(layoutParams);
                        view.findViewById(R.id.iv_guide_top).setVisibility(View.VISIBLE);
                    }
                }))
                .show();
    }

    /**
     * 所有课程页面
     */
    public void showCourseLeftSlide(final View v_guidview, final Activity mActivity) {
        // Same placement as the mark guide, but with the left-slide animation, the top image
        // hidden and a label of its own.
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guide" + "courseLeftSlide")
                .setShowCounts(1)//控制次数
                .anchor(v_guidview)
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.lv_layout_guide).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        int mScale = 10;
                        if (LVDataTransfer.getInstance().getLvData().skuID == 775) {
                            mScale = 9;
                        }
                        AnimationDrawable mDraable = (AnimationDrawable) AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_left_slide);
                        ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                        iv_guide_anim.setBackground(mDraable);
                        mDraable.start();

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                        int screenWidth = StringUtils2.getScreenWidth();
                        layoutParams.topMargin = (int) Math.ceil(screenWidth * mScale / 16 + StringUtils2.dpToPx(90));
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        iv_guide_anim.setLayoutParams(layoutParams);
                        view.findViewById(R.id.iv_guide_top).setVisibility(View.GONE);
                    }
                }))
                .show();
    }

    /**
     * 课程右滑提示
     */
    public void showRightSlide(final Activity mActivity) {
        // Unlike the other guides it sets no anchor and is not reached from showDoubleClickView;
        // its placement matches the course guide, with the right-slide animation.
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guide" + "courseRightSlide")
                .setShowCounts(1)//控制次数
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.lv_layout_guide).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        int mScale = 10;
                        if (LVDataTransfer.getInstance().getLvData().skuID == 775) {
                            mScale = 9;
                        }
                        AnimationDrawable mDraable = (AnimationDrawable) AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_right_slide);
                        ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                        iv_guide_anim.setBackground(mDraable);
                        mDraable.start();

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                        int screenWidth = StringUtils2.getScreenWidth();
                        layoutParams.topMargin = (int) Math.ceil(screenWidth * mScale / 16 + StringUtils2.dpToPx(90));
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        iv_guide_anim.setLayoutParams(layoutParams);
                        view.findViewById(R.id.iv_guide_top).setVisibility(View.GONE);
                    }
                }))
                .show();
    }

    /**
     * 释放引导图动画
     */
    public static void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        // Null is ignored; otherwise the animation is stopped before its frames are touched.
        if (null != animationDrawable) {
            animationDrawable.stop();

            for (int i = 0; i < animationDrawable.getNumberOfFrames(); ++i) {
                final Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    // 位图帧不做额外处理
                }
                // Clearing each frame's callback and then the drawable's own callback detaches all
                // of them from the view that displayed them.
                frame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }
}
