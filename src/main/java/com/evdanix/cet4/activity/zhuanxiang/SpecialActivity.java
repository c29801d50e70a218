/*
 * Shows one special-topic item in three sections: an intro video, teaching videos and a
 * question-bank list. initData reads the item id and name from the intent and asks
 * SpecialPresenter to load the item. The presenter reports back through the SpecialView callbacks:
 * successful payloads are stored as JSON in CacheStore, and failures fall back to those cached
 * copies. onResumeHook finds the local intro video, plays it or the remote URL, and resends the
 * study record once the question-bank parameters are known. showSpecialItems reads
 * daoxueVideoFile, which is first assigned in onResumeHook, so it relies on resume having run
 * before the item data arrives.
 */
package com.evdanix.cet4.activity.zhuanxiang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.zhuanxiang.contract.SpecialView;
import com.evdanix.cet4.activity.zhuanxiang.presenter.SpecialPresenter;
import com.evdanix.cet4.adapter.JiaoxueVideoAdapter;
import com.evdanix.cet4.adapter.TikuListAdapter;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.user.UserInfoManager;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.BaseModleTi;
import com.evdanix.cet4.entity.SpecialDaoxueInfo;
import com.evdanix.cet4.entity.SpecialItemInfo;
import com.evdanix.cet4.entity.SpecialItemListInfo;
import com.evdanix.cet4.entity.SpecialJiaoXueInfo;
import com.evdanix.cet4.entity.SpecialTiKuInfo;
import com.evdanix.cet4.entity.TikuSecondDetailInfo;
import com.evdanix.cet4.entity.TikuSecondInfo;
import com.evdanix.cet4.service.DownLoadDaoXueService;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.ServiceUtils;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.RoundVedioview;
import com.evdanix.video.utils.UploadServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jude.rollviewpager.RoundLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_specialdetail)
public class SpecialActivity extends BaseActivity implements SpecialView {
    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.rcv_jiaoxueshipin)
    RecyclerView jiaoxueRecycler;
    @ViewById(R.id.rcv_tiku)
    RecyclerView tikuRecycler;
    @ViewById(R.id.line_divider)
    View dividerLine;
    @ViewById(R.id.daoxueshipin)
    RoundVedioview videoView;
    @ViewById(R.id.tv_daoxuename)
    TextView daoxueNameText;//导学课名称
    @ViewById(R.id.tv_daoxuedescribe)
    TextView daoxueDescribeText;//导学课描述
    @ViewById(R.id.cl_daoxue)
    ConstraintLayout daoxueLayout;//导学课布局
    @ViewById(R.id.sdv_jiaoxue_one)
    SimpleDraweeView jiaoxueOneImage;//教学视频单个
    @ViewById(R.id.tv_tiku)
    TextView tikuTitle;//题库标题
    @ViewById(R.id.tv_jiaoxue_one)
    TextView jiaoxueOneText;//教学视频单个
    @ViewById(R.id.sdv_daoxue_up)
    SimpleDraweeView daoxueCover;//导学课封面
    @ViewById(R.id.rl_daoxue)
    RoundLayout daoxueContainer;//导学课容器
    @ViewById(R.id.rl_jiaoxuesix)
    RelativeLayout jiaoxueSixLayout;//教学视频根布局
    @ViewById(R.id.rl_jiaoxue)
    RoundLayout jiaoxueOneLayout;//教学视频只有一个
    @ViewById(R.id.ll_dividermiddle)
    LinearLayout dividerMiddle;//导学课与教学视频分割线
    @ViewById(R.id.tv_jiaoxue)
    TextView jiaoxueText;//教学视频视图
    @ViewById(R.id.rl_jiaoxueall)
    RelativeLayout jiaoxueAllLayout;//教学视频根布局
    @ViewById(R.id.ll_divider_middle2)
    LinearLayout dividerMiddle2;//教学视频与题库分割线
    @ViewById(R.id.rl_notlogin)
    RelativeLayout notLoginLayout;

    /**
     * Local path built in onResumeHook from the item id; the URL comes from the first intro entry
     * in showSpecialItems.
     */
    String daoxueVideoPath;//本地导学课路径
    String daoxueVideoUrl;//网络导学课路径
    File daoxueVideoFile;
    SpecialPresenter presenter;
    @ViewById(R.id.sv_out)
    ScrollView outerScroll;
    /**
     * The two parts of the first question-bank value split on '='; stays null until such a value
     * arrives, and that gates the study record in onResumeHook.
     */
    String[] tikuParams = null;

    private String itemName;
    private int itemId;
    /**
     * Holds the last item configuration under specialdetailinfo and the question list under
     * tikuinfo, read back when a request fails.
     */
    CacheStore dataCache;//缓存机制 缓存课程的顶头展示

    GestureDetector gestureDetector;


    @Override
    public void initPresenter(Bundle saveInstanceState) {
        // Only the cache is created here; the presenter is built later in initData.
        dataCache = CacheStore.get(this);
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped in SpecialContextWrapper before the framework receives it.
        super.attachBaseContext(new SpecialContextWrapper(this,newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void setupViews() {
        // Teaching videos scroll horizontally, questions vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jiaoxueRecycler.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        tikuRecycler.setLayoutManager(layoutManager1);
    }


    @Override
    public void initData() {
        // An absent itemid gives 0, which is still sent to the presenter and used in the video
        // file name.
        itemId = getIntent().getIntExtra("itemid", 0);
        itemName = getIntent().getStringExtra("name");
        if (!StringUtils.isEmpty(itemName)) {
            titleText.setText(itemName);
            titleText.getPaint().setFakeBoldText(true);
        }
        daoxueNameText.setText("导学课");
        jiaoxueText.setText("教学课");
        // The question-bank heading is the item name plus 真题, or 真题 alone when the name is empty.
        if(!StringUtils.isEmpty(itemName)){
            String papernName=itemName+"真题";
            tikuTitle.setText(papernName);
        }else{
            tikuTitle.setText("真题");
        }

        dividerLine.setVisibility(View.GONE);
        presenter = new SpecialPresenter(this, true, this);
        // Results arrive through onDaoxueLoaded, onTikuLoaded and the failure callbacks; clicks
        // are bound after the load starts.
        presenter.loadSpecialItems(itemId, this);
        bindClicks();
    }

    /**
     * Builds the record from the sku id, the paper id only when non-empty, the constant 8 and the
     * combine part, then uploads it with the user id, the current time and the sku id.
     */
    private void postStudyRecord(String combine, String paperid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserInfoManager.getInstance().getSkuId());
        if (!StringUtils.isEmpty(paperid)) {
            params.put("b", paperid);
        }
        params.put("c", 8);
        params.put("d", combine);
        // The sku id becomes a long through its string form, so it must be numeric or parseLong
        // throws.
        presenter.uploadStudyRecord(UserManager.getInstance().getUserId(true),System.currentTimeMillis(), Long.parseLong(UserInfoManager.getInstance().getSkuId() + ""),params,this);
    }

    private void bindClicks() {
        // Back and login clicks are not throttled, unlike the single teaching-video card.
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton)

                .subscribe(new BackClickConsumer(this));

        com.jakewharton.rxbinding2.view.RxView.clicks(notLoginLayout)
                .subscribe(new LoginClickConsumer(this));
    }

    @Override
    public void onResumeHook() {
        // For item 12 the path is the audio base path followed by daoxue/12.mp4. A downloaded file
        // is preferred and the URL is used only when no file exists; with neither, the container
        // is left as it is.
        daoxueVideoPath = AudioPathUtils.getBasePath() + "daoxue/" + itemId + ".mp4";
        daoxueVideoFile = new File(daoxueVideoPath);
        if (!daoxueVideoFile.exists()) {
            if (!StringUtils.isEmpty(daoxueVideoUrl)) {
                daoxueContainer.setVisibility(View.VISIBLE);
                playDaoxueVideo(daoxueVideoUrl);
            }
        } else {
            daoxueContainer.setVisibility(View.VISIBLE);
            playDaoxueVideo(daoxueVideoPath);
        }
        // Binding the video view to the activity is skipped on one specific device model string.
        if (!"Letv X500".equals(android.os.Build.MODEL)) {
            if(videoView!=null){
                videoView.bindActivity(this);
            }
        }
        // Checked on every resume, so after signing in and returning, the record is posted and the
        // login overlay hides.
        if(tikuParams!=null){
            if(UserManager.getInstance().isLogin()){
                postStudyRecord(tikuParams[0],tikuParams[1]);
                notLoginLayout.setVisibility(View.GONE);
            }else{
                notLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onStopHook() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onDaoxueFailed(Throwable e, int ytFlag) {
        // Shows the failure placeholder in the intro cover and hides its description; unlike
        // showDaoxueEmpty, the other sections are untouched.
        daoxueContainer.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this,daoxueCover,null,daoxueCover.getLayoutParams().width,daoxueCover.getLayoutParams().height,getResources().getDrawable(R.drawable.dxsp_failzhanwei),null,false,0,0,0, com.facebook.drawee.d.r.b_2.c,null);
        daoxueDescribeText.setVisibility(View.GONE);
    }

    @Override
    public void onDaoxueLoaded(BaseModle<SpecialItemInfo> msg) {
        // A null response does nothing. A missing resInfo shows the empty state, and missing
        // configs leave the screen as it is.
        if (msg != null) {
            SpecialItemInfo specialItemInfo = msg.getResInfo();
            SpecialItemListInfo specialItemListInfo = null;
            if (specialItemInfo != null) {
                specialItemListInfo = specialItemInfo.getConfigs();
            } else {
                showDaoxueEmpty();
            }
            if (specialItemListInfo != null) {
                // The cached copy is replaced before display, so a later failure restores this
                // newest configuration.
                dataCache.remove("specialdetailinfo");
                dataCache.put("specialdetailinfo", new Gson().toJson(specialItemListInfo));
                showSpecialItems(specialItemListInfo);
            }
        }
    }

    /**
     * Gson returns null for a null cache string, which leads to the empty state.
     */
    private void loadCachedSpecialItems() {
        String cache = dataCache.getAsString("specialdetailinfo");
        Type type = new SpecialItemListType(this).getType();
        SpecialItemListInfo info = new Gson().fromJson(cache, type);
        if (info != null) {
            showSpecialItems(info);
        } else {
            showDaoxueEmpty();
        }

    }

    /**
     * Without a cached list, the whole question-bank section is hidden.
     */
    private void loadCachedTiku() {
        String cache = dataCache.getAsString("tikuinfo");
        Type type = new TikuInfoType(this).getType();
        TikuSecondInfo info = new Gson().fromJson(cache, type);
        if (info != null) {
            showTikuList(info);
        } else {
            dividerMiddle2.setVisibility(View.GONE);
            tikuTitle.setVisibility(View.GONE);
            tikuRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty list hides its section; only the first intro entry and the first
     * question-bank entry are read.
     */
    private void showSpecialItems(SpecialItemListInfo msg) {
        ArrayList<SpecialJiaoXueInfo> jxTags = new ArrayList<>();
        List<SpecialDaoxueInfo> dxsp = msg.getDxsp();
        ArrayList<SpecialJiaoXueInfo> jxsp = msg.getJxsp();
        List<SpecialTiKuInfo> tkzx = msg.getTkzx();
        if (dxsp != null && dxsp.size()>0) {
            daoxueDescribeText.setVisibility(View.VISIBLE);
            daoxueLayout.setVisibility(View.VISIBLE);
            daoxueNameText.setVisibility(View.VISIBLE);
            dividerMiddle.setVisibility(View.VISIBLE);
            daoxueVideoUrl = dxsp.get(0).getConfValue();//导学视频
            // With a URL but no local file, the download service starts unless it is already
            // running, and the stream plays at once only on Wi-Fi. When the file exists nothing
            // happens here, because onResumeHook plays it.
            if (!StringUtils.isEmpty(daoxueVideoUrl)) {
                if (!daoxueVideoFile.exists()) {
                    String downLoadName = DownLoadDaoXueService.class.getName();
                    // Checking for the running service by class name keeps a second download of
                    // the same video from starting.
                    if (!ServiceUtils.isServiceRunning(this, downLoadName)) {
                        Intent intent = new Intent(this, DownLoadDaoXueService.class);
                        intent.putExtra("itemid", itemId);
                        intent.putExtra("downloadUrl", daoxueVideoUrl);
                        startService(intent);
                    }

                           if(NetworkUtils.isWifi()){
                               playDaoxueVideo(daoxueVideoUrl);
                           }
                }
            }else{
                daoxueContainer.setVisibility(View.GONE);
                daoxueDescribeText.setVisibility(View.GONE);
                daoxueLayout.setVisibility(View.GONE);
                daoxueNameText.setVisibility(View.GONE);
                dividerMiddle.setVisibility(View.GONE);
            }
            String vedioName = dxsp.get(0).getVedioName();//导学视频名称
            // Without a video name, the description hides and the divider gets 19dp left and 20dp
            // top margins.
            if (!StringUtils.isEmpty(vedioName)) {
                daoxueDescribeText.setVisibility(View.VISIBLE);
                daoxueDescribeText.setText(vedioName);
            } else {
                daoxueDescribeText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)dividerMiddle.getLayoutParams();
                params.setMargins(DensityUtils.dip2px(this,19.0F),DensityUtils.dip2px(this,20.0F),0,0);
                dividerMiddle.setLayoutParams(params);
            }
        } else {
            daoxueContainer.setVisibility(View.GONE);
            daoxueDescribeText.setVisibility(View.GONE);
            daoxueLayout.setVisibility(View.GONE);
            daoxueNameText.setVisibility(View.GONE);
            dividerMiddle.setVisibility(View.GONE);
        }

        if (jxsp != null && jxsp.size() > 0) {
            uploadJiaoxueTags(jxsp);
            // Exactly one teaching video shows a single card; two or more fill the horizontal
            // recycler.
            if (jxsp.size() == 1) {
                jiaoxueSixLayout.setVisibility(View.GONE);
                jiaoxueOneLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(jxsp.get(0).getConfImgUrl())) {
                    ImageLoader.loadImage(this, jiaoxueOneImage, ImageLoader.parseUri(jxsp.get(0).getConfImgUrl()), jiaoxueOneImage.getLayoutParams().width, jiaoxueOneImage.getLayoutParams().height, getResources().getDrawable(R.drawable.jxsp_zhanwei), getResources().getDrawable(R.drawable.jxsp_zhanwei), false, DensityUtils.dip2px(this, 10.0F), 0, 0, com.facebook.drawee.d.r.b_2.a,  null);
                }
                if (!StringUtils.isEmpty(jxsp.get(0).getVedioName())) {
                    jiaoxueOneText.setText(jxsp.get(0).getVedioName());
                }

                // throttleFirst passes the first tap in each 1.5 s window, so rapid taps act once.
                com.jakewharton.rxbinding2.view.RxView.clicks(jiaoxueOneLayout).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new JiaoxueOneClickConsumer(this,jxsp));

            } else {
                jiaoxueSixLayout.setVisibility(View.VISIBLE);
                jiaoxueOneLayout.setVisibility(View.GONE);
                JiaoxueVideoAdapter jiaoxueadapter = new JiaoxueVideoAdapter(this, jxsp);
                jiaoxueRecycler.setAdapter(jiaoxueadapter);
            }
        } else {
            dividerMiddle.setVisibility(View.GONE);
            jiaoxueText.setVisibility(View.GONE);
            jiaoxueAllLayout.setVisibility(View.GONE);
        }
        if (tkzx != null && tkzx.size() > 0) {
            // The value must look like left=right: abc=1024 gives tikuParams [abc, 1024], and 1024
            // becomes the paper id. A non-numeric right side makes parseInt throw, a value without
            // '=' hides the section, and an empty value leaves it as it is.
            String combine = tkzx.get(0).getConfValue();
            if(!StringUtils.isEmpty(combine)){
                if(combine.trim().contains("=")){
                    tikuParams=combine.trim().split("=");
                    com.evdanix.qbankbase.config.QbankSettings.setPaperId(Integer.parseInt(tikuParams[1]));
                    // Signed-in users get the record posted now; others see the login overlay, and
                    // onResumeHook retries on return.
                    if(UserManager.getInstance().isLogin()){
                        postStudyRecord(tikuParams[0],tikuParams[1]);
                        notLoginLayout.setVisibility(View.GONE);
                    }else{
                        notLoginLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    dividerMiddle2.setVisibility(View.GONE);
                    tikuTitle.setVisibility(View.GONE);
                    tikuRecycler.setVisibility(View.GONE);
                }
            }

        } else {
            dividerMiddle2.setVisibility(View.GONE);
            tikuTitle.setVisibility(View.GONE);
            tikuRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Each teaching video's confValue is both key and value, so duplicates collapse to one tag;
     * tags are uploaded only for a signed-in user.
     */
    private void uploadJiaoxueTags(ArrayList<SpecialJiaoXueInfo> jxsp) {
        Map<String, String> tagHashMap = new HashMap<>();
        for (SpecialJiaoXueInfo jxInfo : jxsp) {
            tagHashMap.put(String.valueOf(jxInfo.getConfValue()), jxInfo.getConfValue());
        }
        if(UserManager.getInstance().isLogin()){
            UploadServiceManager.getInstance(SpecialActivity.this).uploadTags(UserManager.getInstance().getUser().getId(), tagHashMap);
        }

    }

    @Override
    public void onTikuLoaded(BaseModleTi<TikuSecondInfo> msg) {
        // Mirrors onDaoxueLoaded: the cached list is replaced, then shown.
        if (msg != null && msg.getData() != null) {
            dataCache.remove("tikuinfo");
            dataCache.put("tikuinfo", new Gson().toJson(msg.getData()));
            showTikuList(msg.getData());

        }
    }

    private void showTikuList(TikuSecondInfo msg) {
        // The adapter and the click listener receive the same list from getAs.
        TikuListAdapter tikuadapter = new TikuListAdapter(this, msg.getAs());
        ArrayList<TikuSecondDetailInfo> as = msg.getAs();
        tikuadapter.setOnItemClickListener(new TikuItemClickListener(this,as));
        tikuRecycler.setAdapter(tikuadapter);

    }

    @Override
    public void onTikuFailed(Throwable e, int ytFlag, int pager) {
        // A pager of 1 marks the item request and restores the cached configuration; any other
        // value restores the cached question list.
        if (pager == 1) {
            loadCachedSpecialItems();
        }else{
            loadCachedTiku();
        }

    }

    /**
     * Empty state: the failure placeholder fills the intro cover, and the teaching and
     * question-bank sections are hidden.
     */
    private void showDaoxueEmpty() {
        daoxueContainer.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this,daoxueCover,null,daoxueCover.getLayoutParams().width,daoxueCover.getLayoutParams().height,getResources().getDrawable(R.drawable.dxsp_failzhanwei),null,false,0,0,0, com.facebook.drawee.d.r.b_2.c,null);
        daoxueDescribeText.setVisibility(View.GONE);
        dividerMiddle.setVisibility(View.GONE);
        jiaoxueText.setVisibility(View.GONE);
        jiaoxueAllLayout.setVisibility(View.GONE);
        dividerMiddle2.setVisibility(View.GONE);
        tikuTitle.setVisibility(View.GONE);
        tikuRecycler.setVisibility(View.GONE);
    }

    /**
     * Uri.parse accepts both the local path and the remote URL.
     */
    private void playDaoxueVideo(String videopath) {
        Uri uri = Uri.parse(videopath);
        try {
            // A failure to set the source is ignored, and focus and listeners are still installed.
            videoView.setVideoURI(uri);
        } catch (Exception e) {
        }
        videoView.requestFocus();

        // Listeners are replaced on each call, and the touch listener gets this call's path.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnClickListener(new VideoClickListener(this));
        videoView.setOnTouchListener(new VideoTouchListener(this, videopath));

    }




}
