/*
 * Hosts a special course screen: a title bar whose icons, background and status bar blend between
 * two color schemes as content scrolls, above a non-swipeable tabbed pager of fragments. The
 * base-class hooks run in order: initDataBeforeView closes the screen when there is no class bean,
 * findView binds views and builds the pager and the icon animation, and initDataAfterView decides
 * whether the download and red-pack icons show. Scroll progress comes in through
 * applyScrollProgress, and the chosen tab style is passed to each newly selected fragment. The tip
 * and red-pack dialogs animate toward a point in the title bar. That point moves with the
 * visible-icon flags kept in this class's fields.
 */
package com.evdanix.cyleria.ui_new.course.view.special;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.ClassTypeHelper;
import app.util2.NetworkUtils2;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.CourseStarKidsDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.event.HandleDownShowEvent;
import com.evdanix.cyleria.hepler.SobotHelper;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import callback.ShowTipCallback;

import com.evdanix.tool_core.dialog.CourseLivingRedDialog.AnimDismissListener;
import callback.ShareLoadingCallback;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog.ShowListener;

import contract.SpecialInteraction;
import pager.SpecialPagerAdapter;

import io.reactivex.disposables.Disposable;

import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the SpecialInteraction and ShareLoadingCallback methods, this class handles its own icon
 * clicks through onClick and EventBus events through onHandleDownShowEvent.
 */
public class SpecialActivity extends ClassBaseActivity implements SpecialInteraction, ShareLoadingCallback {

    private ImageView backBlackIcon, backWhiteIcon;
    private ImageView downloadBlackIcon, downloadWhiteIcon;
    private View rightDivider;
    private ImageView consultBlackIcon, consultWhiteIcon;
    /**
     * consultVisible, downloadVisible and hasRedpack below track which title-bar icons are shown.
     * The dialog animations read them to compute where the icons sit.
     */
    private View consultDivider;
    private LottieAnimationView redGifView;
    private FixedIndicatorView indicatorView;
    private ImageView startKidsTipIcon;
    /**
     * Latest class info passed to onClassInfoChanged, possibly null. It is handed to the tip
     * dialog when that dialog is built.
     */
    ClassShortInfo shortInfo;
    private View topLayout;

    private ProgressDialog loadingDialog;
    /**
     * Starts true, so the consult icon counts as visible unless bindViews hides it.
     */
    private boolean consultVisible = true;
    private boolean downloadVisible = true;
    private boolean hasRedpack;
    /**
     * Swaps the white and black title-bar icons as a percentage driven by applyScrollProgress. It
     * must exist before the first scroll callback, because applyScrollProgress uses it without a
     * null check.
     */
    private ExpectAnim expectAnim;
    //0 为白色tab，1 为黑色tab
    private int currentTab = 0;
    /**
     * Caches the last image list given to showLivingRedDialog. A non-empty cache lets a red-pack
     * tap reopen the dialog without asking the presenter again.
     */
    private ArrayList<String> livingRedImages;
    /**
     * Latest red-pack dialog. Its own show and dismiss listeners read this field rather than a
     * local, so they act on whichever instance the field holds when they run.
     */
    private CourseLivingRedDialog livingRedDialog;

    private IndicatorViewPager indicatorHelper;
    private SpecialPagerAdapter pagerAdapter;
    // The class's course type as the fragment reports it (8: share lock); 0 until reported.
    private int interactionType;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // bindViews must run before initExpectAnim, because the animation captures the icon views
        // that bindViews assigns.
        bindViews();

        initViewPager();

