/*
 * Shows one chapter's lecture web page in a WebView. The page URL is built from the API
 * environment plus the course and chapter ids of the "bean" extra. The right-hand bar text opens
 * the chapter's first lecture in VideoPlayActivity. Tapping the no-network layout or the again
 * button reloads the page once a network is available. initData reads the chapter set in
 * initResources and the views found in initView, so it must run after both. The web view is
 * destroyed and nulled in onDestroy, which is why the later lifecycle calls check it for null.
 */
package com.evdanix.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.dao.VideoRepository;
import app.util2.VideoNavigator;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.utils.NetworkUtils;
import com.evdanix.video.utils.ToastUtils;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.umeng.analytics.MobclickAgent;

import config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class WebLectureActivity extends BaseActivity implements TraceFieldInterface{
    private ImageView rightImageView;
    private TextView titleView;
    private TextView rightTextView;
    private LinearLayout backLayout;
    /**
     * Self-reference set in initLayout and used as the Context for network checks and toasts.
     */
    WebLectureActivity activity;
    RelativeLayout noNetworkLayout;
    WebView webView;
    private Button againButton;
    private String chapterName;
    private VideoRepository dataManager;
    /**
     * Stays empty when no chapter was passed, so both the first load and any retry then load an
     * empty URL.
     */
    private String lecturePath = "";
    ChaptersLecture chapter;
    private int clickPosition;
    private List<Chapters> chapters = new ArrayList<Chapters>();

    @Override
    public void initLayout() {
        setContentView(ResourceIds.Layout.activity_web_lecture);
        activity = this;
    }

    @Override
    public void initResources() {
        Intent intent = getIntent();
        // Defaults to 1 when the intent has no "click_position" extra.
        clickPosition = intent.getIntExtra("click_position", 1);
        chapterName = intent.getStringExtra("chapterName");
        // The "bean" extra may be absent; the title then falls back to a default, the path stays
        // empty and the chapter button does nothing.
        chapter = (ChaptersLecture) intent.getSerializableExtra("bean");
        dataManager= VideoRepository.getInstance(this);
    }

    @Override
    public void initView() {
        rightImageView = (ImageView) findViewById(ResourceIds.Id.iv_bar_right);
        titleView = (TextView) findViewById(ResourceIds.Id.bar_title);
        // Keeps the bar title to one line of at most 8 ems, cutting long chapter names with an
        // ellipsis at the end.
        titleView.setMaxEms(8);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView = (TextView) findViewById(ResourceIds.Id.tv_bar_right);
        backLayout = (LinearLayout) findViewById(ResourceIds.Id.action_bar_back);
        againButton = (Button) findViewById(ResourceIds.Id.againbutton);
        webView = (WebView) findViewById(ResourceIds.Id.webView);
        noNetworkLayout = (RelativeLayout) findViewById(ResourceIds.Id.nonetwork_layout);
    }

    @Override
    public void initData() {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("本章课程");
        // "讲义" is the fallback title when no chapter was passed.
        titleView.setText(chapter == null ?"讲义":chapter.getChapterName());
        rightImageView.setVisibility(View.GONE);
        String url = "";
        // Environments 1 and any unknown value share one host, while 2 and 3 each have their own;
        // every base ends in "?", so the query is appended directly.
        switch (ApiConfig.apiEnvironment) {
            case 1:
                url = "http://api.lecture.example/appLectureWap/onAppLectureDetail?";
                break;
            case 2:
                url = "http://api.rd.lecture.example/appLectureWap/onAppLectureDetail?";
                break;
            case 3:
                url = "http://api.test.lecture.example/appLectureWap/onAppLectureDetail?";
                break;
            default:
                url = "http://api.lecture.example/appLectureWap/onAppLectureDetail?";
                break;
        }
        if (chapter != null) {
            // For example, courseId 12 and chapter id 34 give
            // "...onAppLectureDetail?courseId=12&chapterId=34".
            lecturePath = url + "courseId="+chapter.getCourseId()+"&chapterId=" + chapter.getId();
        }
        LogUtils.e("NewlecturePager------lecturePath:" + lecturePath);
        loadWebPage(lecturePath);
    }

    @Override
    public void initListener() {
        noNetworkLayout.setOnClickListener(this);
        againButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == ResourceIds.Id.action_bar_back) {
            finish();
        } else if (v.getId() == ResourceIds.Id.tv_bar_right && chapter != null) {
            ArrayList<Lecture> perLectures=dataManager.getLecturesByChapter(this,chapter.getId());
            long perChapterId= chapter.getId();
            // Takes the chapter's first lecture, or null when the repository returns null or an
            // empty list; the player still opens with a null lecture.
            Lecture perLecture=perLectures!=null&&perLectures.size()>0?perLectures.get(0):null;
            // Passes the chapterName extra, not the chapter bean's name, together with the bean's
            // chapter id.
            VideoNavigator.openLecture(this, VideoPlayActivity.class,chapterName,perChapterId,perLecture,null,0L);
        } else if (v.getId() == ResourceIds.Id.againbutton||v.getId()==ResourceIds.Id.nonetwork_layout) {
            // Without a network only a toast is shown and the error layout stays; with one, the
            // layout is hidden and the same lecturePath is loaded again.
            if (NetworkUtils.isNetworkAvailable((Context) activity)) {
                noNetworkLayout.setVisibility(View.GONE);
                webView.loadUrl(lecturePath);
            } else {
                ToastUtils.show(activity, getResources().getString(ResourceIds.StringRes.ssx_no_net), Toast.LENGTH_SHORT);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadWebPage(String path) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Online pages follow normal HTTP caching; offline the WebView serves any cached copy
        // before trying the network, so a page seen earlier can still show.
        if (NetworkUtils.isNetworkAvailable((Context) activity))
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(path);
        // LectureWebViewClient is attached through NBSWebLoadInstrument after loadUrl has already
        // been called.
        NBSWebLoadInstrument.setWebViewClient(webView,new LectureWebViewClient(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView is null after onDestroy, so this lifecycle call is guarded.
        if(null != webView){
            webView.onResume();
        }
        MobclickAgent.onPageStart("WebLectureActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebLectureActivity");
        MobclickAgent.onPause(this);
        if(null != webView){
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy has no null check, so webView must be non-null by this point; nulling it
        // afterwards makes the guarded calls in onResume and onPause skip it.
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is recorded before the superclass handles the callback, keyed by the
        // class name.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS state monitor before the superclass's onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
