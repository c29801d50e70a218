/*
 * Shows one local PDF file in a PDFView and keeps track of the reader's page progress.
 * initDataBeforeView takes the path and pack id from the intent, then looks up the matching
 * TextDownBean row and the progress record from the callback. initDataAfterView relies on those
 * fields: it checks the derived file, seeds the page fields, and reads the bytes on a background
 * task before loading them into the viewer. The page listener updates lastReadPage and
 * maxReadPage, and onPause writes both back to the database and uploads a progress record. Taps
 * toggle the back and rotate controls, which hide again after three seconds, and the first-run tip
 * holds portrait until it is dismissed.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix_mock.R;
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

import app.util4.FileUtils;
import utils.SpHelper;

import mock.MockManager;

import app.account.UserInfoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * textDownBean and pdfRecord stay null when no row matches the path, and every progress step
 * checks for that before using them.
 */
@NBSInstrumented
public class OpenTextActivity extends DActivity {

    private PDFView pdfView;
    private ImageButton backButton;
    private ImageView turnButton;
    private View tipView;
    private String filePath;
    private TextDownBean textDownBean;
    private int maxReadPage = 0;  //缓存中最大读取页码
    private int lastReadPage = 0;  //上一次读取页码
    /**
     * Progress from the callback for this class, course and student; when present it takes
     * precedence over the page numbers stored in textDownBean.
     */
    private MockPdfRecordBean pdfRecord;
    /**
     * Zero when the intent lacks the extra; only a non-zero value triggers the tracking call.
     */
    private int packId;

    /**
     * Runs on each page change: lastReadPage follows the current page while maxReadPage only
     * grows, so pages 3, 7, 4 leave last at 4 and max at 7.
     */
    private OnPageChangeListener pageChangeListener = (page, pageCount) -> {
        lastReadPage = page;
        if (page > maxReadPage) {
            maxReadPage = page;
        }
    };

    /**
     * Stores the page count once the document loads, but only when the row has no positive total
     * yet, so an existing count is not overwritten; the finish check in onPause needs this total.
     */
    private OnLoadCompleteListener loadCompleteListener = nbPages -> {
        if (textDownBean != null && textDownBean.getTotalPageNum() <= 0) {
            textDownBean.setTotalPageNum(nbPages);
            DbHelp.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(textDownBean);
        }
    };

    /**
     * Asks the viewer to fit the page width after rendering, passing lastReadPage as the page to
     * keep.
     */
    private OnRenderListener renderListener = nbPages -> pdfView.fitToWidth(lastReadPage);

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_open_textbook_new;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        pdfView = findViewById(R.id.pdfView);
        backButton = findViewById(R.id.ib_pdf_back);
        turnButton = (ImageView) FBIA(R.id.iv_turn);
        tipView = FBIA(R.id.iv_tip);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The tip shows until the user taps it, which stores sp_tip_has_show; while it shows, the
        // screen is locked to portrait.
        if (!new SpHelper(this, "spname_openbook").getBoolean("sp_tip_has_show", false)) {
            tipView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // All three views route to onClick with a one-second throttle against repeated taps.
        BindingClickHelper.bindClickThrottled1s(backButton, this);
        BindingClickHelper.bindClickThrottled1s(turnButton, this);
        BindingClickHelper.bindClickThrottled1s(tipView, this);
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (null != intent) {
            filePath = intent.getStringExtra("filePath");
            packId = intent.getIntExtra("packId", 0);
        }
        // Takes the first row whose stored path equals filePath; any further matches are ignored.
        List<TextDownBean> list = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.Filepath.eq(filePath)).build().list();
        if (null != list && !list.isEmpty()) {
            textDownBean = list.get(0);
            if (textDownBean != null) {
                // Course id and student id are cast to int for the callback.
                pdfRecord = MockManager.getInstance().getCallback().getPdfRecord(textDownBean.getClassId(), (int) textDownBean.getCourseId(), (int) UserInfoUtils.getStudentId2());
            }

        }

