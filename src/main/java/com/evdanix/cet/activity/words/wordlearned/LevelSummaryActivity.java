/*
 * Shows the end-of-level summary after a word-learning mission and decides where the user goes
 * next. When the views are ready it reads the score, SKU, user ID and school ID and uploads them
 * through SummaryPresenter. It then totals the wrong and unknown words from the lists in the
 * static WordLearnState and picks a gold, silver or bronze medal from the accuracy. The
 * LevelSummaryView callbacks fetch and show the leaderboard rank. Leaving finishes the screen when
 * chapter and mission equal the last ones; otherwise it advances or asks for confirmation, and
 * onPause saves the mission record.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordlearned.presenter.SummaryPresenter;
import com.evdanix.cet.activity.words.wordlearned.view.LevelSummaryView;
import com.evdanix.cet.db.dao.MissionCountManager;
import com.evdanix.cet.db.dao.MissionRecordManager;
import com.evdanix.cet.db.dao.ScoreManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.StudyRecorder;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Missionknowinfo;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.dialog.DialogHelper;
import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.util.BackgroundConfig;
import com.evdanix.cet.util.ImageUtils;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import duia.duiaapp.login.core.helper.LoginHelper;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 每关的总结界面
 */
@EActivity(R.layout.activity_levelsummary)
public class LevelSummaryActivity extends BaseActivity implements LevelSummaryView {

