/*
 * Shows the word-mission chapters as one swipeable page per chapter, downloads and unpacks the
 * speech audio archive, and opens the lesson screen from a restart/continue dialog. The presenter
 * created in configImmersionBar loads chapters in initContent, and again on a resume that follows
 * a pause. showMissionList copies the chapters into dataList, restores the saved record from the
 * first chapter, and then either builds the pager adapter or pushes the new data into fragments
 * that already exist. The download runs from checkNetworkAndDownload to requestDownloadInfo, then
 * through a ProgressCallback, then to saveZipFile on a background thread. Along the way, @UiThread
 * methods switch the shared dialog views between the size, progress and unpacking states.
 */
package com.evdanix.cet.activity.words.mission;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.mission.presenter.MissionPresenter;
import com.evdanix.cet.activity.words.mission.view.MissionView;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.model.MissionChapter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.DownLoadZip;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.fragment.words.PagerMissionFragment_;
import com.evdanix.cet.net.ApiClient;
import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.util.FileUtils;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.view.Myseekbar;
import com.evdanix.cet4.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginHelper;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 单词pager页
 * 把PagerMissionFragment作为content，一章一章切换
 */
@EActivity(R.layout.activity_missionpager)
@NBSInstrumented
public class MissionPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,MissionView{
    /**
     * Hosts one PagerMissionFragment_ per chapter, supplied by pagerAdapter.
     */
    @ViewById
    ViewPager viewPager;
    @ViewById
    RelativeLayout startLayout;
    @ViewById
    RelativeLayout hintLayout;
    @ViewById
    RelativeLayout progressLayout;
    @ViewById
    TextView groupTitleText, groupSubtitleText, chapterText, modeTitleText;
    @ViewById
    Myseekbar chapterSeekBar;

    /**
     * Stays null until the first non-empty chapter list arrives, and its nullness decides whether
     * showMissionList builds the pager or refreshes it.
     */
    MissionPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Filled by instantiateItem with the FragmentManager tags of created pages, so
     * refreshFragments can find live fragments without the adapter.
     */
    private List<String> fragmentTags = new ArrayList<>();
    /**
     * The adapter reads this same list instance, so showMissionList clears and refills it rather
     * than replacing it.
     */
    ArrayList<MissionChapter> dataList = new ArrayList<>();

    int currentPage;
    /**
     * Taken from the isHigh query parameter of the launch URI; Boolean.parseBoolean gives false
     * when the parameter is missing or not "true". It selects the title, the load mode, the
     * fragment argument and the lesson intent extra.
     */
    boolean highMode;
    boolean firstLoad;
    /**
     * Set on every pause so the next resume reloads; it starts false, so the first resume does not
     * repeat the load already made by initContent.
     */
    boolean pendingRefresh;

    /**
     * Local copy of the first chapter's record, used to choose the starting page and label.
     */
    RecordTable record = new RecordTable();
    MissionPresenter presenter;
    Context context = this;

