/*
 * Opens a downloaded handout as a PDF, restores the reader's last position and saves and uploads
 * reading progress when the screen pauses. initDataBeforeView finds the download record whose file
 * path matches the intent extra, picks courseware or textbook mode from downType and loads the
 * matching progress record. initDataAfterView produces the readable file, restoreReadProgress
 * seeds currentPage and maxReadPage, and loadPdf reads the bytes off the main thread before
 * handing them to PDFView. The page listener keeps both counters current, and onPause writes them
 * to the local table and uploads them. Taps toggle the back, rotate and share controls, which hide
 * themselves after three seconds.
 */
package com.evdanix.cyleria.ui.opentext.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.CoursewareRecordBean;
import com.evdanix.cyleria.entity.TBookRecordEntity;
import com.evdanix.cyleria.entity.TBookUploadEntity;
import com.evdanix.cyleria.hepler.CourseWareRecordHelper;
import com.evdanix.cyleria.hepler.TBookRecordHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CoursewareUploadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util4.FileUtils;
import m7.SharePopup;
import utils.SpHelper;

import io.reactivex.disposables.Disposable;

import app.account.UserInfoUtils;

import app.report4.ReportUploader;

@NBSInstrumented
public class OpenTextActivity extends DActivity {

    private ImageButton backButton;
    private ImageView turnButton;
    private ImageView shareButton;
    private View tipView;
    private PDFView pdfView;

    View downShadow;
    RelativeLayout downLayout;
    TextView downUrlView;
    TextView copyView;

    SharePopup sharePopup;
    ClipboardManager clipboardManager;

    /**
     * Path of the stored download as passed in the intent; it is also the key used to look up the
     * download record in the local table.
     */
    private String filePath;    //文件路径
    /**
     * Shown in the share popup and copied to the clipboard by the copy button.
     */
    private String downUrl; //课件下载地址

    /**
     * Highest page index reached; it only ever grows while reading, and it drives the finished
     * flag in onPause.
     */
    private int maxReadPage = 0;    //阅读的最大页数
    private int currentPage = 0;    //当前阅读页数

    /**
     * True only when downType is 0; it decides whether the share button is shown along with the
     * other controls.
     */
    private boolean coursewareType;//是否课件类型

    private TBookRecordEntity tbookRecord;    //教材阅读进度
    private CoursewareRecordBean coursewareRecord;      //录播阅读进度
    private int packId;
    /**
     * 0 selects the courseware record and upload path, and any other value selects the textbook
     * path. It starts at -1 when the intent lacks the extra, so that the stored record's type is
     * used instead.
     */
    private int downType;
    private long courseId;

