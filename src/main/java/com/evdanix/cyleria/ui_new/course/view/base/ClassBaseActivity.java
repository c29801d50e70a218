package com.evdanix.cyleria.ui_new.course.view.base;

import app.util2.NetworkUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import tormevel.presenter.TormeVelPresenter;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.cyleria.hepler.SharePreHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.gyf.immersionbar.ImmersionBar;

import app.helper.StringUtils2;

import course.AiClassView;

import interaction.ClassBaseInteraction;

import interview.InterviewView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.account.UserInfoUtils;

/**
 * Base for class screens. It reads classBean and learnParam from the intent and sends chapter and
 * interview loading through TormeVelPresenter.
 */
public class ClassBaseActivity extends DActivity implements AiClassView, InterviewView, ClassBaseInteraction {
    protected ClassListBean classBean;
    protected TormeVelPresenter presenter;
    protected int whiteColor;
    protected int mainColor;
    public List<ChapterBean> chapterList;
    LearnParamBean learnParam;

    @Override
    public void showChapters(List<ChapterBean> chapters, int resultCode) {
        // The presenter counts 0 loading, 1 data; the chapter fragment's states are 0 content,
        // 1 loading (2 empty and 3 no network are the same on both sides).
        onChapterListLoaded(chapters, resultCode == 1 ? 0 : resultCode == 0 ? 1 : resultCode);
    }

    /**
     * The chapters and the chapter fragment's state for them (0 content, 1 loading, 2 empty,
     * 3 no network); subclasses hand them on to their chapter fragment.
     */
    public void onChapterListLoaded(List<ChapterBean> chapters, int state) {
        chapterList = chapters;
    }

    /** The chapter fragment has shown what was loaded. */
    @Override
    public void onLoadFinished() {
    }

    /** The chapter fragment's app bar collapse progress (0-1); subclasses colour their top bar. */
    @Override
    public void applyScrollProgress(float progress) {
    }

    /** The chapter fragment is resumed: the chapters are loaded again. */
    @Override
    public void refreshOnResume() {
        requestChapters();
    }

    /**
     * Back from the appointment pages (and on the first resume): the interview state is asked for
     * again, as AppointmentActivity does on each resume, so the entry shows the current state.
     */
    @Override
    public void jumpToAppointment() {
        requestClassInterview();
    }

    @Override
    public void showLoadError() {
        setLoadingLayoutState(RELOAD);
    }

    @Override
    public void RequestInterfaceAgain() {
        requestChapters();
    }

    public void refreshChapters() {
        if (presenter != null) {
            Map<Long, TextDownBean> downloadedTextBeans = presenter.getDownloadedTexts(getCourseId());
            // auditClassId falls back to 0 without learnParam. The last argument is the chapters
            // loaded so far (null or empty when none have loaded).
            EventBusHelper.post(new ChapterRefreshEvent(downloadedTextBeans, 0,learnParam!=null? learnParam.getAuditClassId():0, chapterList));
        }
    }

    @Override
    public void showLoading() {
        setLoadingLayoutState(LOADING);
    }

    @Override
    public void showNoNetwork() {
        // Errors from the loading layout are swallowed, so a missing error view does not crash the
        // screen.
        try {
            loading_layout.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestInterfaceAgain();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void showClassInterview(ClassInterViewBean classInterViewBean) {
        onInterViewLoaded(classInterViewBean);
    }

    /** The class's interview (placement appointment) state; null when it could not be loaded. */
    public void onInterViewLoaded(ClassInterViewBean classInterViewBean) {
    }

    public void requestChapters() {
        if (presenter != null) {
            // User and student ids are narrowed from long to int, so ids beyond the int range
            // would wrap.
            int userId = (int) UserInfoUtils.getUserId2();
            int courseId = getCourseId();
            // Needs classBean to be non-null, unlike requestClassInterview, which checks for null
            // first.
            int classId = classBean.getClassStudentId();
            int studentId = (int) UserInfoUtils.getStudentId2();
            presenter.loadLocalChapters(userId, courseId, classId, studentId, learnParam!=null? learnParam.getAuditClassId():0, 1, classBean.getSkuId());
        }
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
    }

    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        // A classBean inside a "scheme" bundle takes priority over the plain classBean extra.
        Bundle bundle = getIntent().getBundleExtra("scheme");
        if (bundle != null) {
            classBean = bundle.getParcelable("classBean");
        } else {
            classBean = getIntent().getParcelableExtra("classBean");
        }
        presenter = new TormeVelPresenter(this, this);
        mainColor = ContextCompat.getColor(this, R.color.cl_13110f);
        whiteColor = ContextCompat.getColor(this, R.color.cl_ffffff);
        TormeVelFrameHelper.getInstance().initAudioPlayer();
    }

    @Override
    protected void initImmersionBar() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.cl_13110f)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    @Override
    public void initListener() {
        // learnParam is only set here, so getCourseId and requestChapters depend on initListener
        // having run first.
        learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {

    }

    @Override
    public void hideLoading() {
        setLoadingLayoutState(SUCCESS);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CourseRecordHelper.getInstance().destoryListener();
        // presenter is created in initDataBeforeView. If that never ran, this call throws.
        presenter.detachViews();
        SharePreHelper.setClassShowDialogHomeDimension(true);
    }

    public void onAlphaChanged(float alpha) {

    }

    protected int getCourseId() {
        if(learnParam!=null){
            // The audit class id wins when it is non-zero. For example audit 0 and class 42 gives
            // 42. Without learnParam, classBean's id is used.
            return learnParam.getAuditClassId()!=0? learnParam.getAuditClassId(): learnParam.getClassId();
        }else{
            return classBean.getClassId();
        }
    }

    public void openOfflineCache() {
        // If the pay-terms dialog is shown, opening the offline cache screen is stopped.
        boolean showPop = TormeVelHelper.showPayTermsStatusDialog(this, classBean);
        if (showPop) return;
        if (NetworkUtils2.isNetworkAvailable(this)) {
            // The class's add-to-cache screen, opened by name (as TormeVelFrameHelper opens the
            // class screens).
            Intent intent = new Intent();
            intent.setClassName(this, "com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity");
            // The learnParamBean extra is passed on unchanged so the cache screen resolves the
            // same course.
            intent.putExtra("learnParamBean",getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        } else {
            ToastUtil2.showCenterSequence("网络连接异常，请检查您的网络");
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> collegeNames) {

    }

    public void requestClassInterview() {
        if (presenter != null && classBean != null) {
            presenter.loadClassInterview(getCourseId(), (int) UserInfoUtils.getUserId2());
        }
    }
}