        // Reports the open only when a pack id was passed; bookId falls back to 0 when no row
        // matched.
        if (packId != 0) {
            int classId = intent.getIntExtra("classId", 0);
            int bookId = textDownBean != null ? textDownBean.getId().intValue() : 0;
            MockManager.getInstance().getCallback().trackLookOnlineMaterialAdd(packId, bookId, "", classId, "");
        }
    }

    @Override
    public void initDataAfterView() {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            // the file that is opened is derived from the stored path; create it when only the source exists
            final String tpdfPath = FileUtils.buildAlternatePath(filePath);
            file = new File(tpdfPath);
            final File sourceFile = new File(filePath);
            if (!file.exists() && sourceFile.exists()) {
                // Called only when the derived file is missing and the source exists; the
                // existence and length check below decides whether the file can be used.
                FileUtils.decryptFile(filePath);
            }
        }
        // A missing or empty file also deletes the database row, so stored progress for this path
        // is dropped, and onPause saves nothing because textDownBean is now null.
        if (file == null || !file.exists() || file.length() <= 0) {
            ToastUtils2.showCenterSequence("讲义不存在");
            if (textDownBean != null) {
                DbHelp.getInstance().getDaoSession().getTextDownBeanDao().delete(textDownBean);
                textDownBean = null;
            }
            return;
        }
        // Files over 30 MB (31,457,280 bytes) are refused, because the whole file is read into
        // memory before display.
        if (file.length() <= 1024 * 1024 * 30) {
            openWithProgress(file);
        } else {
            ToastUtils2.showCenterSequence("文件过大");
        }
    }

    /**
     * Chooses where reading resumes: the remote record wins over the local row for both fields,
     * and a negative max becomes 0. For example, remote progress 12 gives maxReadPage 12 and
     * lastReadPage 12; without a row both stay 0.
     */
    private void openWithProgress(File file) {
        if (textDownBean != null) {
            int i = pdfRecord != null ? pdfRecord.getProgress() : textDownBean.getMaxReadPageNum();
            maxReadPage = i < 0 ? 0 : i;
            if (pdfRecord != null) {
                lastReadPage = pdfRecord.getProgress();
            } else
                lastReadPage = textDownBean.getLastReadPageNum();
        }
        // Runs even when textDownBean is null, in which case the document opens at page 0.
        loadPdfAsync(file);
    }


    /**
     * Touch positions used by dispatchTouchEvent to tell a tap from a drag.
     */
    float downX = 0, upX = 0, downY = 0, upY = 0;
    /**
     * Handle for the pending three-second hide; it is disposed when the user hides the controls
     * with a tap.
     */
    private Disposable disposable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sees every touch before the child views and always passes it on through super, so the
        // PDF still scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            // Movement over 20 pixels on either axis counts as a drag. For example, down at
            // (100,100) and up at (110,130) is a drag because dy is 30.
            if (Math.abs(downY - upY) > 20 || Math.abs(downX - upX) > 20) {
                // a drag, not a tap: leave the controls as they are
            } else {
                if (backButton.getVisibility() == View.GONE) {
                    showControlsTemporarily();
                } else if (backButton.getVisibility() == View.VISIBLE) {
                    // Cancels the pending hide so it cannot fire after the controls are shown
                    // again later.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void showControlsTemporarily() {
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);

        // Schedules a hide after 3 seconds; the disposable callback hands back the handle so a tap
        // can cancel it.
        BindingClickHelper.bindDelayedAction(TimeUnit.SECONDS, 3, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable d) {
                disposable = d;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                // The visibility check skips the hide when a tap has already hidden the controls.
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Back leaves landscape first and closes the screen only from portrait.
        if (v.getId() == R.id.ib_pdf_back) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_turn) {
            // The rotate button flips between portrait and landscape; other orientation values are
            // ignored.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == R.id.iv_tip) {
            // Stores that the tip was seen, so initView keeps it hidden on later opens.
            new SpHelper(this, "spname_openbook").putBoolean("sp_tip_has_show", true);
            tipView.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // While the tip is showing, Back shows the controls instead of leaving.
        if (tipView.isShown()) {
            showControlsTemporarily();
            return;
        }
        // Otherwise Back works like the back button: landscape returns to portrait before Back can
        // close the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switches the rotate icon to match the new orientation; this runs only when the activity
        // handles orientation changes itself rather than being recreated.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {//竖屏
            turnButton.setImageResource(R.drawable.mock_v4_6_7_ic_pdf_turn_v);
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {//横屏
            turnButton.setImageResource(R.drawable.mock_v4_6_7_ic_pdf_turn_h);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the viewer's rendering resources, then requests garbage collection; both
        // branches only make a request, and any exception is ignored.
        if (pdfView != null) {
            pdfView.recycle();
        }
        try {
            if (Build.VERSION.SDK_INT > 21) {
                Runtime.getRuntime().gc();
            } else {
                System.gc();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so progress is saved and uploaded each time the screen leaves the
        // foreground.
        if (textDownBean != null) {
            textDownBean.setMaxReadPageNum(maxReadPage);
            textDownBean.setLastReadPageNum(lastReadPage);
            DbHelp.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(textDownBean);
            MockPdfUploadEntity upload = new MockPdfUploadEntity();
            upload.setClassId(textDownBean.getClassId());
            upload.setClassScheduleCourseId((int) textDownBean.getCourseId());
            // The current page is sent as progress; maxReadPage is used only for the finish flag.
            upload.setProgress(lastReadPage);
            upload.setStudentId((int) UserInfoUtils.getStudentId2());
            upload.setTotalLenght(textDownBean.getTotalPageNum());
            // The record counts as finished when a total is known and the furthest page reached is
            // within 2 of it, e.g. total 50 and maxReadPage 48 gives 1. Page numbers from the page
            // listener start at 0, so the last page of 50 arrives as 49 and is within the margin.
            if (textDownBean.getTotalPageNum() > 0 && Math.abs(maxReadPage - textDownBean.getTotalPageNum()) <= 2) {
                upload.setIsFinish(1);
            } else {
                upload.setIsFinish(0);
            }
            // Chapter and course names from the row are sent along with the upload.
            MockManager.getInstance().getCallback().uploadRecord(upload, textDownBean.getChapterName(), textDownBean.getCourseName());
        }
    }

    private void loadPdfAsync(File file) {
        new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                // Runs off the main thread; a null result leads to the failure toast in
                // onPostExecute.
                return FileUtils.readDecrypted(file);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                if (bytes != null) {
                    // Opens at lastReadPage and attaches the three listeners that keep the page
                    // fields and the page total current.
                    pdfView.fromBytes(bytes)
                            .defaultPage(lastReadPage)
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
        }.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the tracing instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Keeps the screen on while reading; the window flag is set before super.onCreate builds
        // the view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Like the other lifecycle overrides here, this only wraps the super call with tracing
        // hooks.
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
