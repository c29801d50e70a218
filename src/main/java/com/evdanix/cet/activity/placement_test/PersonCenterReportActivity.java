/*
 * Shows a placement-test report for the current user, built from one locally stored test record.
 * initData2 looks up that record by user, SKU and app type, with -1 as the user id when nobody is
 * logged in. initContent then sets up the views and presenter and fills the report: per-section
 * results, a study hint chosen from the total score and the days left before the exam date, and a
 * star rating. The same pass also shows advice text, a summary ordering sections by correct
 * answers, and a guide video. While filling, it moves the record's progress to 4 and then 6, saves
 * it, and may upload it through the presenter.
 */
package com.evdanix.cet.activity.placement_test;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.placement_test.presenter.ReportPresenter;
import com.evdanix.cet.activity.placement_test.view.ReportView;
import com.evdanix.cet.application.MyApp;
import app.db.DbManagerProvider;
import abtest.AbTestManager;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet.util.DateUtils;
import app.util2.ImageUrlUtil;
import app.media.ImageLoader;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;
import com.evdanix.cet.view.RoundVedioview;
import com.evdanix.cet4.R;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import duia.duiaapp.login.core.helper.LoginHelper;

@EActivity(R.layout.activity_candidatereport)
public class PersonCenterReportActivity extends BaseActivity implements ReportView {
  /**
   * Filled by initData2 and read by every report method; when it stays null the report sections
   * are left as laid out.
   */
  PlacementTest placementTest;
  /**
   * Default guide video address, replaced by the online config value in setupVideoAndAvatar when
   * that value is non-empty.
   */
  String videoUrl = "http://guide-video.oss.example/guideVideo/005zhiwocepin.mp4";

  @ViewById TextView listenText;
  @ViewById TextView wordCountText;
  @ViewById TextView testDateText;
  @ViewById ImageView star1;
  @ViewById ImageView star2;
  @ViewById ImageView star3;
  @ViewById ImageView star4;
  @ViewById ImageView star5;
  @ViewById ImageView actionButton;
  @ViewById TextView gradeText;
  @ViewById TextView listenLevelText;
  @ViewById TextView readText;
  @ViewById(R.id.textView6) TextView daysLeftText;
  @ViewById TextView readLevelText;
  @ViewById TextView titleText;
  @ViewById TextView subtitleText;
  @ViewById ImageView detailButton;
  @ViewById SimpleDraweeView avatarView;
  @ViewById TextView gradeTitle;
  @ViewById TextView adviceText;
  @ViewById TextView summaryText;
  @ViewById TextView reportTitle;
  @ViewById TextView wordLevelText;
  @ViewById TextView timeHintText;
  @ViewById TextView hintText;
  @ViewById TextView wordScoreText;
  @ViewById TextView hintLink;
  @ViewById ImageView backButton;
  @ViewById RelativeLayout container;
  @ViewById RoundVedioview videoView;
  @ViewById ImageView playButton;
  @ViewById ScrollView scrollView;

  ReportPresenter presenter;

  GestureDetector gestureDetector;

  /**
   * Holds the activity itself so resource lookups and the upload call can use a Context reference.
   */
  final Context context = this;

  /**
   * initViews must run first because it creates the presenter, which fillReport reaches through
   * setupVideoAndAvatar when it uploads.
   */
  @Override public void initContent() {
    initViews();
    fillReport();
  }

  /**
   * These lifecycle and view callbacks add no work on this screen.
   */
  @Override public void configImmersionBar() {
  }

  @Override public void releaseResources() {
  }

  @Override public void onPauseExtra() {
  }

  @Override public void onResumeExtra() {
  }

  @Override public void onDataRefresh() {

  }

  @Override public void onNetworkRetry() {

  }

  @Override public void onLoginChanged() {

  }

  @Override public void onStepChanged(int step) {

  }

  @Override public void onTestLoaded(PlacementTest placementTest) {

  }