        initExpectAnim();
    }

    /**
     * Shows or hides the download icon pair and its divider together, and records the state so
     * dialog offsets include or skip the download icon's width.
     */
    private void updateDownloadVisibility(boolean isShow) {
        if (!isShow) {
            downloadWhiteIcon.setVisibility(View.GONE);
            downloadBlackIcon.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            downloadVisible = false;
        } else {
            downloadWhiteIcon.setVisibility(View.VISIBLE);
            downloadBlackIcon.setVisibility(View.VISIBLE);
            rightDivider.setVisibility(View.VISIBLE);
            downloadVisible = true;
        }
    }

    /**
     * The indicator and pager are linked through IndicatorViewPager, so tapping a tab switches
     * pages. Swiping is disabled on the SViewPager.
     */
    private void initViewPager() {
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);
        // The initial text style uses white for both selected and unselected tabs, matching
        // currentTab 0.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(StringUtils2.getColor(R.color.cl_ffffff), StringUtils2.getColor(R.color.cl_ffffff))
                .setSize(19.5f, 15));
        LayoutBar scrollBar = new LayoutBar(this,
                R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);

        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new SpecialPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means there was no previous selection, so there is no old tab
                // text to reset.
                if (preItem >= 0) {
                    TextView preText = (TextView) indicatorHelper.getIndicatorView().getItemView(preItem);
                    preText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView currText = (TextView) indicatorHelper.getIndicatorView().getItemView(currentItem);
                currText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The newly selected fragment gets the current white/black style, because
                // fragments that were not on screen missed earlier style changes. Any exception
                // from looking up or styling the fragment is swallowed, so a tab switch never
                // crashes here.
                try {
                    pagerAdapter.getFragment(currentItem).setTabStyle(currentTab);
                } catch (Exception e) {
                }
            }

        });
        // The page-change listener only reacts to changes, so the tab that is current at setup
        // time is bolded here directly.
        TextView firstText = (TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem());
        firstText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Re-applies the tab text color and the sliding bar drawable for currentTab: 0 gives white
     * text and a white bar, anything else gives dark text and a black bar. It returns early if the
     * pager has not been built yet.
     */
    private void updateTabStyle() {
        if (indicatorView == null) {
            return;
        }
        if (currentTab == 0) {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(StringUtils2.getColor(R.color.cl_ffffff), StringUtils2.getColor(R.color.cl_ffffff))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape);
        } else {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(StringUtils2.getColor(R.color.cl_13110f), StringUtils2.getColor(R.color.cl_13110f))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape_black);
        }

        // Forces a new layout pass so the new listener colors and bar background take effect at
        // once.
        indicatorView.requestLayout();
    }

    private void bindViews() {
        backBlackIcon = (ImageView) FBIA(R.id.iv_back_black);
        backWhiteIcon = (ImageView) FBIA(R.id.iv_back_white);
        downloadBlackIcon = (ImageView) FBIA(R.id.iv_download_black);
        downloadWhiteIcon = (ImageView) FBIA(R.id.iv_download_white);
        rightDivider = FBIA(R.id.v_right_2);
        consultBlackIcon = (ImageView) FBIA(R.id.iv_zx_black);
        consultWhiteIcon = (ImageView) FBIA(R.id.iv_zx_white);
        consultDivider = FBIA(R.id.v_right_3);
        redGifView = (LottieAnimationView) FBIA(R.id.sdv_red_gif);
        startKidsTipIcon = (ImageView) FBIA(R.id.iv_startkids_tip);
        topLayout = FBIA(R.id.rl_top_layout);
        // Consult icons and their divider are hidden only when a class bean exists and its
        // hasService value is not 1. With no class bean, they stay visible.
        if (classBean != null && classBean.getHasService() != 1) {
            consultBlackIcon.setVisibility(View.GONE);
            consultWhiteIcon.setVisibility(View.GONE);
            consultDivider.setVisibility(View.GONE);
            consultVisible = false;
        }
    }

    /**
     * Checks the network first and returns with an error toast when offline. Otherwise it opens
     * the customer-service session, or shows a toast when the class has no service.
     */
    private void startConsult() {
        if (!NetworkUtils2.isConnected(this)) {
            ToastUtils2.showToast(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        if (classBean.getHasService() == 1) {
            // Passes this activity twice, once as the context and once as the
            // ShareLoadingCallback, so the helper can show and hide the loading dialog below. The
            // schedule id is sent as a string.
            SobotHelper.serviceByNet(this, 15855875, classBean.getSkuId(), this, classBean.getClassScheduleId() + "");
        } else {
            ToastUtils2.showToast("暂未开通教务服务");
        }
    }

    // 标题栏图标随滚动在白色/黑色之间切换
    private void initExpectAnim() {
        // Each pair runs from its first expectation at percent 0 to its second at percent 1. At 0
        // the white back and download icons show; at 1 the black ones show.
        expectAnim = new ExpectAnim()
                .expect(backWhiteIcon).toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackIcon).toBe(Expectations.invisible(), Expectations.visible())
                .expect(downloadWhiteIcon).toBe(Expectations.visible(), Expectations.invisible())
                .expect(downloadBlackIcon).toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
        // Expectations for the consult pair are added only when hasService is 1, matching
        // bindViews, which hides those icons otherwise.
        if (classBean.getHasService() == 1) {
            expectAnim.expect(consultWhiteIcon).toBe(Expectations.visible(), Expectations.invisible())
                    .expect(consultBlackIcon).toBe(Expectations.invisible(), Expectations.visible());
        }
    }

    @Override
    public void showTipDialog(ShowTipCallback callback) {
        final CourseStarKidsDialog dialog = CourseStarKidsDialog
                .getInstance(true, true, Gravity.CENTER)
                .setClassInfo(shortInfo);
        dialog.setWidth(1.0f);
        dialog.setHeight(1.0f);
        dialog.setAnimations(0);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        dialog.setShowListener(new ShowListener() {
            @Override
            public void onShow(final View dialogContentView) {
                if (dialogContentView != null) {
                    // Vertical target is near the top of the screen. For example, with a screen
                    // height of 1920, a status bar of 50 and dp2px(14) giving 28, it is -(960 - 50
                    // - 28) = -882. The screen height is halved with integer division.
                    int translationY = -(StringUtils2.getScreenHeight() / 2 - StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dp2px(14f));
                    // Horizontal target is measured from the screen center toward the right edge,
                    // less an allowance for each visible icon. With a width of 1080 and 2 px per
                    // dp and all icons visible, this is 540 - 64 - 70 - 60 - 47 = 299. Hiding the
                    // download icon moves the target 60 px further right.
                    float offsetX = StringUtils2.getScreenWidth() / 2f - (hasRedpack ? StringUtils2.dp2px(32f) : 0) - (consultVisible ? StringUtils2.dp2px(35f) : 0) - (downloadVisible ? StringUtils2.dp2px(30f) : 0) - StringUtils2.dp2px(23.5f);
                    // The four keyframes sit evenly over the animation fraction. The view moves
                    // out to the target, stays there, then returns to the center. The scale stays
                    // 0 until the last third, so the content appears to grow out of the title-bar
                    // spot back to the middle.
                    PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", 0f, offsetX, offsetX, 0f);
                    PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", 0f, translationY, translationY, 0f);
                    PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 0, 0, 1);
                    PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 0, 0, 1);
                    PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 0, 0.2f, 1f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContentView, holderScaleY, holderScaleX, holderAlpha, holderX, holderY);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimator);
                    // Runs 900 ms. The decelerate interpolator bends the whole timeline, so later
                    // keyframes are reached sooner than an even split would give.
                    animatorSet.setDuration(900);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Turns the dialog's window animation off again when the custom
                            // animation starts, so the two never run together.
                            dialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animatorSet.start();
                }
            }
        });
        // Runs instead of an instant dismiss when the dialog has a content view. It shrinks the
        // content toward the title-bar spot, then dismisses.
        dialog.setAnimDismissListener(new AnimDismissListener() {
            @Override
            public void onDismiss(View dialogContentView) {
                if (dialogContentView != null) {
                    // Uses 18 dp instead of the enter animation's 14 dp, so the exit ends slightly
                    // lower than where the enter animation starts.
                    int translationY = -(StringUtils2.getScreenHeight() / 2 - StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dp2px(18f));
                    // The horizontal end point uses the same formula as the enter offset,
                    // recomputed from the flags as they are at dismiss time.
                    PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", StringUtils2.getScreenWidth() / 2f - (hasRedpack ? StringUtils2.dp2px(32f) : 0) - (consultVisible ? StringUtils2.dp2px(35f) : 0) - (downloadVisible ? StringUtils2.dp2px(30f) : 0) - StringUtils2.dp2px(23.5f));
                    PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", translationY);
                    // Each holder has a single value, so the animation runs from the view's
                    // current values to a scale of 0.05 and an alpha of 0.2.
                    PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.05f);
                    PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.05f);
                    PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.2f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContentView, holderX, holderY, holderScaleY, holderScaleX, holderAlpha);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimator);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener detaches itself before dismissing, so a later dismiss
                            // of this dialog cannot start the shrink animation again.
                            dialog.setAnimDismissListener(null);
                            dialog.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animatorSet.start();
                } else {
                    // With no content view there is nothing to animate, so the dialog closes at
                    // once with the same detach-then-dismiss order.
                    dialog.setAnimDismissListener(null);
                    dialog.dismiss();
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> list, int state) {
        super.onChapterListLoaded(list, state);
        if (pagerAdapter != null) {
            pagerAdapter.setChapters(list, state);
        }
    }

    /**
     * Takes a View visibility constant. Only GONE marks the download icon as absent for the dialog
     * offsets, because INVISIBLE still takes up its space in the layout.
     */
    public void setDownloadVisibility(int downLoadVisibility) {
        // Returns before the views are bound. rightDivider is not checked, because bindViews
        // assigns it in the same pass as the icons.
        if (downloadBlackIcon == null || downloadWhiteIcon == null) {
            return;
        }
        downloadWhiteIcon.setVisibility(downLoadVisibility);
        downloadBlackIcon.setVisibility(downLoadVisibility);
        rightDivider.setVisibility(downLoadVisibility);
        downloadVisible = downLoadVisibility != View.GONE;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each icon gets a click listener throttled to one second, so repeated taps within that
        // window do not start the same action twice.
        BindingClickHelper.bindClickThrottled1s(backBlackIcon, this);
        BindingClickHelper.bindClickThrottled1s(backWhiteIcon, this);
        BindingClickHelper.bindClickThrottled1s(downloadBlackIcon, this);
        BindingClickHelper.bindClickThrottled1s(downloadWhiteIcon, this);
        BindingClickHelper.bindClickThrottled1s(consultBlackIcon, this);
        BindingClickHelper.bindClickThrottled1s(consultWhiteIcon, this);
        BindingClickHelper.bindClickThrottled1s(redGifView, this);
        BindingClickHelper.bindClickThrottled1s(startKidsTipIcon, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_black || id == R.id.iv_download_white) {
            openOfflineCache();
        } else if (id == R.id.iv_zx_black || id == R.id.iv_zx_white) {
            startConsult();
        } else if (id == R.id.sdv_red_gif) {
            // A cached, non-empty image list reopens the dialog directly. Otherwise the presenter
            // is asked to load the red-pack content.
            if (StringUtils2.isNotEmpty(livingRedImages)) {
                showLivingRedDialog(livingRedImages);
            } else {
                presenter.loadLiveRedCopywriting();
            }
        } else if (id == R.id.iv_startkids_tip) {
            showTipDialog(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        //隐藏离线缓存
        if (classBean != null && ClassTypeHelper.resolveClassType(classBean) != 1 && classBean.getDownloadInterval() != 99999 && classBean.getClassCourseType() != 11) {
            updateDownloadVisibility(true);
        } else {
            updateDownloadVisibility(false);
        }
    }

    @Override
    public void setInteractionType(int type) {
        interactionType = type;
    }

    @Override
    public void onClassInfoChanged(ClassShortInfo shortInfo) {
        this.shortInfo = shortInfo;
        if (shortInfo != null && StringUtils2.isNotEmpty(shortInfo.getStudyQrImgs())) {
            startKidsTipIcon.setVisibility(View.VISIBLE);
        } else {
            startKidsTipIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void applyScrollProgress(float positionOffset) {
        // The tab style changes only at exactly 0 or 1. In-between values keep the previous style.
        // The float-to-int comparison skips the update when currentTab already matches.
        if (positionOffset == 0) {
            if (positionOffset != currentTab) {
                currentTab = 0;
                updateTabStyle();
            }
        } else if (positionOffset == 1) {
            if (positionOffset != currentTab) {
                currentTab = 1;
                updateTabStyle();
            }
        }
        // ArgbEvaluator blends the two colors channel by channel. At 0.5, each channel lies
        // halfway between mainColor and whiteColor.
        topLayout.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(positionOffset, mainColor, whiteColor));
        // Sets the status bar to the same blended color as the title bar, with dark status icons.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt((Integer) new ArgbEvaluator().evaluate(positionOffset, mainColor, whiteColor)).init();
        expectAnim.setPercent(positionOffset);
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> livingImgs) {
        livingRedImages = livingImgs;
        if (StringUtils2.isNotEmpty(livingImgs)) {
            livingRedDialog = CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setImages(livingImgs);
            livingRedDialog.setWidth(1.0f);
            livingRedDialog.setHeight(1.0f);
            livingRedDialog.setAnimations(0);
            livingRedDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(final View dialogContentView) {
                    if (dialogContentView != null) {
                        int translationY = -(StringUtils2.getScreenHeight() / 2 - StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dp2px(14f));
                        // Same target formula as the tip dialog's, but without the red-pack
                        // allowance. With 1080 px width, 2 px per dp and consult and download both
                        // visible, this is 540 - 70 - 60 - 47 = 363.
                        float offsetX = StringUtils2.getScreenWidth() / 2f - (consultVisible ? StringUtils2.dp2px(35f) : 0) - (downloadVisible ? StringUtils2.dp2px(30f) : 0) - StringUtils2.dp2px(23.5f);
                        // Same keyframe scheme as the tip dialog: move to the target, hold, then
                        // return while growing from scale 0 in the last third.
                        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", 0f, offsetX, offsetX, 0f);
                        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", 0f, translationY, translationY, 0f);
                        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 0, 0, 1);
                        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 0, 0, 1);
                        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 0, 0.2f, 1f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContentView, holderScaleY, holderScaleX, holderAlpha, holderX, holderY);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(900);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorSet.start();
                    }
                }
            });
            // Mirrors the tip dialog's exit: a 500 ms shrink to 0.05 scale toward the red-pack
            // target, then the listener detaches and the dialog is dismissed.
            livingRedDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onDismiss(View dialogContentView) {
                    if (dialogContentView != null) {
                        int translationY = -(StringUtils2.getScreenHeight() / 2 - StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dp2px(18f));
                        // The end point uses the flags at dismiss time, so it matches the icons as
                        // they are laid out when the dialog closes.
                        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", StringUtils2.getScreenWidth() / 2f - (consultVisible ? StringUtils2.dp2px(35f) : 0) - (downloadVisible ? StringUtils2.dp2px(30f) : 0) - StringUtils2.dp2px(23.5f));
                        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", translationY);
                        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.05f);
                        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.05f);
                        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.2f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContentView, holderX, holderY, holderScaleY, holderScaleX, holderAlpha);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(500);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                livingRedDialog.setAnimDismissListener(null);
                                livingRedDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorSet.start();
                    } else {
                        // Without a content view, the dialog is dismissed at once after detaching
                        // the listener.
                        livingRedDialog.setAnimDismissListener(null);
                        livingRedDialog.dismiss();
                    }
                }
            });
            livingRedDialog.show(getSupportFragmentManager(), "");
        } else {
            ToastUtils2.showToast(getString(R.string.net_error_tip));
        }
    }

    @Override
    public void onShareSubscribe(Disposable subscription) {

    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        if (classBean == null) {
            finish();
            return;
        }
        // Both helper calls are keyed by the class's sku id. Syncing runs before resetting.
        TormeVelFrameHelper.getInstance().syncSkuInfo(classBean.getSkuId());
        TormeVelFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
    }

    @Override
    public void initDataAfterView() {
        // Download visibility uses the same exclusions as onHandleDownShowEvent: class type 1,
        // course type 11 or download interval 99999 hide the icon.
        super.initDataAfterView();
        //隐藏离线缓存
        if (ClassTypeHelper.resolveClassType(classBean) == 1 || classBean.getClassCourseType() == 11 || classBean.getDownloadInterval() == 99999) {
            updateDownloadVisibility(false);
        } else {
            updateDownloadVisibility(true);
        }


        if (classBean != null) {
            // Any non-zero red-pack notice shows the red-pack animation. hasRedpack records this
            // so the tip dialog's target leaves room for that icon.
            if (classBean.getRedpackNotice() != 0) {
                redGifView.setVisibility(View.VISIBLE);
                hasRedpack = true;
            } else {
                redGifView.setVisibility(View.GONE);
                hasRedpack = false;
            }
        }
    }

    @Override
    public void showShareLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
