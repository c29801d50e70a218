/*
 * Shows the result of a finished word mission. It takes the word total from ProgressManager and
 * counts wrong and unknown answers from the lists kept in StudyState, adding the extra counts
 * while a mission is in progress. From these it derives an accuracy that picks a gold, silver or
 * bronze medal. Rank data is requested from a SummaryPresenter and comes back through showRankInfo
 * or showRankDistance. The next-chapter view either finishes at the last chapter and mission or
 * saves a record and opens the next mission. onPause stores study progress and the mission record,
 * then clears StudyState's paused and recorded flags.
 */
package com.evdanix.cet4.activity.words.wordlearned;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.words.wordlearned.presenter.SummaryPresenter;
import com.evdanix.cet4.activity.words.wordlearned.view.SummaryView;
import com.evdanix.cet4.data.manager.ProgressManager;
import com.evdanix.cet4.data.manager.RecordManager;
import com.evdanix.cet4.data.manager.ScoreManager;
import com.evdanix.cet4.data.manager.StudyRecorder;
import com.evdanix.cet4.data.manager.UserInfoManager;
import com.evdanix.cet4.data.manager.UserManager;
import com.evdanix.cet4.entity.MissionTimeinfo;
import com.evdanix.cet4.entity.Missionknowinfo;
import com.evdanix.cet4.entity.Rankinfo;
import com.evdanix.cet4.entity.RecordTable;
import com.evdanix.cet4.helper.ActionHandler;
import com.evdanix.cet4.utils.BackgroundConfig;
import com.evdanix.cet4.utils.ImageLoader;
import com.evdanix.cet4.utils.NavigationUtils;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_levelsummary)
public class LevelSummaryActivity extends BaseActivity implements SummaryView {

    /**
     * Created lazily in loadBackground and reused on later calls.
     */
    ActionHandler imageHelper;
    /**
     * Recycled in onDestroy if it is set and not already recycled.
     */
    private Bitmap cachedBitmap;


    //得到图片frco机制controller
    private com.facebook.imagepipeline.i.a_2 imageRequest;
    private com.facebook.drawee.g.a_2 imageController;


    private SummaryPresenter presenter;


    /**
     * When chapter and mission equal these, the screen is the final one: back and next simply
     * finish.
     */
    int chapterLast;
    int missionLast;

    int chapter;
    int mission;

    @Extra
    boolean isReview;

    @ViewById(R.id.iv_backgroud_summary)
    SimpleDraweeView backgroundImage;

    @ViewById(R.id.img_action_back)
    RelativeLayout actionBackLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    ArrayList<MissionTimeinfo> missionTimeInfos;
    ArrayList<Missionknowinfo> knowInfos;
    @ViewById(R.id.iv_jin)
    ImageView goldMedal;
    @ViewById(R.id.iv_yin)
    ImageView silverMedal;
    @ViewById(R.id.iv_tong)
    ImageView bronzeMedal;

    @ViewById(R.id.tv_describe)
    TextView describeText;
    @ViewById(R.id.tv_jiangpai)
    TextView rankText;
    @ViewById(R.id.rl_mingci)
    RelativeLayout rankLayout;
    @ViewById(R.id.tv_zongnum)
    TextView totalText;
    @ViewById(R.id.tv_shengnum)
    TextView correctText;
    @ViewById(R.id.tv_cuonum)
    TextView wrongText;

    @ViewById(R.id.next_chapter)
    TextView nextChapterText;
    @ViewById(R.id.tv_needpraise)
    TextView praiseText;
    @ViewById(R.id.ll_bottom_divider)
    LinearLayout bottomDivider;


