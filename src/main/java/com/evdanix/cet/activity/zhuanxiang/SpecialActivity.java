/*
 * Shows one study topic's detail screen. A presenter loads the topic configuration for the item id
 * taken from the launching intent, and the view callbacks fill three sections: an intro video,
 * teaching videos and a question-bank list. Each section is hidden when its data is missing or
 * cannot be parsed. The intro video streams from its URL on Wi-Fi while a background service
 * downloads it to a per-item local file, and later resumes prefer that file. The question-bank
 * config is parsed into kpjointSun, which requests the list at once and again on each resume. Call
 * order matters: onCreate reads the extras before super, initView swaps views before
 * super.initView, and initContent creates the presenter that loadSkuCourse needs.
 */
package com.evdanix.cet.activity.zhuanxiang;

import app.util.DebugLog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity;
import com.evdanix.cet.adapter.SpecialJiaoXueRecycleViewAdapter;
import com.evdanix.cet.adapter.SpecialTiKuRecycleViewAdapter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialDaoxueInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.SpecialItemListInfo;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.evdanix.cet.entity.SpecialTiKuInfo;
import com.evdanix.cet.listening.index.ListenIndexActivity;
import com.evdanix.cet.service.DownLoadDaoXueService;
import com.evdanix.cet.view.RoundVedioview;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RoundLayout;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import app.util.DensityUtils;
import app.helper.ImageLoadHelper;
import app.helper.AppRouter;
import app.helper.StringUtils2;
import app.helper.FileUtils;
import com.blankj.utilcode.util.ServiceUtils;
import app.helper.NetworkUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import contract.SpecialView;

import app.account.SessionUtils;

import com.facebook.drawee.drawable.ScalingUtils;

import binding.RxViewClicks;

import app.rx.ClickObserver;

import event.EventBuilder;

import vip.VipHelper;

import presenter.SpecialPresenter;

import abtest.AbTestManager;

/**
 * 专项
 */
@EActivity(R.layout.activity_specialdetail)
public class SpecialActivity extends BaseActivity implements SpecialView {


    /*标题*/
    @ViewById(R.id.img_action_back)
    RelativeLayout backrl;

    @ViewById(R.id.textview_action_title)
    TextView title;

    @ViewById(R.id.line_divider)
    View divider;

    /*导学视频*/
    @ViewById(R.id.tv_daoxuename)
    TextView daoxuename;

    @ViewById(R.id.tv_daoxuedescribe)
    TextView daoxuedescribe;

    /**
     * Plays the intro video muted and looping; taps on it go to TouchListener, not to its click
     * listener.
     */
    @ViewById(R.id.daoxueshipin)
    RoundVedioview daoxueshipin;

    @ViewById(R.id.sdv_jiaoxue_one)
    SimpleDraweeView jiaoxueone;

    @ViewById(R.id.tv_jiaoxue_one)
    TextView jiaoxueonetext;

    /**
     * Image inside daoxuerl; showPlaceholder loads the failure drawable into it at the view's own
     * layout width and height.
     */
    @ViewById(R.id.sdv_daoxue_up)
    SimpleDraweeView daoxueupzhanwei;

    /**
     * Overlay over the intro video. It is made visible before playback or on failure, and hidden
     * once the player reports prepared.
     */
    @ViewById(R.id.rl_daoxue)
    RoundLayout daoxuerl;

    /*写作弹出层的父元素*/
    @ViewById(R.id.fl_hw_essay_enter)
    FrameLayout enterHwEssayFrame;

    /**
     * Container for the multi-video layout, used when the topic has two or more teaching videos;
     * rljiaoxue is the single-video card.
     */
    @ViewById(R.id.rl_jiaoxuesix)
    RelativeLayout jiaoxuesix;

    @ViewById(R.id.cl_daoxue)
    ConstraintLayout cldaoxue;



    /*教学课*/

    @ViewById(R.id.rcv_jiaoxueshipin)
    RecyclerView rcvjiaoxueshipin;

    @ViewById(R.id.rl_jiaoxue)
    RoundLayout rljiaoxue;

    @ViewById(R.id.ll_dividermiddle)
    LinearLayout dividermiddle;

    @ViewById(R.id.rl_jiaoxueall)
    RelativeLayout rljiaoxueall;

