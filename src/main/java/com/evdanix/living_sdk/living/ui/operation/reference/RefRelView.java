/*
 * Shows a pop-up panel inflated from a layout, with a count text, a post button, a close button
 * and three star images that share one scale animation. The panel starts hidden. showSelf stores
 * the listener, makes the panel visible and starts the animation, which also queues 40 delayed
 * messages on RefHandler. The close button and detaching from the window both go through release,
 * which cancels the animation, hides the panel and removes every child. The post button passes
 * code 1 to the listener stored by showSelf.
 */
package com.evdanix.living_sdk.living.ui.operation.reference;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.LivingResources;
import com.facebook.drawee.view.SimpleDraweeView;

public class RefRelView extends RelativeLayout implements RelCommonObserver {
    RefHandler refHandler;
    RelativeLayout relSelf;
    TextView tvNum;
    ImageView imgPost, imgClose;
    RelREFContract.RelPostListener relPostListener;
    private Context context;

    public Animation mZlAnim;//资料动画
    private ImageView starImage1;
    private ImageView starImage2;
    private ImageView starImage3;
    SimpleDraweeView mian_img1;

    public RefRelView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RefRelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Written to tvNum each time the animation starts; getLeftNum later parses it back out of that
     * text.
     */
    int zlnum = 200;//默认资料包数量

    /**
     * Order matters: initView must run first so the click handlers have buttons to attach to, and
     * closeRel runs last so the panel starts hidden.
     */
    private void init() {
        refHandler = new RefHandler(this);
        initView();
        postClick();
        postClose();
        closeRel();
    }

    @Override
    public void initView() {
        View.inflate(context, LivingResources.layout.duia_living_layout_ziliao, this);
        relSelf = (RelativeLayout) this.findViewById(LivingResources.id.frame_ziliao);
        imgClose = (ImageView) this.findViewById(LivingResources.id.close_ziliao);
        tvNum = (TextView) this.findViewById(LivingResources.id.mian_txtnum_zl);
        imgPost = (ImageView) this.findViewById(LivingResources.id.mian_img3);
        starImage1 = (ImageView) this.findViewById(LivingResources.id.mian_xing1);
        starImage2 = (ImageView) this.findViewById(LivingResources.id.mian_xing2);
        starImage3 = (ImageView) this.findViewById(LivingResources.id.mian_xing3);
        this.setClickable(true);
    }


    @Override
    public void postClick() {
        imgPost.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // relPostListener is assigned only in showSelf, so this calls the listener stored
                // by the latest showSelf.
                relPostListener.postbuttonCallBack(1);
            }
        });
    }

    @Override
    public void postClose() {
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    public void closeRel() {
        //关闭
        this.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        if (mZlAnim != null) {
            mZlAnim.cancel();
        }
        this.setVisibility(View.GONE);
        // Removing the children is final: showSelf checks getChildCount(), so a released panel is
        // never shown again.
        this.removeAllViews();
    }

    @Override
    public boolean isRelVisible() {
        return this.getVisibility() == View.VISIBLE;
    }


    @Override
    public TextView getNumLeft() {
        return tvNum;
    }

    @Override
    public int getLeftNum() {
        // Reads the number from the displayed text; text that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        int leftNum = Integer.parseInt(tvNum.getText().toString());
        return leftNum;
    }

    @Override
    public AnimationDrawable getCouponAnim() {
        // This panel has no frame animation, so callers of the shared observer interface get null
        // here.
        return null;
    }

    @Override
    public Animation getRefAnim() {
        return mZlAnim;
    }

    @Override
    public int getObserverType() {
        return 1;//1为资料包
    }

    @Override
    public void showSelf(RelREFContract.RelPostListener relPostListener) {
        // A released panel has no children, so this guard stops it from being shown again.
        if (getChildCount() >= 1) {
            this.relPostListener = relPostListener;
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
            startAnim();
        }
    }

    private void startAnim() {
        tvNum.setText(zlnum + "");
        // A fresh Animation is loaded on each call, and mZlAnim holds the latest one so release
        // can cancel it.
        mZlAnim = AnimationUtils.loadAnimation(context,
                LivingResources.anim.ziliao_scale);
        starImage1.setAnimation(mZlAnim);
        starImage2.setAnimation(mZlAnim);
        starImage3.setAnimation(mZlAnim);
        mZlAnim.start();
        // Each delay is 3000 ms longer than the last: 3000, 6000 and so on up to 120000 ms for the
        // 40th. The first 39 messages use what 5 and only the last uses 51, so the handler can
        // tell the final tick apart.
        int aa = 3000;
        for (int i = 0; i < 40; i++) {
            //重复播放40次
            if (i == 39) {
                refHandler.sendEmptyMessageDelayed(51, aa);
            } else {
                refHandler.sendEmptyMessageDelayed(5, aa);
            }
            aa = aa + 3000;
        }
    }

    /**
     * 在view销毁是将动画清除
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ties cleanup to detaching, so the animation is cancelled and the children are dropped
        // even if the close button was never pressed.
        release();
    }

}