  /**
   * Logged-in users match their own user id; otherwise records saved under user id -1 are used.
   * The SKU and app type filters keep one user's records from different products apart. findFirst
   * yields null when nothing matches, and a DbException is swallowed, leaving placementTest as it
   * was.
   */
  @Override public void initData2(Bundle extras) {
    try {
      if (LoginHelper.getInstance().isLogin()) {// 登录了
        placementTest = DbManagerProvider.getDbUtils()
            .findFirst(Selector.from(PlacementTest.class)
                .where("userId", "=", LoginHelper.getInstance().getUserId())
                .and("skuId", "=", AbTestManager.getInstance().getSkuId(true))
                .and("appType", "=", AppTypeUtils.getAppType(true)));
      } else {// 没有登录
        placementTest = DbManagerProvider.getDbUtils()
            .findFirst(Selector.from(PlacementTest.class)
                .where("userId", "=", -1)
                .and("skuId", "=", AbTestManager.getInstance().getSkuId(true))
                .and("appType", "=", AppTypeUtils.getAppType(true)));
      }
    } catch (DbException e) {
    }
  }

  /**
   * Title text is set even though the title is hidden here, so making it visible later shows the
   * right string.
   */
  @Override public void initViews() {
    hintText.setVisibility(View.GONE);
    hintLink.setVisibility(View.GONE);
    titleText.setVisibility(View.INVISIBLE);
    backButton.setVisibility(View.INVISIBLE);
    subtitleText.setVisibility(View.VISIBLE);
    detailButton.setVisibility(View.VISIBLE);
    titleText.setText(getResources().getString(R.string.placementtest_first_report));
    // Each click stream gets its own consumer holding this activity, so the click handling lives
    // in those classes.
    RxView.clicks(backButton).subscribe(new BackButtonClickConsumer(this));
    RxView.clicks(detailButton).subscribe(new DetailButtonClickConsumer(this));
    RxView.clicks(hintLink).subscribe(new HintLinkClickConsumer(this));
    initPresenter();
    // Scrolls 120 pixels down from the top once the views are set up.
    scrollView.smoothScrollTo(0, 120);
  }