    @ViewById(R.id.tv_jiaoxue)
    TextView tvjiaoxue;

    /**
     * For the writing project, initView replaces this and tvtiku with the backup views before
     * anything binds to them.
     */
    @ViewById(R.id.rcv_tiku)
    RecyclerView rcvtiku;

    @ViewById(R.id.tv_tiku)
    TextView tvtiku;

    /*听力入口相关*/
    @ViewById(R.id.listening_entrance_layout)
    SimpleDraweeView listeningEntranceLayout;
    @ViewById(R.id.ll_divider_middle2)
    LinearLayout ll_divider_middle2;
    @ViewById(R.id.ll_divider_middle3)
    View dividerMiddle1;

    /*写作批改入口的提示*/
    @ViewById(R.id.tv_count_tip)
    TextView descriptionView;

    /**
     * Created lazily on the first touch of the video and then shared by every TouchListener
     * instance.
     */
    GestureDetector mGesturedetector;
    /**
     * path and videoFile are rebuilt on every resume as the cet dir plus "daoxue/" plus itemId
     * plus ".mp4", so itemId 12 gives ".../daoxue/12.mp4".
     */
    File videoFile;
    String path;
    /**
     * Intro video URL from the first dxsp entry. It stays null until the config arrives, and
     * onResumeExtra streams from it when no local file exists.
     */
    String kpointIdsSS;

    /**
     * Defaults to 0 when the intent carries no "itemid" extra.
     */
    private int itemId;
    private String projectName;
    SpecialPresenter specialPresenter;
    /**
     * Question-bank config split on "=" into course id and chapter id. It is null when the config
     * is absent or fails to parse, and onResumeExtra then skips the reload.
     */
    String[] kpjointSun = null;

    @Override
    protected void attachBaseContext(Context newBase) {

        /*音频服务从ApplicationContext获取*/
        super.attachBaseContext(new ContextWrapper(newBase) {

            // Only AUDIO_SERVICE lookups are redirected to the application context; every other
            // service name falls through to the wrapped base context.
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });

    }



    /**
     * Only failState decides the outcome: 1 replaces the page with the placeholder, and any other
     * value hides just the question-bank section. e and errorCode are not read.
     */
    @Override
    public void onLoadError(Throwable e, int errorCode, int failState) {
        if (failState == 1) {
            showFailState();
        } else {
            hideTikuViewsOnError();
        }
    }

    private void showFailState() {
        showPlaceholder();
    }

    private void hideTikuViewsOnError() {
        ll_divider_middle2.setVisibility(View.GONE);
        tvtiku.setVisibility(View.GONE);
        rcvtiku.setVisibility(View.GONE);
    }

    /**
     * A null image uri is passed, so the view shows only the failure drawable. The intro
     * description, teaching block and question-bank block are then hidden, while the intro title
     * and its container keep their current visibility.
     */
    private void showPlaceholder() {
        daoxuerl.setVisibility(View.VISIBLE);
        ImageLoadHelper.loadImageWithListener(
                this,
                daoxueupzhanwei,
                null,
                daoxueupzhanwei.getLayoutParams().width,
                daoxueupzhanwei.getLayoutParams().height,
                getResources().getDrawable(R.drawable.dxsp_failzhanwei),
                null,
                false,
                0,
                0,
                0,
                ScalingUtils.ScaleType.CENTER_CROP,
                null
        );
        daoxuedescribe.setVisibility(View.GONE);
        dividermiddle.setVisibility(View.GONE);
        tvjiaoxue.setVisibility(View.GONE);
        rljiaoxueall.setVisibility(View.GONE);
        ll_divider_middle2.setVisibility(View.GONE);
        tvtiku.setVisibility(View.GONE);
        rcvtiku.setVisibility(View.GONE);
    }

    /**
     * A null model is ignored. A null resInfo shows the placeholder. A non-null resInfo with null
     * configs leaves the screen unchanged.
     */
    @Override
    public void onSpecialItemLoaded(BaseModle<SpecialItemInfo> specialItemInfoBaseModle) {
        if (specialItemInfoBaseModle != null) {
            SpecialItemListInfo configs = null;

            if (specialItemInfoBaseModle.getResInfo() != null){
                configs = specialItemInfoBaseModle.getResInfo().getConfigs();
            }else {
                showPlaceholder();
            }

            if (configs != null) {
                bindItemInfo(configs);
            }
        }
    }

