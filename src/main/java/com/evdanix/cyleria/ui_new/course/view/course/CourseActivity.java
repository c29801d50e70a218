/*
 * Hosts the main-line course screen. It binds a top bar with white and black pairs of back and
 * download icons, embeds a CourseFragment in fl_container, and passes chapter and interview data
 * from the base activity's load callbacks on to that fragment. applyScrollProgress blends the bar,
 * title and status bar between mainColor and whiteColor, and uses one ExpectAnim to cross-fade the
 * icon pairs. When loading ends, the learn-report checks decide whether the fragment starts its
 * report request or the bar is fixed at full progress. The red-packet icon opens a dialog of copy
 * lines that animates in from, and back out to, the top-right corner.
 */
package com.evdanix.cyleria.ui_new.course.view.course;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tormevel.presenter.TormeVelPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.event.HandleDownShowEvent;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import com.evdanix.tool_core.dialog.CourseLivingRedDialog.AnimDismissListener;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog.ShowListener;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 智适应-主线课程页面
 */
@NBSInstrumented
public class CourseActivity extends ClassBaseActivity {
    private View topLayout;
    private ImageView backWhiteIcon;
    private ImageView backBlackIcon;
    private TextView titleText;
    private View rightView;
    private ImageView downloadWhiteIcon;
    private ImageView downloadBlackIcon;
    /**
     * Shown only when classBean reports a non-zero redpackNotice; bindViews sets this once.
     */
    private LottieAnimationView redGifView;
    private CourseFragment courseFragment;
    private ExpectAnim expectAnim;
    private CourseLivingRedDialog livingRedDialog;
    /**
     * Copy lines from the latest showLivingRedDialog call. A non-empty list lets a later red-icon
     * click reopen the dialog without asking the presenter again.
     */
    private ArrayList<String> livingRedList;
    /**
     * Follows the visibility set by setDownloadVisible. While it is true, both dialog animations
     * subtract an extra 30dp from their horizontal offset.
     */
    private boolean downloadVisible=true;


