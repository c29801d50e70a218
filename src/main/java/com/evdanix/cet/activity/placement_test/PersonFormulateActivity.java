/*
 * Shows the saved placement-test result as a personalised study plan. It plays a guide video,
 * shows the user's avatar, turns the total score into a star rating and pass level, and builds
 * detail and summary texts from the per-section scores. initData2 loads the record for the current
 * user, or for userId -1 when logged out, matching the current sku and app type. initAfterViews
 * reads that record, so initData2 must run first. initContent creates the presenter before calling
 * initAfterViews, and the record is saved locally at progress 6 before any submit through
 * ReportPresenter, whose callbacks here do nothing.
 */
package com.evdanix.cet.activity.placement_test;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.placement_test.presenter.ReportPresenter;
import com.evdanix.cet.activity.placement_test.view.ReportView;
import com.evdanix.cet.application.MyApp;
import app.db.DbManagerProvider;
import abtest.AbTestManager;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.cet.utils.AppTypeUtils;
import app.util2.ImageUrlUtil;
import app.media.ImageLoader;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;
import com.evdanix.cet.view.RoundVedioview;
import com.evdanix.cet4.R;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
个人定制学习方案页
 */
@EActivity(R.layout.activity_personformulate)
public class PersonFormulateActivity extends BaseActivity
        implements ReportView{
    // 视频播放URI
    String videoUrl = "http://video.example/guideVideo/005zhiwocepin.mp4";

    // 页面圆角视频播放控件
    @ViewById
    RoundVedioview videoView;

    @ViewById
    TextView titleText;
    @ViewById
    ImageView backButton;

    @ViewById
    TextView subtitleText;
    @ViewById
    TextView resultText;
    /**
     * initAfterViews never changes this image, so the fifth star keeps its layout image at every
     * score; star1 to star4 are greyed from star1 upward as the score drops.
     */
    @ViewById
    ImageView extraStarImage;
    @ViewById
    ImageView star4Image;
    @ViewById
    ImageView star3Image;
    @ViewById
    ImageView star2Image;
    @ViewById
    ImageView star1Image;

    // 详细评级结果提示语文本
    @ViewById
    TextView detailText;
    @ViewById
    TextView summaryText;
    @ViewById
    ImageView startButton;
    // 用户头像
    @ViewById
    SimpleDraweeView avatarView;

    /**
     * Stays null when no row matches or the query throws, and initAfterViews then leaves every
     * result view as laid out.
     */
    PlacementTest placementTest; // 保存的测评结果对象
    ReportPresenter presenter; // 报告单呈现器
    GestureDetector gestureDetector; // 手势识别器
    final Context context = this;

    /**
     * Both branches match skuId and appType from the same calls and differ only in userId, where
     * -1 marks the logged-out record. findFirst takes the first match only, and a DbException
     * leaves placementTest null.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        // 获取保存的测评结果记录
        try {
            if (LoginHelper.getInstance().isLogin()) {
                // 已登录：按当前用户查询
                placementTest = DbManagerProvider.getDbUtils()
                        .findFirst(Selector.from(PlacementTest.class)
                                .where("userId", "=",
                                        LoginHelper.getInstance().getUserId())
                                .and("skuId", "=",
                                        AbTestManager.getInstance().getSkuId(true))
                                .and("appType", "=", AppTypeUtils.getAppType(true)));
            } else {
                // 未登录：查询userId为-1的记录
                placementTest = DbManagerProvider.getDbUtils()
                        .findFirst(Selector.from(PlacementTest.class).where("userId", "=", -1)
                                .and("skuId", "=", AbTestManager.getInstance().getSkuId(true))
                                .and("appType", "=", AppTypeUtils.getAppType(true)));
            }
        } catch (DbException e) {
        }
    }

    @Override
    public void initContent() {
        // The presenter must exist before initAfterViews runs, because that method may call
        // submitReport.
        presenter = new ReportPresenter(this);
        initAfterViews();
    }

    @Override
    public void configImmersionBar() {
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

    public void initAfterViews() {
        // The online config value replaces the field default; if it comes back empty, the default
        // address is put back just below.
        videoUrl = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "placement_videoUrl");
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton)
                .subscribe(new BackButtonClickConsumer(this));
        // 设置视频播放地址
        if (StringUtils2.isEmpty(videoUrl)) {
            videoUrl = "http://video.example/guideVideo/005zhiwocepin.mp4";
        }
        startButton.setOnClickListener(new StartButtonClickListener(this));

        // 播放视频
        playVideo(videoUrl);

        // 显示头像
        if (LoginHelper.getInstance().isLogin()
                && !StringUtils2.isEmpty(LoginHelper.getInstance().getUserInfo().getPicUrl())) {
            // Runs only when logged in with a non-empty picture URL. The default drawable serves
            // as both placeholder and failure image; otherwise the avatar keeps its layout image.
            String avatarUrl = ImageUrlUtil.getImageUrl(
                    LoginHelper.getInstance().getUserInfo().getPicUrl());
            ImageLoader.loadImage(this, avatarView, R.drawable.usercenter_defaultimg,
                    R.drawable.usercenter_defaultimg, Uri.parse(avatarUrl), null, null);
        }
        if (placementTest != null) {
            // Progress 6 is the value PlacementFirstActivity uses to send a returning user back to
            // this page or to the report page.
            placementTest.setProgress(6);

            // A hadfinish of 1 is kept and any other value becomes 2; PlacementFirstActivity
            // treats both 1 and 2 as finished.
            if (placementTest.getHadfinish() != 1) {
                placementTest.setHadfinish(2);
            }

            // Bands: above 8 gives pass level 5, 7–8 gives 4, 5–6 gives 3, 3–4 gives 2, and 2 or
            // less gives 1. Each lower band greys one more star, starting at star1. For example,
            // allScore 6 greys star1 and star2 and sets pass level 3.
            int allScore = placementTest.getAllScore();
            if (allScore > 8) {
                resultText.setText(getResources().getString(R.string.placementtest_text311));
                placementTest.setPassLevel(5);
            } else if (allScore > 6) {
                star1Image.setImageResource(R.drawable.srdz_star_unselected);
                resultText.setText(getResources().getString(R.string.placementtest_text312));
                placementTest.setPassLevel(4);
            } else if (allScore > 4) {
                star1Image.setImageResource(R.drawable.srdz_star_unselected);
                star2Image.setImageResource(R.drawable.srdz_star_unselected);
                resultText.setText(getResources().getString(R.string.placementtest_text313));
                placementTest.setPassLevel(3);
            } else if (allScore > 2) {
                star1Image.setImageResource(R.drawable.srdz_star_unselected);
                star2Image.setImageResource(R.drawable.srdz_star_unselected);
                star3Image.setImageResource(R.drawable.srdz_star_unselected);
                resultText.setText(getResources().getString(R.string.placementtest_text314));
                placementTest.setPassLevel(2);
            } else {
                star1Image.setImageResource(R.drawable.srdz_star_unselected);
                star2Image.setImageResource(R.drawable.srdz_star_unselected);
                star3Image.setImageResource(R.drawable.srdz_star_unselected);
                star4Image.setImageResource(R.drawable.srdz_star_unselected);
                resultText.setText(getResources().getString(R.string.placementtest_text315));
                placementTest.setPassLevel(1);
            }

            // 保存本地更新时间
            saveUpdateTime();

            // The save above runs first, so the new progress, hadfinish and pass level are stored
            // even offline or logged out. Submitting needs a real user (not -1), a connection and
            // a hadfinish other than 1. Because the code above only keeps 1 or sets 2, a record
            // already at 1 is never resubmitted here.
            if (placementTest.getHadfinish() != 1
                    && placementTest.getUserId() != -1
                    && NetworkUtils2.isConnected()) {
                presenter.submitReport(placementTest,context,true);
            }

            // 测评结果显示
            StringBuilder builder = new StringBuilder();
            // wordLevel is compared with four resource strings; if it matches none of them, no
            // word sentence is added.
            if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text20))) {
                builder.append(getResources().getString(R.string.placementtest_text32)+"。");
            } else if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text21))) {
                builder.append(getResources().getString(R.string.placementtest_text33)+"。");
            } else if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text22))) {
                builder.append(getResources().getString(R.string.placementtest_text34)+"。");
            } else if (placementTest.getWordLevel().equals(context.getResources().getString(R.string.placementtest_text23))) {
                builder.append(getResources().getString(R.string.placementtest_text35)+"。");
            }

            // Listening scores 0 and 1 get a full stop appended, while 2 and 3 do not; any other
            // value, such as 4, reuses the text for 3.
            switch (placementTest.getListenRight()) {
                case 0:
                    builder.append(getResources().getString(R.string.placementtest_text36)+"。"); break;
                case 1:
                    builder.append(getResources().getString(R.string.placementtest_text37)+"。"); break;
                case 2:
                    builder.append(getResources().getString(R.string.placementtest_text38)); break;
                case 3:
                    builder.append(getResources().getString(R.string.placementtest_text39)); break;
                default:
                    builder.append(getResources().getString(R.string.placementtest_text39)); break;
            }

            // Reading follows the same pattern the other way round: 0 to 2 are appended without a
            // full stop, and 3 and any other value use one text with a full stop.
            switch (placementTest.getReadRight()) {
                case 0:
                    builder.append(getResources().getString(R.string.placementtest_text40)); break;
                case 1:
                    builder.append(getResources().getString(R.string.placementtest_text41)); break;
                case 2:
                    builder.append(getResources().getString(R.string.placementtest_text42)); break;
                case 3:
                    builder.append(getResources().getString(R.string.placementtest_text43)+"。"); break;
                default:
                    builder.append(getResources().getString(R.string.placementtest_text43)+"。"); break;
            }

            detailText.setText(builder);

            // 测评总结显示
            if (placementTest.getListenSum() == placementTest.getListenRight()
                    && placementTest.getReadSum() == placementTest.getReadRight()
                    && placementTest.getWordRight() >= 3) {
                // Reached only when listening and reading are fully correct and wordRight is at
                // least 3; this check comes before the equal-scores case.
                summaryText.setText(R.string.placementtest_text47);
            } else if (placementTest.getReadRight() == placementTest.getWordRight()
                    && placementTest.getWordRight() == placementTest.getListenRight()) {
                // 全部部分分数都一样
                summaryText.setText(getResources().getString(R.string.placementtest_text44)+"。"
                        +getResources().getString(R.string.placementtest_text45)+"。"
                        +getResources().getString(R.string.placementtest_text46)+"。");
            } else {
                // 按各部分得分排序后显示
                List<ScoreItem> items = new ArrayList<ScoreItem>();
                items.add(new ScoreItem(placementTest.getWordRight(),getResources().getString(R.string.placementtest_text44)));
                items.add(new ScoreItem(placementTest.getListenRight(),getResources().getString(R.string.placementtest_text45)));
                items.add(new ScoreItem(placementTest.getReadRight(),getResources().getString(R.string.placementtest_text46)));
                // For every pair (i, j), the entry at i swaps score and label with the entry at j
                // when its score is larger, which leaves the list in descending order. Example:
                // word 1, listening 3, reading 2 starts as [1,3,2]; i=1, j=0 gives [3,1,2], then
                // i=2, j=1 gives [3,2,1].
                for (int i=0;i<items.size();i++) {
                    for (int j=0;j<items.size();j++) {
                        if (items.get(i).getScore() > items.get(j).getScore()) {
                            int tempScore = items.get(i).getScore();
                            String tempLabel = items.get(i).getLabel();
                            items.get(i).setScore(items.get(j).getScore());
                            items.get(i).setLabel(items.get(j).getLabel());
                            items.get(j).setScore(tempScore);
                            items.get(j).setLabel(tempLabel);
                        }
                    }
                }
                // Reads the sorted list from the end, so labels appear lowest score first; in the
                // example above that is word, reading, listening.
                summaryText.setText(items.get(2).getLabel()+"。"+items.get(1).getLabel()+"。"+items.get(0).getLabel()+"。");
            }
        }
    }

    // 保存更新时间
    private void saveUpdateTime() {
        // saveOrUpdate inserts the record when it has no stored row and updates it otherwise. A
        // DbException is dropped and the page carries on.
        try {
            placementTest.setUpdateTime(System.currentTimeMillis());
            DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
        } catch (DbException e) {
        }
    }

    /**
     * Empty: a failed submit changes nothing on this page.
     */
    @Override
    public void onSubmitError(int code) {

    }

    /**
     * Empty: hadfinish is not moved to 1 here after a successful submit.
     */
    @Override
    public void onSubmitSuccess(PlacementTest placementTest) {

    }

    // 播放视频
    private void playVideo(String uri){
        Uri videoUri = Uri.parse(uri);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setFocusable(false);
        videoView.start();
        // The touch listener gets the same uri string that was just played.
        videoView.setOnTouchListener(new VideoTouchListener(this,uri));
    }

    /**
     * A mutable score–label pair, so the sort can swap values inside the objects instead of
     * reordering the list.
     */
    private class ScoreItem {
        private int score;
        private String label;

        public ScoreItem(int score, String label) {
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