    private long wrongCount = 0;
    private int unknownCount = 0;
    private int totalCount = 0;
    /**
     * Sum of the done times in missionTimeInfos, plus StudyState.extraTime while in progress; it
     * is filled only as a side effect of countWrongWords.
     */
    private long totalTime = 0;
    /**
     * Accuracy as a fraction string such as "0.76", later parsed back for the medal choice and the
     * saved record.
     */
    String accuracy = "0";
    private long scores = -1;
    private int sku = -1;
    private int userId = -1;
    private int schoolId = -1;
    /**
     * zoomSize and groupNum come from intent extras and are passed straight to saveStudy in
     * onPause.
     */
    private int zoomSize = 0;
    private int groupNum = 0;


    @AfterViews
    void initViews() {

        if (isReview) {
            titleText.setText(getString(R.string.word_high_cihui));
        } else {
            titleText.setText(getString(R.string.wordn_level));
        }
        imageRequest = com.facebook.imagepipeline.i.b_2.a(ImageLoader.toUri(BackgroundConfig.urls[BackgroundConfig.index]))
                .b(true)
                .a(new com.facebook.imagepipeline.common.d_2(200, 400))
                .a(true)
                .m();
        imageController = com.facebook.drawee.a.a.c_2.a().a(true).b(imageRequest).k();
        backgroundImage.setController(imageController);


        // The score and the user ids are gathered first because the presenter request is built
        // from them.
        scores = ScoreManager.getInstance().getScores();
        sku = UserInfoManager.getInstance().getSku();
        userId = UserManager.getInstance().getUserId(true);
        schoolId = UserManager.getInstance().getUser().getSchoolId();

        Map<String, String> p = new HashMap<String, String>();
        p.put("sku", "" + sku);
        p.put("uId", "" + userId);
        p.put("sId", "" + schoolId);
        p.put("scores", "" + scores);

        presenter = new SummaryPresenter(this, this);

        // The load sends sku, uId, sId and scores; reloadData sends the same keys without scores.
        presenter.loadData(p);

        chapter = getIntent().getIntExtra("chapter", -1);
        mission = getIntent().getIntExtra("mission", -1);

        zoomSize = getIntent().getIntExtra("zoomsize", 0);
        groupNum = getIntent().getIntExtra("groupnum", 0);

        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);

        // These are references to StudyState's lists, so the clear calls in goNextChapter empty
        // the same lists.
        missionTimeInfos = StudyState.missionTimeList; //通关时间
        knowInfos = StudyState.knowList;

        // Order matters: updateMedal needs totalCount and wrongCount, and countWrongWords must run
        // exactly once, or totalTime is added twice.
        totalCount = getTotalCount();
        wrongCount = countWrongWords();
        unknownCount = countUnknownWords();

        updateMedal();

        totalText.setText(totalCount + "");
        correctText.setText(unknownCount + "");
        wrongText.setText(wrongCount + "");

        // Shows "finished all levels" on the final mission and "next level" otherwise.
        if (chapter == chapterLast && mission == missionLast) {
            nextChapterText.setText("闯关完毕");
        } else {
            nextChapterText.setText("下一关");
        }