  /**
   * Does nothing when no record was loaded, so a missing or failed lookup leaves the laid-out
   * defaults on screen.
   */
  @Override public void fillReport() {
    if (placementTest != null) {
      // 时间判断
      int allScore = placementTest.getAllScore();
      // Every date part must be non-zero to compute days left; otherwise the generic hint text48
      // is used. The date string is built as year-month-day, e.g. 2025-6-14.
      if (placementTest.getTestTimeYear() != 0
          && placementTest.getTestTimeMonth() != 0
          && placementTest.getTestTimeDays() != 0) {
        long leftDays = DateUtils.getDaysUntil(placementTest.getTestTimeYear()
            + "-"
            + placementTest.getTestTimeMonth()
            + "-"
            + placementTest.getTestTimeDays());
        // Scores are split into bands above 8, 6, 4 and 2, and each band into more than 30, 11 to
        // 30, or at most 10 days left. For example, a score of 7 with 20 days left picks text53.
        // The bands above 6 and above 4 share strings, as do above 2 and the lowest band.
        if (allScore > 8) {
          if (leftDays > 30) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text49));
          } else if (leftDays > 10) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text50));
          } else {
            timeHintText.setText(getResources().getString(R.string.placementtest_text51));
          }
        } else if (allScore > 6) {
          if (leftDays > 30) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text52));
          } else if (leftDays > 10) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text53));
          } else {
            timeHintText.setText(getResources().getString(R.string.placementtest_text54));
          }
        } else if (allScore > 4) {
          if (leftDays > 30) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text52));
          } else if (leftDays > 10) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text53));
          } else {
            timeHintText.setText(getResources().getString(R.string.placementtest_text54));
          }
        } else if (allScore > 2) {
          if (leftDays > 30) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text55));
          } else if (leftDays > 10) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text56));
          } else {
            timeHintText.setText(getResources().getString(R.string.placementtest_text57));
          }
        } else {
          if (leftDays > 30) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text55));
          } else if (leftDays > 10) {
            timeHintText.setText(getResources().getString(R.string.placementtest_text56));
          } else {
            timeHintText.setText(getResources().getString(R.string.placementtest_text57));
          }
        }
      } else {
        timeHintText.setText(getResources().getString(R.string.placementtest_text48));
      }

      // Marks the record as having reached this step and persists it; a failed save is ignored and
      // the report still fills.
      placementTest.setProgress(4);
      try {
        DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
      } catch (DbException e) {
      }

      // Grades outside 1 to 4 leave gradeText unchanged.
      switch (placementTest.getGrade()) {
        case (1):
          gradeText.setText(R.string.placementtest_text2);
          break;
        case (2):
          gradeText.setText(R.string.placementtest_text3);
          break;
        case (3):
          gradeText.setText(R.string.placementtest_text4);
          break;
        case (4):
          gradeText.setText(R.string.placementtest_text5);
          break;
      }
      // A month of 0 means no exam date was chosen, so both date fields get the same fixed
      // literal.
      if (placementTest.getTestTimeMonth() == 0) {
        testDateText.setText("不确定");
        daysLeftText.setText("不确定");
      } else {
        long year = DateUtils.getCurrentYear();
        // Only the current year and the next year get a label; any other year leaves testDateText
        // as laid out.
        if (placementTest.getTestTimeYear() == year) {
          testDateText.setText("今年" + placementTest.getTestTimeMonth() + "月");
        } else if (placementTest.getTestTimeYear() == year + 1) {
          testDateText.setText("明年" + placementTest.getTestTimeMonth() + "月");
        }
        long daysLeft = DateUtils.getDaysUntil(placementTest.getTestTimeYear()
            + "-"
            + placementTest.getTestTimeMonth()
            + "-"
            + placementTest.getTestTimeDays());
        // Zero or negative days, meaning today or a past date, show text199 instead of a count.
        if (daysLeft > 0) {
          daysLeftText.setText(daysLeft + "天");
        } else {
          daysLeftText.setText(getResources().getText(R.string.placementtest_text199));
        }
      }

      // Shows correct answers over total, e.g. 12/20.
      wordCountText.setText("单词"
          + "("
          + placementTest.getWordRight()
          + "/"
          + placementTest.getWordSum()
          + ")");
      // The stored word level is compared with the localized resource strings, so it must have
      // been saved using the same strings. Any value that matches none of the first three falls
      // through to text20.
      if (placementTest.getWordLevel().equals(getResources().getString(R.string.placementtest_text23))) {
        wordLevelText.setText(R.string.placementtest_text23);
      } else if (placementTest.getWordLevel().equals(getResources().getString(R.string.placementtest_text22))) {
        wordLevelText.setText(R.string.placementtest_text22);
      } else if (placementTest.getWordLevel().equals(getResources().getString(R.string.placementtest_text21))) {
        wordLevelText.setText(R.string.placementtest_text21);
      } else {
        wordLevelText.setText(R.string.placementtest_text20);
      }

      wordScoreText.setText(context.getResources().getString(R.string.placementtest_text211)
          + placementTest.getWordScore()
          + context.getResources().getString(R.string.placementtest_text221));

      listenText.setText("听力" + "(" + placementTest.getListenRight() + "/" + placementTest.getListenSum() + ")");

      // The listening level is picked from the count of correct answers; counts other than 0 to 3
      // leave the label unchanged. The reading switch below follows the same rule.
      switch (placementTest.getListenRight()) {
        case (0):
          listenLevelText.setText(R.string.placementtest_text24);
          break;
        case (1):
          listenLevelText.setText(R.string.placementtest_text25);
          break;
        case (2):
          listenLevelText.setText(R.string.placementtest_text26);
          break;
        case (3):
          listenLevelText.setText(R.string.placementtest_text27);
          break;
      }

      readText.setText("阅读" + "(" + placementTest.getReadRight() + "/" + placementTest.getReadSum() + ")");
      switch (placementTest.getReadRight()) {
        case (0):
          readLevelText.setText(R.string.placementtest_text28);
          break;
        case (1):
          readLevelText.setText(R.string.placementtest_text29);
          break;
        case (2):
          readLevelText.setText(R.string.placementtest_text30);
          break;
        case (3):
          readLevelText.setText(R.string.placementtest_text31);
          break;
      }
      // Runs only when a record exists, after the section labels are filled.
      setupVideoAndAvatar();
    }
  }

  public void initPresenter() {
    presenter = new ReportPresenter(this);
  }

  /**
   * Registers the play-button click, starts the video, wires the action button and loads the
   * avatar, then rates and saves the record and builds the advice and summary texts.
   */
  public void setupVideoAndAvatar() {
    // The remote config key overrides the built-in video address; an empty result falls back to
    // the default below.
    videoUrl = OnlineConfigManager.getInstance().getConfigParam(MyApp.getInstance(), "placement_videoUrl");
    RxView.clicks(playButton)
        .subscribe(new PlayButtonClickConsumer(PersonCenterReportActivity.this));
    if (StringUtils2.isEmpty(videoUrl)) {
      videoUrl = "http://guide-video.oss.example/guideVideo/005zhiwocepin.mp4";
    }
    playVideo(videoUrl);
    actionButton.setOnClickListener(new ActionButtonClickListener(PersonCenterReportActivity.this));
    // The avatar is loaded only for a logged-in user with a non-empty picture URL; the default
    // user image serves as both placeholder and error image.
    if (LoginHelper.getInstance().isLogin() && !StringUtils2.isEmpty(LoginHelper.getInstance().getUserInfo().getPicUrl())) {
      String url = LoginHelper.getInstance().getUserInfo().getPicUrl();
      url = ImageUrlUtil.getImageUrl(url);
      ImageLoader.loadImage(this, avatarView, R.drawable.usercenter_defaultimg, R.drawable.usercenter_defaultimg, Uri.parse(url), null, null);
    }
    if (placementTest != null) {
      placementTest.setProgress(6);

      // A finish flag of 1 is kept; any other value becomes 2. This step runs before the upload
      // check below.
      if (placementTest.getHadfinish() != 1) {
        placementTest.setHadfinish(2);
      }
      // The layout starts with all five stars selected, and each lower band greys out one more
      // from the left. For example, a score of 5 falls in the above-4 band: stars 1 and 2 are
      // unselected, star 3 to 5 stay lit, and the pass level becomes 3.
      int grade = placementTest.getAllScore();
      if (grade > 8) {
        gradeTitle.setText(getResources().getString(R.string.placementtest_text311));
        placementTest.setPassLevel(5);
      } else if (grade > 6) {
        star1.setImageResource(R.drawable.srdz_star_unselected);
        gradeTitle.setText(getResources().getString(R.string.placementtest_text312));
        placementTest.setPassLevel(4);
      } else if (grade > 4) {
        star1.setImageResource(R.drawable.srdz_star_unselected);
        star2.setImageResource(R.drawable.srdz_star_unselected);
        gradeTitle.setText(getResources().getString(R.string.placementtest_text313));
        placementTest.setPassLevel(3);
      } else if (grade > 2) {
        star1.setImageResource(R.drawable.srdz_star_unselected);
        star2.setImageResource(R.drawable.srdz_star_unselected);
        star3.setImageResource(R.drawable.srdz_star_unselected);
        gradeTitle.setText(getResources().getString(R.string.placementtest_text314));
        placementTest.setPassLevel(2);
      } else {
        star1.setImageResource(R.drawable.srdz_star_unselected);
        star2.setImageResource(R.drawable.srdz_star_unselected);
        star3.setImageResource(R.drawable.srdz_star_unselected);
        star4.setImageResource(R.drawable.srdz_star_unselected);
        gradeTitle.setText(getResources().getString(R.string.placementtest_text315));
        placementTest.setPassLevel(1);
      }
      // Stamps the current time and saves the rating, progress and finish flag set above.
      saveUpdateTime();
      // Uploads only records not already flagged finished (1), owned by a real user (not -1), and
      // only when a network is available.
      if (placementTest.getHadfinish() != 1 && placementTest.getUserId() != -1 && NetworkUtils2.isNetworkAvailable()) {// 进行数据提交服务器操作
        presenter.uploadPlacementTest(placementTest, context, true);
      }

      // Advice is built from three parts: word level, then listening, then reading. Some parts add
      // a closing full stop and some do not. A word level matching none of the four strings adds
      // nothing.
      StringBuilder adviceBuilder = new StringBuilder();
      if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text20))) {
        adviceBuilder.append(getResources().getString(R.string.placementtest_text32) + "。");
      } else if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text21))) {
        adviceBuilder.append(getResources().getString(R.string.placementtest_text33) + "。");
      } else if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text22))) {
        adviceBuilder.append(getResources().getString(R.string.placementtest_text34) + "。");
      } else if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text23))) {
        adviceBuilder.append(getResources().getString(R.string.placementtest_text35) + "。");
      }
      // Counts above 3 get the same advice as a perfect section.
      switch (placementTest.getListenRight()) {
        case 0:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text36) + "。");
          break;
        case 1:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text37) + "。");
          break;
        case 2:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text38));
          break;
        case 3:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text39));
          break;
        default:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text39) + "。");
          break;
      }
      switch (placementTest.getReadRight()) {
        case 0:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text40));
          break;
        case 1:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text41));
          break;
        case 2:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text42));
          break;
        case 3:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text43) + "。");
          break;
        default:
          adviceBuilder.append(getResources().getString(R.string.placementtest_text43) + "。");
          break;
      }
      adviceText.setText(adviceBuilder);

      // 测试总结：
      if (placementTest.getAllScore() >= placementTest.getWordSum()
          + placementTest.getListenSum()
          + placementTest.getReadSum()) {
        summaryText.setText(getResources().getString(R.string.placementtest_text47) + "。");
      } else if (placementTest.getReadRight() == placementTest.getWordRight()
          && placementTest.getWordRight() == placementTest.getListenRight()) {

        summaryText.setText(getResources().getString(R.string.placementtest_text44)
            + "。"
            + getResources().getString(R.string.placementtest_text45)
            + "。"
            + getResources().getString(R.string.placementtest_text46)
            + "。");
      } else {
        // Otherwise each section's correct count is paired with its label and sorted so the
        // highest count comes first.
        ArrayList<ScoreEntry> scoreList = new ArrayList<>();
        scoreList.add(new ScoreEntry(placementTest.getWordRight(),
            getResources().getString(R.string.placementtest_text44)));
        scoreList.add(new ScoreEntry(placementTest.getListenRight(),
            getResources().getString(R.string.placementtest_text45)));
        scoreList.add(new ScoreEntry(placementTest.getReadRight(),
            getResources().getString(R.string.placementtest_text46)));
        // Swaps whenever the entry at i beats the one at j, over every pair, which leaves scores
        // in descending order. For example, word, listen and read counts of 1, 2 and 3 become 3,
        // 2, 1, giving labels text46, text45, text44.
        for (int i = 0; i < scoreList.size(); i++) {
          for (int j = 0; j < scoreList.size(); j++) {
            if (scoreList.get(i).getScore() > scoreList.get(j).getScore()) {
              int tempScore = scoreList.get(i).getScore();
              String tempString = scoreList.get(i).getLabel();
              scoreList.get(i).setScore(scoreList.get(j).getScore());
              scoreList.get(i).setLabel(scoreList.get(j).getLabel());
              scoreList.get(j).setScore(tempScore);
              scoreList.get(j).setLabel(tempString);
            }
          }
        }
        // Exactly three entries were added above, so indexes 0 to 2 are always present.
        summaryText.setText(scoreList.get(0).getLabel()
            + "。"
            + scoreList.get(1).getLabel()
            + "。"
            + scoreList.get(2).getLabel()
            + "。");
      }
    }
  }

  /**
   * Save failures are ignored; the in-memory record keeps the new time either way.
   */
  private void saveUpdateTime() {
    try {
      placementTest.setUpdateTime(System.currentTimeMillis());
      DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
    } catch (DbException e) {
    }
  }

  /**
   * Starts playback right away. The prepared and touch handlers receive this activity, and the
   * touch handler also gets the URL that was played.
   */
  private void playVideo(String url) {
    Uri uri = Uri.parse(url);
    videoView.setVideoURI(uri);
    videoView.requestFocus();
    videoView.setOnPreparedListener(new VideoPreparedListener(PersonCenterReportActivity.this));
    // Set after requestFocus, so the video view ends up not focusable.
    videoView.setFocusable(false);
    videoView.start();
    videoView.setOnTouchListener(new VideoTouchListener(PersonCenterReportActivity.this, url));
  }
  /**
   * Mutable score and label pair, so the summary sort can swap contents in place instead of moving
   * list elements.
   */
  private class ScoreEntry {
    private int score;
    private String label;

    public ScoreEntry(int score, String label) {
      this.score = score;
      this.label = label;
    }

    public int getScore() {
      return score;
    }

    public void setScore(int score) {
      this.score = score;
    }

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }
  }
}
