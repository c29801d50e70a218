/*
 * Runs a timed quiz over the user's wrong words. initViews sets the background, builds the
 * analysis-bar animations, normalises the test type and asks WrongWordPresenter to load papers for
 * the wrong-word scope. The view callback setPaperList copies the papers and builds one
 * WrongWordsFragment_ per paper in a pager that does not swipe, then starts a CountdownThread.
 * nextQuestion moves currentIndex to the next paper and restarts the 20-second countdown, or opens
 * the result dialog after the last paper. The helper threads, the handler and the result-dialog
 * listeners share the backPressed, timeUp and countdownSeconds state, and
 * WordLearnState.rightWordList supplies the right-answer count.
 */
package com.evdanix.cet.activity.words.wrongwords;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.activity.words.wrongwords.presenter.WrongWordPresenter;
import com.evdanix.cet.activity.words.wrongwords.view.WrongWordView;
import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum.TestScope;
import com.evdanix.cet.entity.TestPaperEnum.TestType;
import com.evdanix.cet.entity.WordMissionLearn.WordLearn;
import com.evdanix.cet.fragment.words.WrongWordsFragment_;
import com.evdanix.cet.util.BackgroundConfig;
import com.evdanix.cet.util.ImageUtils;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wrongwords)
public class WrongWordActivity extends FragmentActivity implements AnimationListener, WrongWordView {
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.wrongnword_vp)
    NoScrollViewPager viewPager;

    @ViewById(R.id.textview_wordanalysis_wrong)
    TextView wordText;
    @ViewById(R.id.textview_fayinanalysis_wrong)
    TextView pronText;
    @ViewById(R.id.textview_explain_analysis_wrong)
    TextView explainText;
    @ViewById(R.id.videoplay_analysis_wrong)
    ImageView videoPlayButton;

    @ViewById(R.id.rl_shouhui_wrong)
    RelativeLayout shouhuiLayout;
    @ViewById(R.id.rl_analysis_wrong_top)
    RelativeLayout analysisTopLayout;
    @ViewById(R.id.wrongwords_analysis_bar)
    RelativeLayout analysisBar;

    @ViewById(R.id.iv_backgroud_wrong)
    SimpleDraweeView backgroundView;
    @ViewById(R.id.tv_time_wrong)
    TextView timeText;
    @ViewById(R.id.pb_time_wrong)
    ProgressBar timeProgress;
    @ViewById(R.id.pb_time_red_wrong)
    ProgressBar timeRedProgress;

    /**
     * Injected from the launching intent. It may be null, and initViews maps it to playType.
     */
    @Extra
    public TestType testType;

    private TestType playType;
    private TestScope testScope;
    private Bitmap backgroundBitmap;
    private ImageRequest imageRequest;
    private DraweeController controller;

    private WrongWordPresenter presenter;
    private ScaleAnimation showAnim;
    private ScaleAnimation hideAnim;
    /**
     * Duration in milliseconds shared by the show and hide animations.
     */
    private long animDuration = 500;
    private WordLearn currentWord;
    private int courseId = -1;
    private int userId = -1;

    /**
     * 1-based position of the shown paper. The pager item is currentIndex - 1, so index 3 shows
     * page 2.
     */
    int currentIndex = 1;
    List<MissionTestPaper> paperList = new ArrayList<MissionTestPaper>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Seconds left for the current question. Progress is drawn as seconds times 10, so a full 20 s
     * is 200.
     */
    int countdownSeconds = 20;

    /**
     * Public flags reset for each question in nextQuestion. backPressed is set whenever the screen
     * is left through the back button or back key.
     */
    public boolean backPressed = false;
    public boolean timeUp = false;
    boolean isLoading = false;

    /**
     * The most recently started CountdownThread, interrupted in onDestroy.
     */
    Thread timerThread;

    @AfterViews
    public void initViews() {

        // The background comes from BackgroundConfig's shared index, so the choice made on one
        // screen carries over. It is decoded at 200x400 with progressive rendering.
        imageRequest =
                ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
        controller =
                Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest).
                        build();
        backgroundView.setController(controller);

        initAnimations();

        // The SKU id serves as the course id for the presenter and the paper request.
        courseId = SkuManager.getInstance().getSkuId(false);
        userId = LoginHelper.getInstance().getUserId();
        // Any type other than randomly, ch_en or en_ch, including a null extra, becomes
        // fill_vacancy. getSubjectType reads this normalised playType.
        if (TestType.randomly.equals(testType)) {
            playType = TestType.randomly;
        } else if (TestType.ch_en.equals(testType)) {
            playType = TestType.ch_en;
        } else if (TestType.en_ch.equals(testType)) {
            playType = TestType.en_ch;
        } else {
            playType = TestType.fill_vacancy;
        }
        testScope = TestScope.wrongword;
        presenter = new WrongWordPresenter(this, this, courseId);
        // The trailing 0 is passed unchanged to the presenter together with the normalised type
        // and the wrong-word scope.
        presenter.loadTestPapers(courseId, userId, playType, testScope, 0);
    }

    @Click ({ R.id.iv_backgroud_wrong, R.id.img_action_back, R.id.rl_shouhui_wrong,
            R.id.rl_analysis_wrong_top })
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backgroud_wrong:
                // cycle through the nine background images
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9)
                    BackgroundConfig.backgroundIndex = 0;
                // A new request and controller are built because the drawee only loads a new
                // source through a new controller.
                imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(
                                ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex])).setProgressiveRenderingEnabled(true)
                                .setResizeOptions(new ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
                controller =
                        Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                                .setImageRequest(imageRequest).
                                build();
                backgroundView.setController(controller);
                break;
            case R.id.img_action_back:
                backPressed = true;
                this.finish();
                break;
            case R.id.rl_analysis_wrong_top:
                // This pronounces the word last passed to showWordLearn, since only showWordInfo
                // sets currentWord.
                PronounceUtils.playPronounce(this, currentWord.getWordName());
                break;
            case R.id.rl_shouhui_wrong:
                // The bar starts the hide animation and is marked GONE in the same step.
                analysisBar.startAnimation(hideAnim);
                analysisBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    private void showWordInfo(WordLearn word) {
        if (word != null) {
            currentWord = word;
            // Blank fields are skipped, so they keep the previous word's text.
            if (!StringUtils2.isEmpty(word.getWordName())) {
                wordText.setText(word.getWordName());
            }
            if (!StringUtils2.isEmpty(word.getPron())) {
                pronText.setText(word.getPron());
            }
            if (!StringUtils2.isEmpty(word.getExplain())) {
                explainText.setText(word.getExplain());
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.clear();
        for (int i = 0; i < paperList.size(); i++) {
            Fragment fragment;
            // The type is drawn per fragment, so in randomly mode each question independently gets
            // 2, 3 or 4.
            int currentSubjectType = getSubjectType();
            fragment = new WrongWordsFragment_();
            Bundle args = new Bundle();
            args.putSerializable("info", paperList.get(i));
            args.putInt("index", i);
            args.putInt("subjecttype", currentSubjectType);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ForumPagerAdapter pagerAdapter = new ForumPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setFragments(fragments);
        // Any page listener is removed, and setNoScroll(true) means only code changes pages,
        // through nextQuestion.
        viewPager.setOnPageChangeListener(null);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
        // This starts the countdown for the first question. nextQuestion starts it for each later
        // one.
        startTimer();
    }

    /**
     * Maps playType to a subject type: ch_en is 2, en_ch is 3, fill_vacancy is 4, and randomly
     * picks one of these. -1 is returned only for a type outside the four, which initViews never
     * assigns.
     */
    private int getSubjectType() {
        int currentSubjectType = -1;
        if (playType.equals(TestType.randomly)) {
            int[] randomCurrentSubjectTypes = { 2, 3, 4 };
            // nextInt(3) yields 0 to 2, an index into the three types.
            int ramNum = new Random().nextInt(3);
            currentSubjectType = randomCurrentSubjectTypes[ramNum];
        } else if (playType.equals(TestType.ch_en)) {
            currentSubjectType = 2;
        } else if (playType.equals(TestType.en_ch)) {
            currentSubjectType = 3;
        } else if (playType.equals(TestType.fill_vacancy)) {
            currentSubjectType = 4;
        }
        return currentSubjectType;
    }

    private void initAnimations() {
        // Both animations scale only vertically, pivoting one bar-height above the bar. show
        // shrinks the bar from double height to normal, and hide grows it from normal to double,
        // each linear over animDuration.
        showAnim = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        showAnim.setDuration(animDuration);
        showAnim.setInterpolator(new LinearInterpolator());
        showAnim.setAnimationListener(this);

        hideAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnim.setDuration(animDuration);
        hideAnim.setInterpolator(new LinearInterpolator());
        hideAnim.setAnimationListener(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void setPaperList(List<MissionTestPaper> list) {
        // The existing list object is emptied and refilled rather than replaced, and the fragments
        // are rebuilt from it.
        paperList.clear();
        paperList.addAll(list);
        initFragments();
    }

    public void showWordLearn(WordLearn wordLearn) {
        showWordInfo(wordLearn);
        analysisBar.startAnimation(showAnim);
        analysisBar.setVisibility(View.VISIBLE);
    }

    public void nextQuestion() {
        // With 5 papers, calls at indexes 1 to 4 advance to pages 1 to 4 (index 2 to 5). A call at
        // index 5 opens the result dialog instead.
        if (currentIndex == paperList.size()) {
            showResultDialog();
        } else {
            // Per-question state is reset before the timer restarts: both flags cleared, 20
            // seconds, a progress of 200 and "20s".
            backPressed = false;
            timeUp = false;
            countdownSeconds = 20;
            timeProgress.setProgress(countdownSeconds * 10);
            timeText.setText(countdownSeconds + "s");
            currentIndex ++;
            viewPager.setCurrentItem(currentIndex - 1);
            startTimer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true, after the activity finishes. Other keys go to
        // the default handling.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            this.finish();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    AlertDialog resultDialog;

    final void showResultDialog() {
        resultDialog = new AlertDialog.Builder(this).create();
        View resultDialogView = LayoutInflater.from(this).inflate(R.layout.newworddialog, null);
        resultDialog.show();
        resultDialog.setContentView(resultDialogView);
        resultDialog.setCanceledOnTouchOutside(false);
        TextView newNumText = (TextView) resultDialogView.findViewById(R.id.tv_newnum);
        TextView doRightNumText = (TextView) resultDialogView.findViewById(R.id.tv_doright_num);
        TextView leftNumText = (TextView) resultDialogView.findViewById(R.id.tv_left_num);
        TextView dilogBack = (TextView) resultDialogView.findViewById(R.id.dilog_back);
        TextView dilogGoon = (TextView) resultDialogView.findViewById(R.id.dilog_goon);
        TextView newLabel = (TextView) resultDialogView.findViewById(R.id.tv_new);
        // Total is the paper count, right is the shared right-word list size, and left is their
        // difference. With 10 papers and 7 right it shows 3 left and keeps "continue" visible.
        // With 0 left, "continue" is hidden.
        newNumText.setText("" + paperList.size());
        newLabel.setText("本次学习错词");
        doRightNumText.setText("" + WordLearnState.rightWordList.size());
        leftNumText.setText("" + (paperList.size() - WordLearnState.rightWordList.size()));

        if (paperList.size() - WordLearnState.rightWordList.size() == 0) {
            dilogGoon.setVisibility(View.GONE);
        } else {
            dilogGoon.setVisibility(View.VISIBLE);
        }

        dilogBack.setOnClickListener(new BackClickListener(this));

        dilogGoon.setOnClickListener(new GoOnClickListener(this));

    }

    /**
     * Starts a DelayThread bound to this activity. It is separate from the per-question thread
     * kept in timerThread.
     */
    public void startCountdown() {
        new DelayThread(this).start();
    }

    /**
     * Called once per question, from initFragments and from nextQuestion.
     */
    private void startTimer() {
        timerThread = new CountdownThread(this);
        timerThread.start();
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled only if one was set. Pending handler messages are dropped and the
        // timer thread is interrupted.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }

        // rightWordList is static in WordLearnState, so it is cleared here to let the next session
        // count right answers from zero.
        WordLearnState.rightWordList.clear();
        super.onDestroy();
    }

    /**
     * Created when the activity is constructed and handed to the activity. Its queued messages are
     * removed in onDestroy.
     */
    Handler handler = new TimerHandler(this);
}