        bindThrottledClicks();

    }

    private void bindThrottledClicks() {
        // throttleFirst passes only the first click in each one-second window to the consumer,
        // which stops double taps from starting the next mission twice.
        com.jakewharton.rxbinding2.view.RxView.clicks(nextChapterText)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new NextChapterClickConsumer(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(praiseText)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new PraiseClickConsumer(this));
    }

    /**
     * Passes context to the ActionHandler created on the first call.
     */
    final void loadBackground() {
        if (imageHelper == null) {
            imageHelper = new ActionHandler();
        }
        imageHelper.setBackground(context);
    }


    private void updateMedal() {
        //正确率按整数百分比计算
        long rightTotal = totalCount - wrongCount;
        // Uses long division, so the percentage is truncated before scaling: 50 total and 12 wrong
        // give 38 * 100 / 50 = 76, then 0.76.
        double per = rightTotal * 100 / totalCount * 0.01;

        // Locale.US forces a dot as the decimal separator, so Double.parseDouble and
        // Float.parseFloat can read the string back on any device locale.
        accuracy = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US)).format(per);

        Double temp = Double.parseDouble(accuracy) * 100;
        // temp is the percentage again: 0 to 40 gives bronze and shows the praise button and
        // divider, above 40 up to 70 gives silver, and anything higher gives gold; 76 gives gold.
        if (temp >= 0 && temp <= 40) {
            goldMedal.setVisibility(View.GONE);
            silverMedal.setVisibility(View.GONE);
            bronzeMedal.setVisibility(View.VISIBLE);
            praiseText.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            describeText.setText("恭喜,你已经获得通关铜牌");
        } else if (temp > 40 && temp <= 70) {
            goldMedal.setVisibility(View.GONE);
            silverMedal.setVisibility(View.VISIBLE);
            bronzeMedal.setVisibility(View.GONE);
            praiseText.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            describeText.setText("恭喜,你已经获得通关银牌");
        } else {
            goldMedal.setVisibility(View.VISIBLE);
            silverMedal.setVisibility(View.GONE);
            bronzeMedal.setVisibility(View.GONE);
            praiseText.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            describeText.setText("恭喜,你已经获得通关金牌");
        }
    }


    private int countUnknownWords() {
        int count = 0;
        // Each entry marked not known counts once; an empty list gives 0 before the in-progress
        // extra is added.
        if (knowInfos.size() > 0) {
            for (int i = 0; i < knowInfos.size(); i++) {
                boolean isknow = knowInfos.get(i).isknow();
                if (!isknow) {
                    count++;
                }
            }
        }
        if (StudyState.isInProgress) {
            count = count + StudyState.extraUnknownCount;
        }
        return count;
    }


    private int getTotalCount() {
        return (int) ProgressManager.getInstance().getWordCount(isReview, chapter, mission);
    }

    private long countWrongWords() {
        int count = 0;
        // Each entry not done right adds one wrong word, and every entry adds its done time to
        // totalTime.
        if (missionTimeInfos.size() > 0) {
            for (int i = 0; i < missionTimeInfos.size(); i++) {
                boolean right = missionTimeInfos.get(i).isdoneRight();
                if (!right) {
                    count++;
                }
                totalTime += missionTimeInfos.get(i).getDonetiom();
            }
        }
        if (StudyState.isInProgress) {
            count = count + StudyState.extraWrongCount;
            totalTime += StudyState.extraTime;
        }
        return count;
    }


    @Click({R.id.img_action_back, R.id.next_chapter, R.id.rl_mingci})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                // On the final mission back leaves directly; otherwise it asks first, the same as
                // the back key.
                if (chapter == chapterLast && mission == missionLast) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.iv_backgroud_summary:
                BackgroundConfig.index++;
                if (BackgroundConfig.index == 9) BackgroundConfig.index = 0;
                imageRequest = com.facebook.imagepipeline.i.b_2.a(ImageLoader.toUri(BackgroundConfig.urls[BackgroundConfig.index]))
                        .b(true)
                        .a(new com.facebook.imagepipeline.common.d_2(200, 400))
                        .a(true)
                        .m();
                imageController = com.facebook.drawee.a.a.c_2.a().a(true).b(imageRequest).k();
                backgroundImage.setController(imageController);
                break;
            case R.id.next_chapter:
                // At the final mission this just closes; otherwise it saves and moves to the next
                // mission.
                if (chapter == chapterLast && mission == missionLast) {
                    finish();
                } else {
                    goNextChapter();
                }
                break;
            case R.id.rl_mingci:
                NavigationUtils.openRank(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key is consumed in both cases, matching the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chapter == chapterLast && mission == missionLast) {
                finish();
            } else {
                showExitDialog();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.warning_words),
                getString(R.string.jixu_study), getString(R.string.no_jixu_study),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void ok() {
                        finish();
                    }
                });
        confirmDialog.show();
    }


    final void goNextChapter() {
        // Saves the mission record before the StudyState lists are cleared; the counts were
        // already taken from them in initViews.
        RecordManager.getInstance().saveRecord(isReview ? 1 : 0, chapter, mission, totalTime, Float.parseFloat(accuracy), (int) wrongCount, unknownCount);

        StudyState.missionTimeList.clear();
        StudyState.knowList.clear();

        // ids[0] is the next chapter and ids[1] the next mission; the record table holds the
        // furthest saved position for the current mode.
        int[] ids = StudyRecorder.getInstance().getNextIds(isReview?1:0,chapter,mission);
        RecordTable table = StudyRecorder.getInstance().getRecordTable(isReview?1:0);
        int chapterId = table.getChapterid();
        int missionId = table.getMission_id();
        //下一关超过已保存的进度时才需要记录
        if(ids[0]-chapterId>0||(ids[1]-missionId>0&&ids[0]==chapterId)){
            StudyState.isInProgress = false;
            StudyState.needRecord = true;
            NavigationUtils.getInstance().goNextMission(this, ids[0], ids[1], isReview,chapterLast,missionLast);
        }else {
            StudyState.isInProgress = false;
            StudyState.needRecord = false;
            NavigationUtils.getInstance().goNextMission(this, ids[0], ids[1], isReview,chapterLast,missionLast);
        }
        // finish triggers onPause, which saves study progress only if needRecord was set just
        // above.
        finish();
    }


    @Override
    public void onPrepareData(Bundle bundle) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onLoadCancel() {
    }

    @Override
    public void reloadData() {

        Map<String, String> p = new HashMap<String, String>();
        p.put("sku", "" + sku);
        p.put("uId", "" + userId);
        p.put("sId", "" + schoolId);

        presenter.reloadData(p);
    }

    @Override
    public void showRankInfo(Rankinfo data) {
        if (data != null) {
            // A rank state of "1" means the user is on the board, and rank "1" shows the
            // first-place text. Other ranks and scores arrive as numeric strings and are shown as
            // integers.
            if (data.getRankState().equals("1")) {
                if (data.getRank().equals("1")) {
                    rankText.setText(getString(R.string.summury_first));
                } else {
                    //第二名以后
                    rankText.setText("上榜了，您在英雄榜排名" +
                            ((int) Float.parseFloat(data.getRank())) + ",离第一仅剩"
                            + ((int) Float.parseFloat(data.getScores())) + "个单词，努把力吧");
                }
            } else {
                //没有上榜
                int level = (((int) Float.parseFloat(data.getScores())) %
                        36 == 0) ? ((int) Float.parseFloat(data.getScores())) /
                        36 : (((int) Float.parseFloat(data.getScores())) / 36) + 1;

                rankText.setText("未上榜，还差" +
                        ((int) Float.parseFloat(data.getScores())) + "个单词，再闯"
                        + level + "关就上榜，加油吧");
            }
        }
    }

    @Override
    public void showRankDistance() {
        rankText.setText(getString(R.string.summury_distance));
    }

    @Override
    protected void onPause() {
        // When needRecord is set, the study is saved with the true flag and the last chapter and
        // mission. The mission record is saved every time the screen pauses.
        if (StudyState.needRecord) {
            StudyRecorder.getInstance().saveStudy(isReview?1:0,chapter,mission,groupNum,zoomSize,
                    StudyState.getCorrectCount(),StudyState.getWrongCount(),StudyState.getUnknownCount(),1,true,chapterLast,missionLast);

        }
        RecordManager.getInstance().saveRecord(isReview ? 1 : 0, chapter, mission, totalTime, Float.parseFloat(accuracy), (int) wrongCount, unknownCount);

        // Clears the flags that BeforePracticeActivity sets when it records on pause.
        StudyState.isPaused = false;
        StudyState.isRecorded = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        super.onDestroy();
    }


}