    @Override
    public void initData2(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();

        // A user who is not logged in gets a toast and the screen finishes; highMode then stays
        // false.
        if(!LoginHelper.getInstance().isLogin()){
            showToast(StringUtils2.concat(getString(R.string.cet_no_in),
                    getString(R.string.cet_app_name), getString(R.string.login)));
            this.finish();
        } else {
            Uri uri = getIntent().getData();
            if(uri != null){
                String isHigh = uri.getQueryParameter("isHigh");
                try{
                    highMode = Boolean.parseBoolean(isHigh);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void configImmersionBar() {
        // The presenter and every download-dialog view are created here, so initContent and the
        // download steps need this method to have run first.
        presenter = new MissionPresenter(this, context);
        downloadDialog = new LoadingDialog(this, R.layout.dialog_download);
        beginLoadingText = (TextView) downloadDialog.contentView.findViewById(R.id.begin_loading);
        downloadDialogLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_download_dialog);
        warningLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_warningdownload);
        againLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_again);
        loadingSeekBar = (Myseekbar) downloadDialog.contentView.findViewById(R.id.seekbar_loading);
        afterLoadingText = (TextView) downloadDialog.contentView.findViewById(R.id.after_loading);
        animationImage = (ImageView) downloadDialog.contentView.findViewById(R.id.animation_jieya);
        warningYesText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_warninyes);
        warningNoText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_warningno);
        animationImage.setImageResource(R.drawable.loadinganimation);
        beforeLoadingSizeText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_beforeloading_size);
        afterLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_after_loading);
        beforeLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_before_loading);
        loadingProgressText = (TextView) downloadDialog.contentView.findViewById(R.id.loading_jindu);
        // The cast needs the loadinganimation drawable set just above to be an animation list; the
        // same AnimationDrawable is started while unpacking and stopped in resetDownloadViews.
        unzipAnimation = (AnimationDrawable) animationImage.getDrawable();
        animationImage.setImageResource(R.drawable.loadinganimation);
        loadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_loading);
        downloadTitleText = (TextView) downloadDialog.contentView.findViewById(R.id.text_download_title);
        downloadDialog.setCanceledOnTouchOutside(false);

        afterLoadingText.setOnClickListener(clickListener);
        beginLoadingText.setOnClickListener(clickListener);
        loadingLayout.setOnClickListener(clickListener);
        startLayout.setOnClickListener(clickListener);
        warningYesText.setOnClickListener(clickListener);
        warningNoText.setOnClickListener(clickListener);

        hintLayout.setVisibility(View.GONE);
        if (highMode) {
            modeTitleText.setText(R.string.word_high_cihui);
        } else {
            modeTitleText.setText(R.string.word_chuangguan_amme);
        }
    }

    @Override
    public void initContent() {
        presenter.loadMissions(highMode);
        showProgressDialog();
    }

    @Override
    public void onResumeExtra() {
        // Drops the static cache in WordLearnState on every resume, whether or not a reload
        // follows.
        if(WordLearnState.cachedData != null){
            WordLearnState.cachedData = null;
        }
        // The presenter null check covers a resume before configImmersionBar has created it.
        if(presenter != null && pendingRefresh){
            presenter.loadMissions(highMode);
            showProgressDialog();
            pendingRefresh = false;
        }
    }

    @Override
    public void onPauseExtra() {
        pendingRefresh = true;
    }

    @Override
    public void releaseResources() {
        if(downloadDialog != null){
            downloadDialog.dismiss();
        }
    }

    @Override
    public void showMissionList(ArrayList<MissionChapter> data) {
        dismissProgressDialog();
        // A null result keeps the previous list. An empty result empties it and skips everything
        // below, leaving the pager as it was.
        if(dataList != null && data != null){
            dataList.clear();
            dataList.addAll(data);
        }

        if(dataList != null && dataList.size()>0){
            // The seek bar counts chapters from 1, so its maximum is the chapter count and its
            // progress is a chapter id rather than a page index.
            chapterSeekBar.setMax(dataList.size());
            // Only the first chapter carries the record used here. If it has none, record keeps
            // the values from an earlier load or its defaults.
            if(dataList.get(0).getRecord()!=null){
                record.setIshighword(dataList.get(0).getRecord().getIshighword());
                record.setSynchronize(dataList.get(0).getRecord().getSynchronize());
                record.setSynchronize_time(dataList.get(0).getRecord().getSynchronize_time());
                record.setWord_index(dataList.get(0).getRecord().getWord_index());
                record.setGroup_index(dataList.get(0).getRecord().getGroup_index());
                record.setUse_time(dataList.get(0).getRecord().getUse_time());
                record.setChapterid(dataList.get(0).getRecord().getChapterid());
                record.setCreate_time(dataList.get(0).getRecord().getCreate_time());
                record.setNew_word(dataList.get(0).getRecord().getNew_word());
                record.setMission_id(dataList.get(0).getRecord().getMission_id());
                record.setWrong_word(dataList.get(0).getRecord().getWrong_word());
                record.setStage(dataList.get(0).getRecord().getStage());
                record.setUpdate_time(dataList.get(0).getRecord().getUpdate_time());
            }
            // The first non-empty load creates the adapter and listener. Later loads reuse them,
            // because FragmentPagerAdapter would otherwise keep showing the fragments it already
            // made.
            if(pagerAdapter == null){
                firstLoad = true;
                pagerAdapter = new MissionPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(this);
            }else{
                firstLoad = false;
            }
            if(record != null){
                int position = 0;
                // Chapter ids are 1-based and pages 0-based. For example, chapterid 3 gives page
                // 2, and a chapterid of 0 gives page 0.
                if(record.getChapterid() > 0){
                    position = record.getChapterid() - 1;
                }
                if(firstLoad){
                    viewPager.setCurrentItem(position);
                    chapterText.setText("第" + record.getChapterid() + "章");
                    chapterSeekBar.setProgress(record.getChapterid());

                    int position1;
                    if(record.getChapterid() > 0){
                        position1 = record.getChapterid()-1;
                    } else {
                        position1 = record.getChapterid();
                    }
                    // Clamps the title index to the last chapter. For example, chapterid 12 with
                    // 10 chapters gives 11, which is clamped to 9.
                    if(position1>=dataList.size()){
                        position1 = dataList.size()-1;
                    }
                    groupTitleText.setText(dataList.get(position1).getTitle());
                    groupSubtitleText.setText(dataList.get(position1).getSubtitle());
                }
                if(!firstLoad){
                    // Pushes the new list into existing fragments before moving the page.
                    // refreshFragments also sets firstLoad back to true, which does not affect
                    // this call because the first-load branch was already checked.
                    pagerAdapter.refreshFragments();
                    viewPager.setCurrentItem(position);
                    chapterText.setText("第" + record.getChapterid() + "章");
                    chapterSeekBar.setProgress(record.getChapterid());

                    int position1;
                    if(record.getChapterid() > 0){
                        position1 = record.getChapterid()-1;
                    }else{
                        position1 = record.getChapterid();
                    }
                    if(position1>=dataList.size()){
                        position1 = dataList.size()-1;
                    }
                    groupTitleText.setText(dataList.get(position1).getTitle());
                    groupSubtitleText.setText(dataList.get(position1).getSubtitle());
                }
            }else{
                chapterSeekBar.setProgress(1);
            }
        }
    }

    /**
     * FragmentPagerAdapter stores each created fragment in the FragmentManager under
     * "android:switcher:<containerId>:<itemId>" and reuses it instead of calling getItem again.
     * That is why fresh data has to be delivered through refreshFragments.
     */
    public class MissionPagerAdapter extends FragmentPagerAdapter {
        public MissionPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
        @Override
        public int getCount() {
            return dataList.size();
        }
        @Override
        public Fragment getItem(int position) {
            // Each page receives its own chapter, the last chapter, its index and the mode.
            // getItem runs only for pages not yet in the manager, so these arguments reflect the
            // list as it was when the page was created.
            PagerMissionFragment_ fragment = new PagerMissionFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataList.get(position));
            bundle.putSerializable("dataLast", dataList.get(dataList.size()-1));
            bundle.putInt("index", position);
            bundle.putBoolean("high", highMode);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getItemId returns the position by default, so this records one tag per page
            // position, each added only once, using the same format buildSwitcherTag builds.
            if(!MissionPagerActivity.this.fragmentTags.contains(MissionPagerActivity.buildSwitcherTag(container.getId(), (int)this.getItemId(position)))){
                MissionPagerActivity.this.fragmentTags.add(MissionPagerActivity.buildSwitcherTag(container.getId(), (int)this.getItemId(position)));
            }
            return super.instantiateItem(container, position);
        }

        /**
         * Looks up every recorded tag and skips any fragment the manager no longer holds. The cast
         * requires every tagged fragment to be a PagerMissionFragment_.
         */
        public void refreshFragments() {
            if (fragmentTags != null) {
                for(int i = 0;i < fragmentTags.size(); ++i) {
                    Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(i));
                    if(fragment != null){
                        ((PagerMissionFragment_)fragment).updateMissionData(dataList);
                    }
                    // Sets firstLoad to true after the last tag has been handled; if no tags are
                    // recorded, firstLoad is left unchanged.
                    if(i + 1 == fragmentTags.size()) {
                        MissionPagerActivity.this.firstLoad = true;
                    }
                }
            }
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The label and seek bar take the chapter id of the chapter's first MissionPack rather
        // than the page position, so every chapter needs at least one mission.
        chapterText.setText("第" + ((MissionPack) dataList.get(position).getMissions().get(0)).getChapterId() + "章");
        chapterSeekBar.setProgress(((MissionPack) dataList.get(position).getMissions().get(0)).getChapterId());
        groupTitleText.setText(dataList.get(position).getTitle());
        groupSubtitleText.setText(dataList.get(position).getSubtitle());
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Mirrors the tag format FragmentPagerAdapter uses. For example, viewId 7 and position 2 give
     * "android:switcher:7:2".
     */
    public static String buildSwitcherTag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }


    /**
     * 下载压缩包
     */
    LoadingDialog downloadDialog;
    /**
     * Kept so updateDownloadProgress can cancel the transfer when the reported total is zero.
     */
    Call<ResponseBody> downloadCall;
    TextView continueText, restartText, beginLoadingText, loadingProgressText,
            downloadTitleText, beforeLoadingSizeText, afterLoadingText, warningYesText,warningNoText;
    Myseekbar loadingSeekBar;
    LinearLayout afterLoadingLayout, loadingLayout, beforeLoadingLayout;
    RelativeLayout downloadDialogLayout, warningLayout, againLayout;
    ImageView animationImage;
    AnimationDrawable unzipAnimation;

    /**
     * 点击开始，未下载语音包时先下载
     */
    @Click(R.id.btn_missionpager_start)
    void onStartButtonClick() {
        // Logs an analytics event whose name ends with the current sku.
        MobclickAgent.onEvent(context, StringUtils2.concat("chuangguanlx_", String.valueOf(SkuManager.getInstance().getSku(false))));
        File recordDir = new File(FileUtils.getRootPath() + "speechAll/mp3/");
        File[] recordFiles = recordDir.listFiles();
        if(recordFiles != null && recordFiles.length>0){
            showToast(R.string.word_already);
        } else {
            checkNetworkAndDownload();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // after_loading hides the dialog and begin_loading repeats the network check.
            // tv_warninyes downloads over a non-Wi-Fi connection, and tv_warningno closes the
            // screen.
            switch (view.getId()) {
                case R.id.after_loading:
                    downloadDialog.hide();
                    break;
                case R.id.begin_loading:
                    checkNetworkAndDownload();
                    break;
                case R.id.tv_warninyes:
                    requestDownloadInfo();
                    break;
                case R.id.tv_warningno:
                    MissionPagerActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With no connection it only shows a toast. A connection that is not Wi-Fi shows the warning
     * layout and waits for the user's answer, and Wi-Fi goes straight to requestDownloadInfo.
     */
    public void checkNetworkAndDownload() {
        if(!NetworkUtils2.isConnected()){
            showToast(R.string.no_network);
        } else {
            if(!NetworkUtils2.isWifiConnected()){
                againLayout.setVisibility(View.GONE);
                downloadDialogLayout.setVisibility(View.GONE);
                warningLayout.setVisibility(View.VISIBLE);
                downloadDialog.show();
            } else {
                requestDownloadInfo();
            }
        }
    }

    /**
     * 请求下载压缩包
     */
    void requestDownloadInfo() {
        // Asks the API for the archive of the current sku; nothing changes on screen unless the
        // body and its resInfo are present.
        Call<BaseModle<DownLoadZip>> call = ApiClient.getInstance().getWordsZip(SkuManager.getInstance().getSku(false));
        call.enqueue(new Callback<BaseModle<DownLoadZip>>() {
            @Override
            public void onResponse(Call<BaseModle<DownLoadZip>> infoCall, Response<BaseModle<DownLoadZip>> response) {
                BaseModle<DownLoadZip> baseModle = response.body();
                if(baseModle!=null ){
                    if(baseModle.getResInfo()!=null){
                        // Converts the zip size to MiB for display. For example, 52428800 /
                        // 1048576 = 50.0, which formatDecimal turns into the text placed before
                        // "M".
                        double m = Double.valueOf(baseModle.getResInfo().getZipSize())/(1024*1024);
                        totalSize = StringUtils2.formatDecimal(m) + "M";

                        beforeLoadingLayout.setVisibility(View.GONE);
                        beforeLoadingSizeText.setText(totalSize);
                        beforeLoadingSizeText.setVisibility(View.VISIBLE);

                        int sku = SkuManager.getInstance().getSku(false);
                        // The ProgressCallback reports progress to updateDownloadProgress and
                        // hands the finished response to saveZipFile; its failure callback does
                        // nothing.
                        downloadCall = ApiClient.getInstance().download(baseModle.getResInfo().getZipUrl(), new ProgressCallback(context, sku +".zip") {
                            @Override
                            public void onProgressUpdate(long total, long progress, boolean done) {
                                updateDownloadProgress(total, progress);
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> zipCall, Throwable t) {
                            }
                            @Override
                            public void onResponse(Call<ResponseBody> zipCall, Response<ResponseBody> zipResponse) {
                                saveZipFile(zipResponse);
                            }
                        });

                        showDownloadingStart();
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseModle<DownLoadZip>> infoCall, Throwable t) {
            }
        });
        addCall(call);
    }

    /**
     * Runs on the main thread 10 seconds after the unzip returns in saveZipFile, so the unpacking
     * animation stays up for that time before the dialog hides.
     */
    @UiThread(delay = 10000)
    void resetDownloadViews() {
        animationImage.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        downloadTitleText.setVisibility(View.GONE);
        unzipAnimation.stop();
        downloadDialog.hide();
    }

    /**
     * 当即更新下载进度的视图
     */
    @UiThread(delay = 1)
    void updateDownloadProgress(long total, long progress) {
        try{
            downloadTitleText.setText(context.getString(R.string.word_downloading));
            // The int cast applies to progress and total before dividing by 1,000,000, giving
            // whole megabytes for the label.
            int currentM = (int)progress/1000000;
            int totalM = (int)total/1000000;
            // This is long arithmetic. For example, progress 30,000,000 of total 60,000,000 gives
            // 3,000,000,000 / 60,000,000 = 50. A total of 0 throws the ArithmeticException handled
            // below.
            double p = Math.round(progress * 100 / total);

            loadingSeekBar.setProgress((int)p);
            loadingProgressText.setText(currentM + "M/" + totalSize);
            beforeLoadingSizeText.setVisibility(View.GONE);
            loadingSeekBar.setVisibility(View.VISIBLE);
            loadingProgressText.setVisibility(View.VISIBLE);
            animationImage.setVisibility(View.GONE);
            afterLoadingLayout.setVisibility(View.GONE);
            beforeLoadingLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

        }catch (ArithmeticException e) {
            // On a zero total the transfer is cancelled, the whole speechAll folder is deleted and
            // the dialog hides.
            if(downloadCall != null){
                downloadCall.cancel();
            }
            FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
            downloadDialog.hide();
        }
    }

    /**
     * 下载开始
     */
    @UiThread(delay = 1)
    void showDownloadingStart() {
        // Puts the dialog in the same state as a progress update at 0, showing "0M/" followed by
        // the total size.
        downloadTitleText.setText(context.getString(R.string.word_downloading));
        loadingSeekBar.setProgress(0);
        loadingProgressText.setText(0 + "M/" + totalSize);
        beforeLoadingSizeText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.VISIBLE);
        loadingProgressText.setVisibility(View.VISIBLE);
        animationImage.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }
    String totalSize;

    /**
     * 保存压缩包到本地
     */
    @Background
    void saveZipFile(Response<ResponseBody> response) {
        try {
            if(response.body() == null){
                return;
            }
            InputStream inputStream = response.body().byteStream();
            File zipFile = new File(FileUtils.getRootPath() + "speechAll/");
            // Creates the speechAll folder if it is absent, since FileOutputStream will not create
            // missing parent folders.
            if(!zipFile.exists()){
                zipFile.mkdirs();
            }
            File file = new File(zipFile, "words.zip");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(inputStream);

            int len;
            byte[] buf = new byte[1024];
            while ((len = bis.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
                fileOutputStream.flush();
            }
            fileOutputStream.close();
            bis.close();
            inputStream.close();
            onDownloadComplete();
            // Unzips here on the background thread while the animation runs; the sku is passed
            // along with the target folder.
            FileUtils.unzip(FileUtils.getRootPath() + "speechAll/words.zip", SkuManager.getInstance().getSku(false), "speechAll/");
            resetDownloadViews();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩包下载完成
     */
    @UiThread(delay = 1)
    void onDownloadComplete() {
        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
        animationImage.setVisibility(View.VISIBLE);
        afterLoadingLayout.setVisibility(View.VISIBLE);
        downloadTitleText.setText(context.getString(R.string.word_jieya));
        downloadTitleText.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingProgressText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.GONE);
        beforeLoadingSizeText.setVisibility(View.GONE);

        unzipAnimation.start();
    }

    /**
     * Reuses the download dialog's again layout, and each call sets new listeners on its restart
     * and continue buttons. Both buttons open the lesson screen with the chapter, mission and
     * mode.
     */
    public void showRestartDialog(final MissionPack currentMission, final RecordTable re, final int group) {
        if(downloadDialog == null){
            downloadDialog = new LoadingDialog(this, R.layout.dialog_download);
        }
        downloadDialogLayout.setVisibility(View.GONE);
        againLayout.setVisibility(View.VISIBLE);
        warningLayout.setVisibility(View.GONE);
        downloadDialog.show();
        // The buttons are looked up after show, through the dialog itself.
        restartText = (TextView) downloadDialog.findViewById(R.id.tv_restart);
        continueText = (TextView) downloadDialog.findViewById(R.id.tv_goon);
        restartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ActivityHelper.getInstance().lessonIntent(MissionPagerActivity.this);
                intent.putExtra("chapter", currentMission.getChapterId());
                intent.putExtra("mission", currentMission.getMissionId());
                intent.putExtra("high", highMode);
                // For chapters after the first, zoom is the group's position within its chapter.
                // For example, group_index 23, chapterid 3 and groupNum 10 give 23 - 2 * 10 = 3.
                // Chapter 1 uses the mission's own group index.
                int sum = re.getGroup_index();
                if(re.getChapterid()>1){
                    int num = currentMission.getGroupNum();
                    intent.putExtra("zoom", sum - (re.getChapterid() - 1) * num);
                }else {
                    intent.putExtra("zoom", currentMission.getGroupIndex());
                }
                startActivity(intent);
            }
        });
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ActivityHelper.getInstance().lessonIntent(MissionPagerActivity.this);
                // Continue resumes at the record's saved group index and word index instead of
                // computing a zoom.
                intent.putExtra("chapter", currentMission.getChapterId())
                        .putExtra("mission", currentMission.getMissionId())
                        .putExtra("high", highMode)
                        .putExtra("group", re.getGroup_index())
                        .putExtra("wordindex", re.getWord_index());
                startActivity(intent);
            }
        });
    }
}