    /**
     * Each lifecycle override places its super call between the NBS begin and end instrumentation
     * calls, so the measured span covers the base-class work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 学情报告访问资格
     *
     * @return 是否可以访问
     */
    private boolean shouldShowLearnReport(List<ChapterBean> chapters) {
        // Any failed check returns false at once. Course type 11 and download interval 99999 are
        // the same two values that make bindViews hide the download icons.
        if (!TormeVelFrameHelper.getInstance().isShowLearnReport()) {
            return false;
        }

        if (classBean != null) {
            if (classBean.getClassCourseType() == 11) {
                return false;
            }
            if (classBean.getDownloadInterval() == 99999) {
                return false;
            }
        }
        // An empty chapter list fails here, before any SKU lookups or the scan below.
        if (!StringUtils2.isNotEmpty(chapters)) {
            return false;
        }

        // The type and interval checks above were skipped for a null classBean, so a null reaches
        // this point and returns false before getSkuId is called.
        if (classBean == null) {
            return false;
        }
        // The class SKU must pass both the TK and the SP helper checks to qualify.
        if (!TormeVelFrameHelper.getInstance().isSkuHasTK(classBean.getSkuId())) {
            return false;
        }
        if (!TormeVelFrameHelper.getInstance().isSkuHasSP(classBean.getSkuId())) {
            return false;
        }
        // Classes that started before this parsed date are excluded; the comparison uses whatever
        // unit DateUtils.parseDate returns.
        if (classBean.getClassStartTime() < DateUtils.parseDate("2019-09-25", "yyyy-MM-dd")) {
            return false;
        }

        // 有视频课程和作业
        boolean hasVideo = false;
        boolean hasHomework = false;
        // Scans every course of every chapter and stops as soon as both flags are set. For
        // example, with a video in chapter 1 and the first qualifying homework in chapter 3, it
        // returns true at that chapter-3 course and scans no further.
        for (ChapterBean chapter : chapters) {
            for (CourseBean bean : chapter.getCourseList()) {
                // Once a flag is true, its test is skipped for the remaining courses.
                if (!hasVideo) {
                    // 是否有视频课程
                    if (bean.getPlayType() == 1 || bean.getPlayType() == 7) {
                        hasVideo = true;
                    }
                }
                if (!hasHomework) {
                    // 是否发布作业且题目数量不为0
                    if (bean.getHomeworkStatus() != 0) {
                        if (bean.getAiStatus() == 1) {
                            if (bean.getExamPointsNum() > 0) {
                                hasHomework = true;
                            }
                        } else {
                            // 作业试卷id不为空
                            if (StringUtils2.isNotEmptyText(bean.getTestPaperId())) {
                                hasHomework = true;
                            }
                        }
                    }
                }
                if (hasVideo && hasHomework) {
                    return true;
                }
            }
        }
        return hasVideo && hasHomework;
    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> chapters, int pageChapterIndex) {
        // The base class handles the list first. The loading layout then shows SUCCESS or EMPTY
        // depending on whether any chapters arrived.
        super.onChapterListLoaded(chapters, pageChapterIndex);
        if (StringUtils2.isNotEmpty(chapters)) {
            setLoadingLayoutState(SUCCESS);
        } else {
            setLoadingLayoutState(EMPTY);
        }
        // Skipped when addCourseFragment obtained no fragment reference.
        if (courseFragment != null) {
            courseFragment.onChaptersLoaded(chapters, pageChapterIndex);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // When the checks pass and a fragment exists, the fragment starts its report request and
        // app-bar listener, and this method returns without touching the bar. Otherwise
        // applyScrollProgress(1) fixes the bar in its end state: white background, mainColor title
        // and black icons.
        if (shouldShowLearnReport(chapterList)) {
            if (courseFragment != null) {
                courseFragment.initAppBarListener();
                return;
            }
        }
        applyScrollProgress(1);
    }

    @Override
    public void onInterViewLoaded(ClassInterViewBean interViewBean) {
        super.onInterViewLoaded(interViewBean);
        // Passes the interview entry data on to the fragment when one is attached.
        if (courseFragment != null) {
            courseFragment.updateInterviewEntry(interViewBean);
        }
    }


    @Override
    public void findView(View view,  Bundle savedInstanceState) {
        initLoadingView(R.id.progress_layout);
        // bindViews must run before initExpectAnim, because the animation targets the icon fields
        // that bindViews assigns.
        bindViews();
        initExpectAnim();
        addCourseFragment(savedInstanceState);
    }

    private void initExpectAnim() {
        // At percent 0 the white back and download icons are visible and the black ones invisible;
        // at percent 1 they swap. setPercent in applyScrollProgress therefore moves between the
        // two pairs.
        expectAnim = new ExpectAnim()
                // 返回键
                .expect(backWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                // 下载键
                .expect(downloadWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(downloadBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
    }

    private void bindViews() {
        topLayout = FBIA(R.id.rl_top_layout);
        titleText = (TextView) FBIA(R.id.tv_title);
        backBlackIcon = (ImageView) FBIA(R.id.iv_back_black);
        backWhiteIcon = (ImageView) FBIA(R.id.iv_back_white);
        downloadBlackIcon = (ImageView) FBIA(R.id.iv_download_black);
        downloadWhiteIcon = (ImageView) FBIA(R.id.iv_download_white);
        rightView = FBIA(R.id.v_right_2);
        redGifView = (LottieAnimationView) FBIA(R.id.sdv_red_gif);


        // A null classBean leaves the layout's default visibility for both the download group and
        // the red icon.
        if(classBean!=null){
            if(classBean.getClassCourseType()==11){
                setDownloadVisible(false);
            }else if (classBean.getDownloadInterval()==99999){
                setDownloadVisible(false);
            }
        }


        if(classBean!=null){
            if(classBean.getRedpackNotice()!=0){
                redGifView.setVisibility(View.VISIBLE);
            }else{
                redGifView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Both download icons and rightView always change together, and downloadVisible is updated to
     * match. GONE is used rather than INVISIBLE, so the hidden views take no space in the bar.
     */
    private void setDownloadVisible(boolean isOk){
        if(isOk){
            downloadWhiteIcon.setVisibility(View.VISIBLE);
            downloadBlackIcon.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            downloadVisible=true;
        }else{
            downloadWhiteIcon.setVisibility(View.GONE);
            downloadBlackIcon.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            downloadVisible=false;
        }
    }

    private void addCourseFragment(Bundle savedInstanceState) {
        // On a restore the FragmentManager brings the fragment back itself, so it is only added
        // here on a fresh create; otherwise the restored instance is looked up.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // If the container already holds a fragment on a fresh create, that instance is
            // removed in its own committed transaction, the back stack is popped, and the same
            // instance is added again in a second transaction.
            if (fm.findFragmentById(R.id.fl_container) == null) {
                courseFragment = new CourseFragment();
            } else {
                courseFragment = (CourseFragment) fm.findFragmentById(R.id.fl_container);
                transaction.remove(courseFragment);
                fm.popBackStack();
                transaction.commit();
                transaction = fm.beginTransaction();
            }
            transaction.add(R.id.fl_container, courseFragment);
            transaction.commit();
        } else {
            // The lookup can yield null if the container is empty after restore; every later use
            // of courseFragment checks for null.
            courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // The presenter is built with this activity as its view. The activity then finishes when
        // the base setup left no classBean.
        new TormeVelPresenter(this);
        if (classBean == null) {
            finish();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every clickable view is throttled to one click per second and sent to onClick.
        BindingClickHelper.bindClickThrottled1s(backBlackIcon, this);
        BindingClickHelper.bindClickThrottled1s(backWhiteIcon, this);
        BindingClickHelper.bindClickThrottled1s(downloadBlackIcon, this);
        BindingClickHelper.bindClickThrottled1s(downloadWhiteIcon, this);
        BindingClickHelper.bindClickThrottled1s(redGifView, this);

        // The bar starts at progress 1 until onLoadFinished decides whether the fragment takes
        // over.
        applyScrollProgress(1);
    }

    @Override
    public void initView(View view,  Bundle savedInstanceState) {
        titleText.setText("主线课程");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_black || id == R.id.iv_download_white) {
            openOfflineCache();
        } else if (id == R.id.sdv_red_gif) {
            // Reuses the cached copy lines when present. Otherwise the presenter loads them, and
            // showLivingRedDialog stores the list it receives, so later clicks skip the request.
            if(StringUtils2.isNotEmpty(livingRedList)){
                showLivingRedDialog(livingRedList);
            }else {
                presenter.loadLiveRedCopywriting();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Delivered on the main thread. It re-shows the download group unless the class has download
     * interval 99999.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        if(classBean.getDownloadInterval()==99999){
            setDownloadVisible(false);
        }else{
            setDownloadVisible(true);
        }
    }


    @Override
    public void applyScrollProgress(float offsetProgress) {
        // 按滑动进度渐变顶部栏、标题及状态栏颜色
        int statusBarColor = (int) new ArgbEvaluator().evaluate(offsetProgress, mainColor, whiteColor);
        topLayout.setBackgroundColor(statusBarColor);
        titleText.setTextColor((Integer) new ArgbEvaluator().evaluate(offsetProgress, whiteColor, mainColor));
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt((Integer) new ArgbEvaluator().evaluate(offsetProgress, mainColor, whiteColor))
                .init();
        // 动画显示隐藏
        expectAnim.setPercent(offsetProgress);
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> list) {
        // The list is cached even when empty, so an empty result makes the next click request the
        // lines again.
        this.livingRedList = list;
        if(StringUtils2.isNotEmpty(list)){
            // The dialog is full-screen and centred, with window animations turned off. The show
            // and dismiss listeners animate the content view themselves instead.
            livingRedDialog=CourseLivingRedDialog.getInstance(true,false,Gravity.CENTER).setCopywritingList(list);
            livingRedDialog.setWidth(1f);
            livingRedDialog.setHeight(1f);
            livingRedDialog.setAnimations(0);
            livingRedDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(View view) {
                    if(view!=null){
                        // The start offset moves the view up by half the screen height, minus the
                        // status bar and 14dp. For example, on a 1920 px screen with a 60 px
                        // status bar and 14dp = 42 px, that is 960 - 60 - 42 = 858 px.
                        // Horizontally it moves right by half the width minus 23.5dp, and by 30dp
                        // less while the download icons show.
                        int startTranslateY=(StringUtils2.getScreenHeight()/2)-StringUtils2.getStatusBarHeight(CourseActivity.this)-StringUtils2.dp2px(14f);
                            float startTranslateX=((StringUtils2.getScreenWidth()/2f))-(downloadVisible?StringUtils2.dp2px(30f):0)-StringUtils2.dp2px(23.5f);
                            // The four keyframes fall at 0, 1/3, 2/3 and the end of the 900 ms. In
                            // the first third the view moves to the corner while its scale and
                            // alpha stay 0, so the move is invisible. It then holds there. In the
                            // last third it returns to the centre while scaling from 0 to 1 and
                            // fading from 0.2 to 1.
                            ObjectAnimator animator= ObjectAnimator.ofPropertyValuesHolder(view,
                                    PropertyValuesHolder.ofFloat("translationX", 0f, startTranslateX
                                            ,  startTranslateX,0f), PropertyValuesHolder.ofFloat("translationY", 0f,  -startTranslateY,-startTranslateY,0f)
                                    ,PropertyValuesHolder.ofFloat("scaleY", 0f,0f, 0f,1f)
                                    ,PropertyValuesHolder.ofFloat("scaleX", 0f,0f, 0f,1f)
                                    , PropertyValuesHolder.ofFloat("alpha", 0f, 0f,0.2f,1f));
                            AnimatorSet animatorSet=new AnimatorSet();
                            animatorSet.play(animator);
                            animatorSet.setDuration(900);
                            // 动画插值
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
            // On dismiss the content moves back toward the same corner over 500 ms, with an 18dp
            // rather than a 14dp vertical trim. It shrinks to 5% scale and 0.2 alpha, and only
            // then is the dialog dismissed.
            livingRedDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onDismiss(View view) {
                    if(view!=null){
                        int startTranslateY=(StringUtils2.getScreenHeight()/2)-StringUtils2.getStatusBarHeight(CourseActivity.this)-StringUtils2.dp2px(18f);
                        float startTranslateX=((StringUtils2.getScreenWidth()/2f))-(downloadVisible?StringUtils2.dp2px(30f):0)-StringUtils2.dp2px(23.5f);
                        // Each holder has one value, so the animation runs from the view's current
                        // property values to these targets.
                        ObjectAnimator animator= ObjectAnimator.ofPropertyValuesHolder(view,
                                PropertyValuesHolder.ofFloat("translationX",startTranslateX), PropertyValuesHolder.ofFloat("translationY",  -startTranslateY)
                                ,PropertyValuesHolder.ofFloat("scaleY",0.05f)
                                ,PropertyValuesHolder.ofFloat("scaleX",0.05f)
                                , PropertyValuesHolder.ofFloat("alpha", 0.2f));
                        AnimatorSet animatorSet=new AnimatorSet();
                        animatorSet.play(animator);
                        animatorSet.setDuration(500);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener is cleared before dismiss() in both branches.
                                // dismiss() is then called directly instead of going through this
                                // animation path again.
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

                    }else{
                        // With no content view there is nothing to animate, so the dialog is
                        // dismissed at once.
                        livingRedDialog.setAnimDismissListener(null);
                        livingRedDialog.dismiss();
                    }

                }
            });
            livingRedDialog.show(getSupportFragmentManager(),"");
        }else{
            ToastUtils2.showToast(getString(R.string.net_error_tip));
        }
    }


}