    private TextDownBean downBean;
    /**
     * Handle of the pending three-second hide, kept so that a tap that hides the controls at once
     * can cancel it.
     */
    private Disposable hideDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the framework's own setup falls inside the
        // measured span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Keeps the display awake while reading, so a long page does not let the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_classdown_activity_open_textbook_new;
    }

    /**
     * Loads the intent extras and the matching download record. restoreReadProgress and onPause
     * depend on the fields set here, so this must run before initDataAfterView.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            packId = intent.getIntExtra("packId", 0);
            downType = intent.getIntExtra("downType", -1);
        }
        // At most one record is expected per file path; if several match, only the first is used.
        List<TextDownBean> beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao()
                .queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(filePath)).build().list();
        if (beans != null && !beans.isEmpty()) {
            downBean = beans.get(0);
        }
        if (downBean != null) {
            // An explicit downType from the intent wins, and the stored type is used only when the
            // extra was absent (-1).
            if (downType < 0) {
                downType = downBean.getDownType();
            }

            downUrl = downBean.getDownUrl();
            Log.e(tag, ">>>>>>>>>>>课件教程下载地址" + downUrl);
            courseId = downBean.getCourseId();
            // The courseware and textbook records are looked up with the same class, course and
            // student ids, but only one of the two fields is ever set.
            if (downType == 0) {
                coursewareRecord = CourseWareRecordHelper.getInstance().
                        getRecordById(downBean.getClassId(), (int) downBean.getCourseId(), (int) UserInfoUtils.getStudentId2());
            } else {
                tbookRecord = TBookRecordHelper.getInstance()
                        .getRecordById(downBean.getClassId(), (int) courseId, (int) UserInfoUtils.getStudentId2());
            }
        }

        if (downType == 0) {
            coursewareType = true;
        } else {
            coursewareType = false;
        }

        // A non-zero packId means the file was opened from a study pack, so a download report is
        // sent. intent cannot be null on this path, because packId stays 0 without it.
        if (packId != 0) {
            int classId = intent.getIntExtra("classId", 0);
            int studyPackTaskId = 0;
            if (downBean != null) {
                // Falls back to task id 0 when no download record matches the path.
                studyPackTaskId = downBean.getId().intValue();
            }
            ReportUploader.reportMaterialDownload(packId, studyPackTaskId, "", classId, "");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton = (ImageButton) findViewById(R.id.ib_pdf_back);
        turnButton = (ImageView) FBIA(R.id.iv_turn);
        shareButton = (ImageView) FBIA(R.id.iv_share);
        tipView = FBIA(R.id.iv_tip);

        downShadow = FBIA(R.id.v_down_shadow);
        downLayout = (RelativeLayout) FBIA(R.id.rl_down_layout);
        downUrlView = (TextView) FBIA(R.id.tv_downurl);
        copyView = (TextView) FBIA(R.id.tv_copy);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //首次打开时显示操作提示
        if (new SpHelper(this, "spname_openbook").getBoolean("sp_tip_has_show", false)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initListener() {   //设置监听
        BindingClickHelper.bindClick(backButton,this);
        BindingClickHelper.bindClick(turnButton,this);
        BindingClickHelper.bindClick(shareButton,this);
        BindingClickHelper.bindClick(tipView,this);
        BindingClickHelper.bindClick(copyView,this);
    }

    @Override
    public void initDataAfterView() {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            // 复制文件至缓存文件目录
            String newFileName = FileUtils.buildAlternatePath(filePath);
            file = new File(newFileName);
            File oldFile = new File(filePath);
            if (!file.exists() && oldFile.exists()) {
                FileUtils.decryptFile(filePath);
            }
        }
        // A missing or empty file makes the record useless, so it is deleted and the user sees a
        // message instead of an empty viewer.
        if (file == null || !file.exists() || file.length() <= 0) {
            ToastUtils2.showCenterSequence("讲义不存在");
            if (downBean != null) {
                DbHelp.getInstance().getDaoSession().getTextDownBeanDao().delete(downBean);
                downBean = null; // else onPause stores the dropped record again
            }
        } else {
            // Any exception from restoring progress, such as a non-numeric max progress text, ends
            // this method without calling loadPdf.
            try {
                restoreReadProgress(file);
            }catch (Throwable e){

            }

        }
    }

    /**
     * 获取阅读进度
     */

    private void restoreReadProgress(File file) {
        if (downBean != null) {
            int frameId = 0;
            if (coursewareRecord != null) {
                frameId = coursewareRecord.getProgress();
            } else if (tbookRecord != null) {
                frameId = tbookRecord.getProgress();
            } else {
                frameId = downBean.getMaxReadPageNum();
            }
            // A negative saved position resets the maximum to 0. Otherwise the textbook's separate
            // max-progress text wins over the position. Example: progress 5 with max progress "12"
            // gives maxReadPage 12 and currentPage 5.
            if (frameId < 0) {
                maxReadPage = 0;
            } else {
                if (tbookRecord != null && !TextUtils.isEmpty(tbookRecord.getMaxProgress())) {
                    maxReadPage = Integer.parseInt(tbookRecord.getMaxProgress());
                } else {
                    maxReadPage = frameId;
                }
            }

            if (coursewareRecord != null) {
                currentPage = coursewareRecord.getProgress();
            } else if (tbookRecord != null) {
                currentPage = tbookRecord.getProgress();
            } else {
                currentPage = downBean.getLastReadPageNum();
            }

        }
        loadPdf(file);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // In landscape the back button only rotates back to portrait, and a second press then
        // closes the screen.
        if (view.getId() == R.id.ib_pdf_back) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_share) {
            // The URL text is filled in before the popup opens, so the copy button later copies
            // exactly what was shown.
            downUrlView.setText(downUrl);
            sharePopup = new SharePopup(downShadow, downLayout);
            sharePopup.show();
        } else if (view.getId() == R.id.iv_turn) {
            // Only toggles the requested orientation; the icon swap happens in
            // onConfigurationChanged once the rotation arrives.
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (view.getId() == R.id.iv_tip) {
            new SpHelper(this, "spname_openbook").putBoolean("sp_tip_has_show", true);
            tipView.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_copy) {
            // Copies the displayed text rather than the downUrl field, then closes the popup if it
            // is open.
            ClipData clip = ClipData.newPlainText("text", downUrlView.getText());
            clipboardManager.setPrimaryClip(clip);
            ToastUtils2.showCenter("复制成功");
            if (sharePopup != null) {
                sharePopup.dismiss();
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downBean != null) {
            downBean.setMaxReadPageNum(maxReadPage);
            downBean.setLastReadPageNum(currentPage);
            DbHelp.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downBean);


            // Courseware progress is keyed by class and course, while textbook progress also
            // carries class type, number, pack and book ids taken from the cached class list.
            if (downType == 0) {
                CoursewareUploadEntity entity = new CoursewareUploadEntity();
                entity.setClassId(downBean.getClassId());
                entity.setClassScheduleCourseId((int) downBean.getCourseId());
                entity.setProgress(currentPage);
                entity.setStudentId((int) UserInfoUtils.getStudentId2());
                entity.setTotalLenght(downBean.getTotalPageNum());
                // Finished when a total is known and the highest page reached is within 2 of it. Example:
                // total 50, max 48 gives 1, max 47 gives 0. The page index starts at 0, so the
                // last page of a 50-page file is 49.
                if (downBean.getTotalPageNum() > 0 && Math.abs(maxReadPage - downBean.getTotalPageNum()) <= 2) {
                    entity.setIsFinish(1);
                } else {
                    entity.setIsFinish(0);
                }
                CourseWareRecordHelper.getInstance().
                        uploadRecord((int) UserInfoUtils.getUserId2(), entity, downBean.getChapterName(), downBean.getCourseName());
            } else {
                TBookUploadEntity entity = new TBookUploadEntity();
                entity.setProgress(currentPage);
                entity.setStudentId((int) UserInfoUtils.getStudentId2());
                entity.setTotalLenght(downBean.getTotalPageNum());
                // Uses the same finished rule as the courseware branch, so the total page count
                // must already be known from loadCompleteListener.
                if (downBean.getTotalPageNum() > 0 && Math.abs(maxReadPage - downBean.getTotalPageNum()) <= 2) {
                    entity.setIsFinish(1);
                } else {
                    entity.setIsFinish(0);
                }

                // When the class is not found in the cached list, the class type fields are left
                // unset and the upload still goes out.
                ClassListBean classListBean = TormeVelFrameHelper.findClassById(downBean.getClassId());
                if (classListBean != null) {
                    entity.setClassTypeName(classListBean.getClassTypeTitle());
                    entity.setClassTypeId(classListBean.getClassTypeId());
                    entity.setClassNo(classListBean.getClassNo());
                }
                entity.setStudyPackId(packId);
                entity.setBookName(downBean.getTitle());

                entity.setClassId(downBean.getClassId());
                entity.setStudyTbookId((int) courseId);
                entity.setBookId((int) courseId);
                entity.setUpdateTime(TimeHelper.getCurrentTime());
                // The maximum is sent as text, which matches the text value parsed back in
                // restoreReadProgress.
                entity.setMaxProgress(maxReadPage + "");

                TBookRecordHelper.getInstance()
                        .uploadRecord((int) UserInfoUtils.getUserId2(), entity);
            }
        }
    }


    /**
     * Shows the controls, then hides them after three seconds unless they are already hidden. The
     * share button is touched only in courseware mode, because it never appears otherwise.
     */
    private void scheduleHideControls() {
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        if (coursewareType) {
            shareButton.setVisibility(View.VISIBLE);
        }
        BindingClickHelper.bindDelayedAction(TimeUnit.SECONDS, 3L, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                // Stores the handle so that dispatchTouchEvent can dispose of the pending hide
                // when the user hides the controls by hand.
                hideDisposable = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long number) {
                // The null and visibility checks skip the hide if the views are gone or a tap
                // already hid the controls.
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    if (coursewareType) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            // Page indexes start at 0, so the last page of a 50-page file reports 49, and
            // maxReadPage grows with each new page reached.
            currentPage = page;
            if (page > maxReadPage) {
                maxReadPage = page;
            }
        }
    };

    private OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            // The page count is stored only while it is unknown (0 or less), so the finished check
            // in onPause can use it later.
            if (downBean != null && downBean.getTotalPageNum() <= 0) {
                downBean.setTotalPageNum(nbPages);
                DbHelp.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downBean);
            }
        }
    };

    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int pages) {
            // After the first render the restored page is fitted to the view width.
            pdfView.fitToWidth(currentPage);
        }
    };

    private void loadPdf(final File file) {
        // Reading the file off the main thread keeps the UI responsive. The viewer is then set up
        // in onPostExecute, back on the main thread.
        AsyncTask<Void, Integer, byte[]> asyncTask = new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                return FileUtils.readDecrypted(file);
            }

            @Override
            protected void onPostExecute(byte[] result) {
                super.onPostExecute(result);
                // A null result means the bytes could not be read, so the user sees an error
                // message and the viewer stays empty.
                if (result != null) {
                    PDFView.Configurator configurator = pdfView.fromBytes(result);
                    // Opens at the restored currentPage and registers the listeners that keep
                    // progress and the page count up to date.
                    configurator.defaultPage(currentPage) //页面显示的默认页面
                            .enableAnnotationRendering(true)
                            .onRender(renderListener)
                            .onLoad(loadCompleteListener)
                            .onPageChange(pageChangeListener)
                            .scrollHandle(new DefaultScrollHandle(OpenTextActivity.this))
                            .load();
                } else {
                    ToastUtils2.showCenterSequence("文件打开失败");
                }
            }
        };
        asyncTask.execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {   //配置发生改变
        super.onConfigurationChanged(newConfig);
        // Swaps the rotate icon to match the new orientation; other orientation values leave it
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //切换竖屏
            turnButton.setImageResource(R.drawable.ai_v4_6_7_ic_pdf_turn_v);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //切换横屏
            turnButton.setImageResource(R.drawable.ai_v4_6_7_ic_pdf_turn_h);
        }
    }

    /**
     * Touch coordinates from the last down and up events, compared to tell a tap from a drag.
     */
    float downX = 0, upX = 0, downY = 0, upY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture counts as a tap only when it moves at most 20 pixels on both axes. Example:
        // down at (100,100) and up at (110,115) is a tap, while an up at (100,130) is a drag and
        // leaves the controls alone.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            boolean e = Math.abs(downY - upY) > 20;
            boolean twoE = Math.abs(downX - upX) > 20;
            if (!e && !twoE) {
                // A tap shows hidden controls and starts the auto-hide. A tap on visible controls
                // cancels the pending hide and hides them at once.
                if (backButton.getVisibility() == View.GONE) {
                    scheduleHideControls();
                } else if (backButton.getVisibility() == View.VISIBLE) {
                    if (hideDisposable != null) {
                        hideDisposable.dispose();
                        hideDisposable = null;
                    }
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    if (coursewareType) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The event is always passed on, so the PDF view still scrolls and zooms after this check.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling releases the viewer's rendering resources held for the loaded document.
        if (pdfView != null) {
            pdfView.recycle();
        }
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                System.gc();
            } else {
                Runtime.getRuntime().gc();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The share popup is closed first, and back handling then goes on in the same press.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        // While the first-open tip is on screen, back shows the controls instead of leaving, and
        // the tip itself stays visible.
        if (tipView.isShown()) {
            scheduleHideControls();
        } else {
            // From landscape, back returns to portrait first, and only a press in portrait closes
            // the screen.
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Each lifecycle override brackets its super call with begin and end instrumentation
        // calls, so the measured time covers the framework work.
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

}