    @ViewById(R.id.iv_backgroud_summary)
    SimpleDraweeView backgroundView;
    @ViewById(R.id.img_action_back)
    RelativeLayout backButtonLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.iv_jin)
    ImageView goldImage;
    @ViewById(R.id.iv_yin)
    ImageView silverImage;
    @ViewById(R.id.iv_tong)
    ImageView bronzeImage;
    @ViewById(R.id.tv_describe)
    TextView describeView;
    @ViewById(R.id.tv_jiangpai)
    TextView rankView;
    @ViewById(R.id.rl_mingci)
    RelativeLayout rankLayout;
    @ViewById(R.id.tv_zongnum)
    TextView totalView;
    @ViewById(R.id.tv_shengnum)
    TextView remainingView;
    @ViewById(R.id.tv_cuonum)
    TextView wrongView;
    @ViewById(R.id.next_chapter)
    TextView nextChapterView;
    @ViewById(R.id.tv_needpraise)
    TextView praiseView;
    @ViewById(R.id.ll_bottom_divider)
    LinearLayout bottomDivider;

    /**
     * Created on the first tap of the praise view in showPanel and reused for later taps.
     */
    DialogHelper dialogHelper;

    /**
     * Chooses the title and is passed to the record managers as 1 or 0.
     */
    @Extra
    boolean highLevel;

    private ImageRequest imageRequest;

    private DraweeController imageController;

    private Bitmap backgroundBitmap;

    private SummaryPresenter presenter;

    /**
     * These hold the same list objects as WordLearnState, so clearing those lists in
     * goToNextMission also empties these.
     */
    List<MissionTimeinfo> missionTimeInfos;
    List<Missionknowinfo> missionKnowInfos;
    /**
     * 错词数量
     */
    private long wrongCount = 0;
    /**
     * 不认识的单词数量
     */
    private int remainingCount = 0;
    /**
     * 总数量
     */
    private int totalCount = 0;
    /**
     * 用时
     */
    private long doneTime = 0;

    /**
     * Holds a fraction such as "0.76" from updateMedalView; it is later parsed with
     * Float.parseFloat when records are saved.
     */
    String accuracy = "0";

    /**
     * 当前积分
     */
    private long scores = -1;

    /**
     * Like userId and schoolId, the -1 default goes into the request as "-1" when nothing replaces
     * it.
     */
    private int sku = -1;

    private int userId = -1;

    private int schoolId = -1;

    private int zoomSize = 0;

    private int groupNum = 0;

    /**
     * The last pair marks the final level. If both chapter extras and both mission extras are
     * missing, all four are -1, so the screen counts as the final level.
     */
    int lastChapter, lastMission, chapter, mission;

    @AfterViews
    void setupViews() {
        if (highLevel) {
            titleView.setText(getString(R.string.word_high_cihui));
        } else {
            titleView.setText(getString(R.string.wordn_level));
        }
        //设置背景图片
        imageRequest = ImageRequestBuilder.newBuilderWithSource(
                ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex])).setProgressiveRenderingEnabled(true)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
        // Builds a Fresco request for the selected bundled background, decoded at 200x400 with
        // progressive rendering; the same steps run again when the background is tapped.
        imageController = ((PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder().setAutoPlayAnimations(true)).setImageRequest(imageRequest).build();
        backgroundView.setController(imageController);

        //获取当前的积分
        scores = ScoreManager.getInstance().getScores();
        sku = SkuManager.getInstance().getSku(false);
        userId = LoginHelper.getInstance().getUserId();
        //获取学校ID
        UserOtherInformation uoi = null;
        // User details are kept as JSON in preferences under a key that ends with the user ID; an
        // empty value leaves schoolId at -1.
        String otherInformationStr = SpUtils.getString(this, "userotherinformation"
                + LoginHelper.getInstance().getUserId(), "");
        if (!StringUtils2.isEmpty(otherInformationStr)) {
            uoi = JSONObject.toJavaObject(JSONObject.parseObject(otherInformationStr), UserOtherInformation.class);
        }
        if (uoi != null) {
            schoolId = uoi.getSchoolId();
        }
        //组装参数
        Map params = new HashMap();
        params.put("sku", "" + sku);
        params.put("uId", "" + userId);
        params.put("sId", "" + schoolId);
        params.put("scores", "" + scores);

        /**
         * 初始化presenter
         */
        presenter = new SummaryPresenter(this, this);
        // The score is uploaded before the per-mission counts are computed; rank loading happens
        // later through submitSummary.
        presenter.uploadScores(params);
        chapter = getIntent().getIntExtra("chapter", -1);
        mission = getIntent().getIntExtra("mission", -1);
        zoomSize = getIntent().getIntExtra("zoomsize", 0);
        groupNum = getIntent().getIntExtra("groupnum", 0);
        lastChapter = getIntent().getIntExtra("chapterLast", -1);
        lastMission = getIntent().getIntExtra("missionLast", -1);
        // Order matters: totalCount must be set before updateMedalView divides by it, and
        // countWrongWords also adds up doneTime.
        missionTimeInfos = WordLearnState.timeInfoList;
        missionKnowInfos = WordLearnState.missionKnowList;
        totalCount = getTotalCount();
        wrongCount = countWrongWords();
        remainingCount = countUnknownWords();
        updateMedalView();

        totalView.setText(totalCount + "");
        remainingView.setText(remainingCount + "");
        wrongView.setText(wrongCount + "");
        // Reaching the final level changes the button label; NextClickConsumer uses the same test
        // to finish instead of advancing.
        if (chapter == lastChapter && mission == lastMission) {
            nextChapterView.setText("闯关完毕");
        } else {
            nextChapterView.setText("下一关");
        }
        bindRxClicks();
    }

    private void bindRxClicks() {
        // throttleFirst drops further taps within one second, so a double tap cannot start two
        // missions or open two panels.
        com.jakewharton.rxbinding2.view.RxView.clicks(nextChapterView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new NextClickConsumer(this));

        com.jakewharton.rxbinding2.view.RxView.clicks(praiseView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new PraiseClickConsumer(this));
    }

    /**
     * A static class that keeps an explicit activity reference, rather than an anonymous inner
     * class.
     */
    public static class NextClickConsumer implements Consumer<Object> {
        final LevelSummaryActivity activity;

        NextClickConsumer(LevelSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object ignored) throws Exception {
            if (activity.chapter == activity.lastChapter && activity
                    .mission == activity.lastMission) {
                activity.finish();
            } else {
                activity.goToNextMission();
            }
        }
    }

    public static class PraiseClickConsumer implements Consumer<Object> {
        final LevelSummaryActivity activity;

        PraiseClickConsumer(LevelSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object ignored) throws Exception {
            activity.showPanel();
        }
    }

    final void showPanel() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper();
        }
        dialogHelper.show(this);
    }

    /**
     * 设置奖牌
     */
    private void updateMedalView() {
        //计算准确率
        int correct = (int) (totalCount - wrongCount);
        // Integer division truncates to a whole percent before scaling. For example, total 30 and
        // wrong 7 gives correct 23; 2300/30 is 76, so the rate is 0.76.
        double accuracyRate = (correct * 100 / totalCount) * 0.01;
        // Locale.US forces '.' as the decimal separator, so the later Double.parseDouble and
        // Float.parseFloat calls can read the text.
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        accuracy = df.format(accuracyRate);
        Double correctNum_f = Double.parseDouble(accuracy) * 100;
        //获取奖牌,并且获得描述性语言
        if (correctNum_f >= 0 && correctNum_f <= 40) {
            goldImage.setVisibility(View.GONE);
            silverImage.setVisibility(View.GONE);
            bronzeImage.setVisibility(View.VISIBLE);
            if (CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()) {
                praiseView.setVisibility(View.VISIBLE);
            } else {
                praiseView.setVisibility(View.GONE);
            }
            bottomDivider.setVisibility(View.VISIBLE);
            describeView.setText("恭喜,你已经获得通关铜牌");
        } else if (correctNum_f > 40 && correctNum_f <= 70) {
            goldImage.setVisibility(View.GONE);
            silverImage.setVisibility(View.VISIBLE);
            bronzeImage.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            describeView.setText("恭喜,你已经获得通关银牌");
        } else {
            goldImage.setVisibility(View.VISIBLE);
            silverImage.setVisibility(View.GONE);
            bronzeImage.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            describeView.setText("恭喜,你已经获得通关金牌");
        }
    }

    /**
     * 计算不知词数量
     */
    private int countUnknownWords() {
        // Counts entries whose isknow() is false. For example, 3 unknown entries plus a base of 2
        // returns 5.
        int unknownNum = 0;
        if (missionKnowInfos.size() > 0) {
            for (int i = 0; i < missionKnowInfos.size(); i++) {
                if (!missionKnowInfos.get(i).isknow()) {
                    unknownNum++;
                }
            }
        }
        // When WordLearnState.hasBaseCounts is set, the stored base counts are added to this
        // session's counts.
        if (WordLearnState.hasBaseCounts) {
            unknownNum += WordLearnState.baseUnknownCount;
        }
        return unknownNum;
    }

    /**
     * 获取总的单词量
     */
    private int getTotalCount() {
        // The count is looked up by level type, chapter and mission and then narrowed to int.
        return (int) MissionCountManager.getInstance().getCount(highLevel, chapter, mission);
    }

    /**
     * 计算错误的单词量
     */
    private long countWrongWords() {
        // Besides counting wrong answers, this adds each entry's time to the doneTime field. It is
        // called once; a second call would double doneTime.
        int wrongCount = 0;
        if (missionTimeInfos.size() > 0) {
            for (int i = 0; i < missionTimeInfos.size(); i++) {
                if (!missionTimeInfos.get(i).isdoneRight()) {
                    wrongCount++;
                }
                doneTime = doneTime + missionTimeInfos.get(i).getDonetiom();
            }
        }
        if (WordLearnState.hasBaseCounts) {
            wrongCount += WordLearnState.wrongBase;
            doneTime += WordLearnState.baseDoneTime;
        }
        return wrongCount;
    }

    /**
     * Handles the back button, taps on the background image and taps on the rank area.
     */
    @Click({R.id.img_action_back, R.id.iv_backgroud_summary, R.id.rl_mingci})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                if (chapter == lastChapter && mission == lastMission) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.iv_backgroud_summary:
                // Moves to the next background and wraps to 0 after index 8, so the index stays in
                // 0..8.
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9) {
                    BackgroundConfig.backgroundIndex = 0;
                }
                imageRequest = ImageRequestBuilder.newBuilderWithSource(
                        ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex])).setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
                imageController = ((PipelineDraweeControllerBuilder) Fresco
                        .newDraweeControllerBuilder().setAutoPlayAnimations(true)).setImageRequest(imageRequest).build();
                backgroundView.setController(imageController);
                break;
            case R.id.next_chapter:
                if (chapter == lastChapter && mission == lastMission) {
                    finish();
                } else {
                    goToNextMission();
                }
                break;
            case R.id.rl_mingci:
                // Opens the rank page through ActivityHelper.
                ActivityHelper.openRankPage(this);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The hardware back key follows the same rule as the toolbar back button; all other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chapter == lastChapter && mission == lastMission) {
                finish();
            } else {
                showExitDialog();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    private void showExitDialog() {
        // The confirm button, through ExitDialogListener.submit, finishes the screen; cancel
        // leaves the user on the summary.
        final ConfirmDialog exit = new ConfirmDialog(LevelSummaryActivity.this,
                getString(R.string.warning_words),
                getString(R.string.jixu_study),
                getString(R.string.no_jixu_study),
                new ExitDialogListener(this));
        exit.show();
    }

    /**
     * Only submit acts: it finishes the activity. cancel is empty.
     */
    public static class ExitDialogListener implements ConfirmDialog.OnButtonClickListener {
        final LevelSummaryActivity activity;

        ExitDialogListener(LevelSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void submit() {
            activity.finish();
        }

        @Override
        public void cancel() {
        }
    }


    /**
     * These hooks from BaseActivity and LevelSummaryView are empty in this screen.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * 进入下一关
     */
    final void goToNextMission() {
        int highLevelTmp = 0;
        if (highLevel) {
            highLevelTmp = 1;
        }
        // The record is saved while wrongCount, remainingCount and accuracy still describe the
        // mission just finished.
        MissionRecordManager.getInstance().saveRecord(highLevelTmp, chapter, mission, doneTime,
                Float.parseFloat(accuracy), (int) wrongCount, remainingCount);
        /**
         * 初始化训练
         */
        WordLearnState.timeInfoList.clear();
        WordLearnState.missionKnowList.clear();

        // Index 0 of the array is used as the chapter and index 1 as the mission of the level to
        // start.
        int currentMission[] = StudyRecorder.getInstance().getCurrentLevels(highLevelTmp,
                chapter, mission);
        RecordTable recordInfo = StudyRecorder.getInstance().getRecord(highLevelTmp);
        int currentRecordChapter = recordInfo.getChapterid();
        int currentRecordMission = recordInfo.getMission_id();
        // needSaveProgress is true only when the target is ahead of the stored record. With the
        // record at (3,5): (3,4) gives false, (2,9) gives false, (3,6) gives true and (4,1) gives
        // true. Both branches clear hasBaseCounts and start the same target.
        if ((currentMission[0] - currentRecordChapter <= 0) && ((currentMission[1] - currentRecordMission <= 0 ||
                currentMission[0] != currentRecordChapter))) {
            WordLearnState.hasBaseCounts = false;
            WordLearnState.needSaveProgress = false;
            ActivityHelper.getInstance().startMission(LevelSummaryActivity.this, currentMission[0],
                    currentMission[1], highLevel, lastChapter, lastMission);

        } else {
            WordLearnState.hasBaseCounts = false;
            WordLearnState.needSaveProgress = true;
            ActivityHelper.getInstance().startMission(LevelSummaryActivity.this, currentMission[0],
                    currentMission[1], highLevel, lastChapter, lastMission);
        }
        // Finishes so the summary does not stay under the new mission.
        finish();
    }

    @Override
    public void submitSummary() {
        // Rank lookup uses the same identifiers as the upload but leaves out scores.
        Map params = new HashMap();
        params.put("sku", "" + sku);
        params.put("uId", "" + userId);
        params.put("sId", "" + schoolId);
        presenter.loadRank(params);
    }

    @Override
    public void showRank(Rankinfo data) {
        if (data != null) {
            // With rankState "1", rank "1" shows the first-place text. Any other rank shows the
            // rank and the scores value as the gap to first; both are parsed as floats and
            // truncated.
            if (data.getRankState().equals("1")) {
                if (data.getRank().equals("1")) {
                    rankView.setText(getString(R.string.summury_first));
                } else {
                    rankView.setText("上榜了，您在英雄榜排名" + (int) Float.parseFloat(data.getRank())
                            + ",离第一仅剩" + (int) Float.parseFloat(data.getScores()) + "个单词，努把力吧");
                }
            } else {
                // partNum is the scores value divided by 36, rounded up. For example, 72 gives 2
                // and 73 gives 3.
                int partNum = 0;
                if ((int) Float.parseFloat(data.getScores()) % 36 == 0) {
                    partNum = (int) Float.parseFloat(data.getScores()) / 36;
                } else {
                    partNum = (int) Float.parseFloat(data.getScores()) / 36 + 1;
                }
                rankView.setText("未上榜，还差" + (int) Float.parseFloat(data.getScores())
                        + "个单词，再闯" + partNum + "关就上榜，加油吧");
            }
        }
    }

    @Override
    public void showDistanceHint() {
        rankView.setText(getString(R.string.summury_distance));
    }

    @Override
    protected void onPause() {
        int highLevelTmp = 0;
        if (highLevel) {
            highLevelTmp = 1;
        }
        // Progress, including the WordLearnState counters, is stored only when goToNextMission set
        // needSaveProgress; the mission record is saved on every pause.
        if (WordLearnState.needSaveProgress) {
            StudyRecorder.getInstance().saveProgress(highLevelTmp, chapter, mission, groupNum,
                    zoomSize, WordLearnState.getDoneCount(), WordLearnState.getSkipCount(), WordLearnState.getWrongCount(), 1, true,
                    doneTime, remainingCount);
        }
        MissionRecordManager.getInstance().saveRecord(highLevelTmp, chapter, mission, doneTime,
                Float.parseFloat(accuracy), (int) wrongCount, remainingCount);
        // Resets the shared flags saved and finished each time this screen pauses.
        WordLearnState.saved = false;
        WordLearnState.finished = false;
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap only if one is held and it has not already been recycled.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        super.onDestroy();
    }
}