    /**
     * Only null is skipped; an empty list still installs an adapter with no rows.
     */
    @Override
    public void onTikuListLoaded(List<SpecialListEntity> tikuList) {
        if (tikuList != null) {
            bindTikuList(tikuList);
        }
    }


    /*赋值*/
    private void bindItemInfo(SpecialItemListInfo info) {

        final ArrayList<SpecialJiaoXueInfo> jiaoxuelist = new ArrayList<>();
        final ArrayList<SpecialDaoxueInfo> daoxuelist = new ArrayList<>();
        final ArrayList<SpecialTiKuInfo> tikulist = new ArrayList<>();

        // The intro and question-bank sections read only the first entry of their lists, while
        // every teaching entry is used.
        List<SpecialDaoxueInfo> daoxu = info.getDxsp();
        ArrayList<SpecialJiaoXueInfo> jiaoxue = info.getJxsp();
        List<SpecialTiKuInfo> tiku = info.getTkzx();
        if (daoxu != null && daoxu.size() > 0) {
            daoxuedescribe.setVisibility(View.VISIBLE);
            cldaoxue.setVisibility(View.VISIBLE);
            daoxuename.setVisibility(View.VISIBLE);
            dividermiddle.setVisibility(View.VISIBLE);
            // The first intro entry's confValue is the video URL itself; it is stored so
            // onResumeExtra can replay it.
            kpointIdsSS = daoxu.get(0).getConfValue();
            if (!StringUtils2.isEmptyString(kpointIdsSS)) {
                // When no local copy exists, the download service starts unless one is already
                // running, receiving the item id and this URL. Streaming here happens only on
                // Wi-Fi; playing an existing local file is left to onResumeExtra.
                if (!videoFile.exists()) {
                    if (!ServiceUtils.isServiceRunning(DownLoadDaoXueService.class.getName())) {
                        Intent downloadService = new Intent(this, DownLoadDaoXueService.class);
                        downloadService.putExtra("itemid", itemId);
                        downloadService.putExtra("downloadUrl", kpointIdsSS);
                        startService(downloadService);
                    }
                    if(NetworkUtil.isWifi()) {
                        playDaoXueVideo(kpointIdsSS);
                    }
                }
            } else {
                // An empty URL hides the whole intro block, including the overlay.
                daoxuerl.setVisibility(View.GONE);
                daoxuedescribe.setVisibility(View.GONE);
                cldaoxue.setVisibility(View.GONE);
                daoxuename.setVisibility(View.GONE);
                dividermiddle.setVisibility(View.GONE);
            }
            // The video name is checked even when the URL was empty. With no name, the description
            // is hidden and the middle divider gets margins of 19dp left and 20dp top.
            if (!StringUtils2.isEmptyString(daoxu.get(0).getVedioName())) {
                daoxuedescribe.setVisibility(View.VISIBLE);
                daoxuedescribe.setText(daoxu.get(0).getVedioName());
            } else {
                daoxuedescribe.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dividermiddle.getLayoutParams();
                lp.setMargins(DensityUtils.dip2px(this, 19.0F), DensityUtils.dip2px(this, 20.0F), 0, 0);
                dividermiddle.setLayoutParams(lp);
            }

        } else {
            daoxuerl.setVisibility(View.GONE);
            daoxuedescribe.setVisibility(View.GONE);
            cldaoxue.setVisibility(View.GONE);
            daoxuename.setVisibility(View.GONE);
            dividermiddle.setVisibility(View.GONE);
        }
        if (jiaoxue != null && jiaoxue.size() > 0) {

            // Runs before the layout choice, so history is requested for one video or many alike.
            downloadJiaoxueHistory(jiaoxue);

            // Exactly one teaching video uses the single card with its image and name. Two or more
            // go to the horizontal recycler adapter.
            if (jiaoxue.size() == 1) {
                jiaoxuesix.setVisibility(View.GONE);
                rljiaoxue.setVisibility(View.VISIBLE);

                if (!StringUtils2.isEmptyString(jiaoxue.get(0).getConfImgUrl())) {
                    ImageLoadHelper.loadImageWithListener(this, jiaoxueone, ImageLoadHelper.toUri(jiaoxue.get(0).getConfImgUrl()),
                            jiaoxueone.getLayoutParams().width, jiaoxueone.getLayoutParams().height, getResources().getDrawable(R.drawable.jxsp_zhanwei),
                            getResources().getDrawable(R.drawable.jxsp_zhanwei), false, DensityUtils.dip2px(this, 10.0F), 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);

                }
                if (!StringUtils2.isEmptyString(jiaoxue.get(0).getVedioName()))
                    jiaoxueonetext.setText(jiaoxue.get(0).getVedioName());

                // throttleFirst(1500 ms) keeps the first click and drops any further clicks within
                // 1.5 seconds. The video's confValue is parsed as the integer id for the player,
                // and the analytics event name ends with the A/B group, so group 2 logs
                // "shipinbofang_2".
                RxViewClicks.clicks(rljiaoxue).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        AppRouter.openVideoPlay(SpecialActivity.this, Integer.parseInt(jiaoxue.get(0).getConfValue()));
                        //友盟教学课统计
                        MobclickAgent.onEvent(SpecialActivity.this, StringUtils2.concat("shipinbofang_", String.valueOf(AbTestManager.getInstance().getGroup(false))));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                jiaoxuesix.setVisibility(View.VISIBLE);
                rljiaoxue.setVisibility(View.GONE);
                SpecialJiaoXueRecycleViewAdapter adapter = new SpecialJiaoXueRecycleViewAdapter(this, jiaoxue);
                rcvjiaoxueshipin.setAdapter(adapter);
            }
        } else {
            dividermiddle.setVisibility(View.GONE);
            tvjiaoxue.setVisibility(View.GONE);
            rljiaoxueall.setVisibility(View.GONE);
        }

        // The config takes the form "courseId=chapterId". For example "101=7" gives kpjointSun
        // ["101","7"], range calls for chapter 7 on the current SKU, then a list request for
        // course 101. An empty value leaves the section as it is; a value with no "=" or
        // containing "null" hides it.
        if (tiku != null && tiku.size() > 0) {
            String kpointIds = tiku.get(0).getConfValue();
            if (!StringUtils2.isEmptyString(kpointIds)) {
                if (kpointIds.trim().contains("=") && !kpointIds.contains("null")) {
                    kpjointSun = kpointIds.trim().split("=");
                    // "101=" splits to just ["101"], so reading index 1 throws; this block and a
                    // non-numeric chapter id both land in the catch, which clears kpjointSun and
                    // hides the section.
                    try {
                        SessionUtils.setRange(this, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), Integer.parseInt(kpjointSun[1]));
                        SessionUtils.removeRange(this, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), Integer.parseInt(kpjointSun[1]));
                        loadSkuCourse(kpjointSun[0], kpjointSun[1]);

                    } catch (Exception e) {
                        e.printStackTrace();
                        kpjointSun = null;
                        ll_divider_middle2.setVisibility(View.GONE);
                        tvtiku.setVisibility(View.GONE);
                        rcvtiku.setVisibility(View.GONE);
                    }
                } else {
                    ll_divider_middle2.setVisibility(View.GONE);
                    tvtiku.setVisibility(View.GONE);
                    rcvtiku.setVisibility(View.GONE);
                }
            }

        } else {
            ll_divider_middle2.setVisibility(View.GONE);
            tvtiku.setVisibility(View.GONE);
            rcvtiku.setVisibility(View.GONE);
        }
    }

    /**
     * Rows open the answer page for the clicked entity only for logged-in users. Otherwise login
     * opens with an action code chosen by matching projectName against the reading, listening,
     * translation and writing names, with "r_other" for any other name.
     */
    private void bindTikuList(final List<SpecialListEntity> list) {

        SpecialTiKuRecycleViewAdapter adapter = new SpecialTiKuRecycleViewAdapter(this, list);
        adapter.setItemClickListener(new SpecialTiKuRecycleViewAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(int position) {
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    //未登录
                    String action = getString(R.string.cet_special_project_read).equals(projectName) ? "r_ydzc_tikuregister" :
                            getString(R.string.cet_special_project_listening).equals(projectName) ? "r_tlzc_tikuregister" :
                                    getString(R.string.cet_special_project_transform).equals(projectName) ? "r_fyzc_tikuregister" :
                                            getString(R.string.cet_special_project_writing).equals(projectName) ? "r_xzzc_tikuregister" : "r_other";
                    AppRouter.openLogin(getApplicationContext(), "tiku_index", action);
                } else {
                    //已经登录
                    AppRouter.openQbankAnswerPage(SpecialActivity.this, list.get(position));
                }
            }
        });
        rcvtiku.setAdapter(adapter);
    }

    /*播放视频*/
    private void playDaoXueVideo(String url) {
        // Called with either the remote URL or the local file path. Each call re-sets the uri and
        // replaces the prepared and touch listeners from any earlier call.
        final Uri uri = Uri.parse(url);
        try {
            daoxueshipin.setVideoURI(uri);
        } catch (Exception e) {

        }
        daoxueshipin.requestFocus();
        // Once the player is prepared, playback starts with volume 0 on both channels and looping
        // on, then the overlay is hidden to reveal the video.
        daoxueshipin.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                }
                mp.setVolume(0f, 0f);
                mp.setLooping(true);
                mp.start();
                daoxuerl.setVisibility(View.GONE);
            }
        });
        daoxueshipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The TouchListener keeps the URL so a tap can still open the stream when no local file
        // exists.
        daoxueshipin.setOnTouchListener(new TouchListener(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so itemId and projectName are already set when the
        // base class's creation runs.
        itemId = getIntent().getIntExtra("itemid", 0);
        projectName = getIntent().getStringExtra("name");
        DebugLog.log("itemId", "=", itemId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResumeExtra() {
        // A local file takes priority over the stream. On the first resume kpointIdsSS is usually
        // still null, so nothing plays until the config has set it.
        path = FileUtils.getCetDirPath() + "daoxue/" + itemId + ".mp4";
        videoFile = new File(path);

        if (!videoFile.exists()) {
            if (!StringUtils2.isEmptyString(kpointIdsSS)) {
                daoxuerl.setVisibility(View.VISIBLE);
                playDaoXueVideo(kpointIdsSS);
            }
        } else {
            daoxuerl.setVisibility(View.VISIBLE);
            playDaoXueVideo(path);
        }
        //Letv X500 机型上不恢复导学视频
        if (!"Letv X500".equals(Build.MODEL) && daoxueshipin != null) {
            daoxueshipin.resumeVideo();
        }

        // Reloads the question-bank list on every resume once a config has been parsed
        // successfully.
        if (kpjointSun != null) {
            loadSkuCourse(kpjointSun[0], kpjointSun[1]);
        }
    }

    /**
     * The list is requested by the course id alone, parsed as an int; a non-numeric id is logged
     * and no request is made. It needs specialPresenter, which initContent creates.
     */
    private void loadSkuCourse(String courseId, String chapterId) {
        try {
            specialPresenter.loadTikuList(Integer.parseInt(courseId), this);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void configImmersionBar() {

        // Teaching videos scroll horizontally. The question-bank list uses a vertical manager that
        // refuses vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvjiaoxueshipin.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this) {
            /*禁止RecyclerView滑动*/
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rcvtiku.setLayoutManager(layoutManager2);
        // The listening entrance and its divider appear only for the listening project.
        if (getString(R.string.cet_special_project_listening).equals(projectName)) {
            listeningEntranceLayout.setVisibility(View.VISIBLE);
            dividerMiddle1.setVisibility(View.VISIBLE);
            listeningEntranceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user id of 0 or less counts as logged out and sends the user to login
                    // instead of the listening index.
                    if (UserHelper.INSTANCE.getUSERID() <= 0) {
                        AppRouter.openLoginOther(SpecialActivity.this);
                        return;
                    }
                    Intent intent = new Intent(appContext, ListenIndexActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            listeningEntranceLayout.setVisibility(View.GONE);
            dividerMiddle1.setVisibility(View.GONE);
        }
        // The essay-correction entry appears only for the writing project; its tip text comes from
        // observeVipState.
        if (getString(R.string.cet_special_project_writing).equals(projectName)) {
            enterHwEssayFrame.setVisibility(View.VISIBLE);
        } else {
            enterHwEssayFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        observeVipState();
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Tap handling for the intro video. A confirmed single tap opens the full player, and a double
     * tap is consumed with no action.
     */
    class TouchListener implements View.OnTouchListener {
        String url;

        public TouchListener(String url) {
            this.url = url;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // onDown returns true so the detector keeps receiving the rest of each gesture.
            if (mGesturedetector == null) {
                mGesturedetector = new GestureDetector(SpecialActivity.this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
                mGesturedetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // The file is checked at tap time, so a download that finished after
                        // playback began is used. Otherwise the stored stream URL is passed.
                        if (videoFile.exists()) {
                            AppRouter.openPlayVideo(SpecialActivity.this, path, null);
                        } else {
                            AppRouter.openPlayVideo(SpecialActivity.this, null, url);
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });
            }
            // The detector's result becomes the touch result, so unhandled events reach the view.
            return mGesturedetector.onTouchEvent(event);
        }
    }


    @Override
    public void initView() {

        // Must run before super.initView so any later binding uses the backup question-bank views
        // for the writing project; either way the header starts visible.
        if (getString(R.string.cet_special_project_writing).equals(projectName)) {
            rcvtiku = findViewById(R.id.rcv_tiku_backup);
            tvtiku = findViewById(R.id.tv_tiku_backup);
        }
        tvtiku.setVisibility(View.VISIBLE);
        super.initView();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
    }

    @Override
    public void initContent() {

        // Title and bold styling are set only when the intent supplied a name.
        if (!StringUtils2.isEmptyString(projectName)) {
            title.setText(projectName);
            title.getPaint().setFakeBoldText(true);
        }

        daoxuename.setText("导学课");
        tvjiaoxue.setText("教学课");
        divider.setVisibility(View.GONE);

        // The presenter is created here; loadSkuCourse and later resumes rely on it, and the item
        // request starts right after.
        specialPresenter = new SpecialPresenter(this, true, this);
        specialPresenter.loadSpecialItem(itemId, this);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // The back area has no throttle, unlike the teaching card.
        RxViewClicks.clicks(backrl).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onComplete() {

            }
        });

        RxViewClicks.clicks(enterHwEssayFrame).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                // Checks run in order: no network shows a toast, user id 0 opens login with an
                // extra marking the essay flow, and any other user opens the essay guide.
                if (!NetworkUtils.isConnected()) {
                    showToast(R.string.cet_no_network);
                } else if (UserHelper.INSTANCE.getUSERID() == 0) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("CET_LOGIN_ACTION_KEY", "TO_HW_ESSAY");
                    AppRouter.startLoginWithParams(new EventBuilder(SpecialActivity.this).setExtras(bundle));
                } else {
                    Intent intent = new Intent(SpecialActivity.this, ECCGuideActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Switches the essay tip between the VIP and default strings. It returns null as Unit to fit
     * the Kotlin callback shape.
     */
    private Unit updateEccEntryTip(Boolean it) {
        if (it) {
            descriptionView.setText(R.string.cet_ecc_entrance_vip_tip);
        } else {
            descriptionView.setText(R.string.cet_ecc_entrance_default_tip);
        }
        return null;
    }

    private void observeVipState() {
        // Called from onResume, so the tip is re-checked each time the screen returns.
        VipHelper.manager.checkIsVip((it) -> {
            updateEccEntryTip(it);
            return null;
        });
    }

    /**
     * Builds a map from each teaching video's confValue string to its integer value, so "305" maps
     * to 305 and duplicates collapse to one key. History is requested only for a logged-in user,
     * using their user id.
     */
    private void downloadJiaoxueHistory(final ArrayList<SpecialJiaoXueInfo> data) {
        Map<String, Integer> map = new HashMap<>();
        for (SpecialJiaoXueInfo specialJiaoXueInfo : data) {
            map.put(String.valueOf(specialJiaoXueInfo.getConfValue()), Integer.valueOf(specialJiaoXueInfo.getConfValue()));
        }
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            VideoTransferHelper.getInstance().downloadVideoHistory(LoginUserInfoHelper.getInstance().getUserInfo().getId(), map);
        }
    }
}
