/*
 * Runs a timed word-review quiz. setupViews reads the review scope from the "scopetype" intent
 * extra and creates an IntelligencePresenter with this activity as its MissionPaperListener.
 * onPaperListLoaded turns the loaded papers into one pager fragment per paper. startCountdown
 * launches a CountdownThread for each question, and nextQuestion advances the pager until the last
 * page. After the last page, a result dialog compares the paper count with the static
 * WordLearnState.rightWords collection. showWordAnalysis fills and slides in a panel with a word's
 * spelling, phonetics and meaning, and that word also drives the pronunciation button.
 */
package com.evdanix.cet.activity.words.intelligencewords;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.activity.words.intelligencewords.presenter.IntelligencePresenter;
import com.evdanix.cet.activity.words.intelligencewords.listener.MissionPaperListener;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.IntelligenceWordsFragment_;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_intelligencewords)
public class IntelligentceActivity extends FragmentActivity implements Animation.AnimationListener,MissionPaperListener {
    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.intelligencenword_vp)
    NoScrollViewPager wordPager;
    @ViewById(R.id.textview_wordanalysis_intelligence)
    TextView wordText;
    @ViewById(R.id.textview_fayinanalysis_intelligence)
    TextView pronText;
    @ViewById(R.id.textview_explain_analysis_intelligence)
    TextView explainText;
    @ViewById(R.id.videoplay_analysis_intelligence)
    ImageView videoPlayButton;
    @ViewById(R.id.rl_shouhui_intelligence)
    RelativeLayout collapseButton;
    @ViewById(R.id.rl_analysis_intelligence_top)
    RelativeLayout analysisTopLayout;
    @ViewById(R.id.intelligencewords_analysis_bar)
    RelativeLayout analysisBar;
    @ViewById(R.id.pb_time_intelligenceword)
    ProgressBar timeProgressBar;
    @ViewById(R.id.pb_time_red_intelligenceword)
    ProgressBar timeRedProgressBar;
    @ViewById(R.id.tv_time_intelligenceword)
    TextView timeText;
    @ViewById(R.id.iv_backgroud_intelligence)
    SimpleDraweeView backgroundImage;
    private ImageRequest imageRequest;
    private DraweeController imageController;
    private ScaleAnimation slideInAnimation;
    private ScaleAnimation slideOutAnimation;
    /**
     * Duration in milliseconds, shared by both panel animations created in initAnimations.
     */
    private long animDuration = 500;

    /**
     * Both ids stay -1 until setupViews reads them from SkuManager and LoginHelper; they are then
     * passed straight to the presenter.
     */
    private int subjectId = -1;
    private int userId = -1;

    /**
     * 0：首次复习;1:第二次复习;2:全局复习
     */
    public int scopeType = -1;
    private TestPaperEnum.TestType testType;
    private TestPaperEnum.TestScope testScope;
    private IntelligencePresenter presenter;

    /**
     * 当前页数，从1开始
     */
    int currentPage = 1;
    /**
     * Only onPaperListLoaded fills this list, and it replaces the contents in place. Its size is
     * the question count used by the pager, by the end-of-quiz check in nextQuestion and by the
     * result dialog.
     */
    List<MissionTestPaper> paperList = new ArrayList<>();
    /**
     * fragment列表
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set by showWordInfo and read by the pronunciation click; it is null until the first analysis
     * panel has been shown.
     */
    private WordMissionLearn.WordLearn currentWord;//当前单词
    /**
     * Seconds left on the current question. nextQuestion resets it to 20, and the progress bar
     * shows ten units per second, so 20 s maps to 200.
     */
    int remainingSeconds = 20;// 当前剩余时间
    boolean isLoaded = false;
    /**
     * The back button and the back key set this before finish(); nextQuestion clears it and
     * isAnswerLocked before moving to the next page.
     */
    public boolean isExiting = false; // 表示是否正在退出页面
    public boolean isAnswerLocked = false;// 本题答案是否已经选择
    AlertDialog newWordDialog;
    /**
     * Creates a fresh CountdownThread bound to this activity and keeps it in countdownThread, so
     * onDestroy can interrupt the most recent one.
     */
    final void startCountdown() {
        countdownThread = new CountdownThread(this);
        countdownThread.start();
    }

    @AfterViews
    public void setupViews() {
        // The background comes from the shared BackgroundConfig.backgroundIndex, so the choice
        // carries over between screens. It is requested resized to 200x400.
        imageRequest =
                ImageRequestBuilder
                .newBuilderWithSource(
                    ImageUtils
                        .fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex])
                        )
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build();
        // setAutoPlayAnimations lets an animated background start playing as soon as Fresco has
        // loaded it.
        imageController =
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();
        backgroundImage.setController(imageController);
        initAnimations();


        // getSkuId(false) gives the subject id that goes to both the presenter constructor and
        // loadPapers.
        subjectId = SkuManager.getInstance().getSkuId(false);
        userId = LoginHelper.getInstance().getUserId();
        // A value outside 0..2, including a missing extra, leaves scopeType at -1 and the title
        // unchanged, and -1 is still passed to loadPapers.
        int intExtra = getIntent().getIntExtra("scopetype",-1);
        if (intExtra == 0) {
            scopeType = 0;
            titleText.setText("首次复习");
        }
        else if (intExtra == 1) {
            scopeType = 1;
            titleText.setText("二次复习");
        }else if (intExtra == 2) {
            scopeType = 2;
            titleText.setText("全局复习");
        }
        // Type and scope are the same for every session; only scopeType changes what is requested.
        testType = TestPaperEnum.TestType.randomly;
        testScope = TestPaperEnum.TestScope.intelligent;
        presenter = new IntelligencePresenter(this,this,subjectId);
        presenter.loadPapers(subjectId,userId,testType,testScope,scopeType);

    }

    /**
     * One handler for four views, dispatched on the clicked view's id.
     */
    @Click({R.id.img_action_back, R.id.iv_backgroud_intelligence, R.id.rl_analysis_intelligence_top, R.id.rl_shouhui_intelligence})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                // Marks the exit before finish(), the same way the hardware back key does in
                // onKeyDown.
                isExiting = true;
                finish();
                break;
            case R.id.iv_backgroud_intelligence:
                // Cycles the shared index through 0..8: from 8 it becomes 9 and wraps to 0. Later
                // screens that read BackgroundConfig start from the new choice.
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9) {
                    BackgroundConfig.backgroundIndex = 0;
                }
                // Same request and controller setup as in setupViews, rebuilt for the new index.
                imageRequest =
                        ImageRequestBuilder
                                .newBuilderWithSource(
                                        ImageUtils
                                                .fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                                .setProgressiveRenderingEnabled(true)
                                .setResizeOptions(new ResizeOptions(200, 400))
                                .setLocalThumbnailPreviewsEnabled(true)
                                .build();

                imageController =
                        Fresco.newDraweeControllerBuilder()
                                        .setAutoPlayAnimations(true)
                                .setImageRequest(imageRequest)
                                .build();
                backgroundImage.setController(imageController);

                break;
            case R.id.rl_analysis_intelligence_top:
                // Needs currentWord, which is only set once showWordAnalysis has displayed a word.
                PronounceUtils.playPronounce(this, currentWord.getWordName());
                break;
            case R.id.rl_shouhui_intelligence:
                // Collapses the panel: the slide-out starts and the bar is marked GONE in the same
                // step.
                analysisBar.startAnimation(slideOutAnimation);
                analysisBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 展示单词相关信息
     *
     * @param wordInfo 单词对象
     */
    private void showWordInfo(WordMissionLearn.WordLearn wordInfo) {
        // A null word leaves both the panel and currentWord unchanged. An empty field keeps
        // whatever text the view showed for the previous word.
        if (wordInfo != null) {
            this.currentWord = wordInfo;
            // 单词
            if (!StringUtils2.isEmpty(wordInfo.getWordName())) {
                this.wordText.setText(wordInfo.getWordName());
            }
            // 音标
            if (!StringUtils2.isEmpty(wordInfo.getPron())) {
                this.pronText.setText(wordInfo.getPron());
            }
            // 解释
            if (!StringUtils2.isEmpty(wordInfo.getExplain())) {
                this.explainText.setText(wordInfo.getExplain());
            }
        }
    }


    /**
     * 加载单词内容到Viewpager中，一个Fragment加载一个试题
     */
    private void initFragmentPager() {
        // A new list on each call, so a reload never appends to the previous set of fragments.
        fragmentList = new ArrayList<>();
        fragmentList.clear();
        for (int i = 0; i < paperList.size(); i++) {
            // Each question draws its own subject type, so the same paper can get a different form
            // on each load.
            int subjecttype = randomSubjectType();
            IntelligenceWordsFragment_ fragment = new IntelligenceWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", paperList.get(i));
            // "index" is 0-based while currentPage is 1-based; page n shows fragment n-1.
            bundle.putInt("index", i);
            bundle.putInt("total", paperList.size());
            bundle.putInt("subjecttype", subjecttype);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        ForumPagerAdapter mm = new ForumPagerAdapter(getSupportFragmentManager(), fragmentList);
        wordPager.setAdapter(mm);
        mm.setFragments(fragmentList);
        // Page-change callbacks are cleared; nextQuestion drives both the page and the countdown
        // itself.
        wordPager.setOnPageChangeListener(null);
        wordPager.setCurrentItem(0);
        // The first question's countdown starts here; every later one is started by nextQuestion.
        startCountdown();
        wordPager.setNoScroll(true);
    }

    /**
     * 随机生成每一个试题类型
     *
     * @return 返回随机的interger值
     */
    private int randomSubjectType() {

        // Picks 2, 3 or 4 with equal chance; the value reaches each fragment as "subjecttype".
        int[] subjectType = {2, 3, 4};
        Random rd = new Random();
        int randomIndex = rd.nextInt(subjectType.length);
        return subjectType[randomIndex];

    }

    private void initAnimations() {
        // Width stays the same while height scales from 2 to 1 about a pivot one bar-height above
        // the top (RELATIVE_TO_SELF, -1.0). At scale 2 the top edge sits at -h + 2·h = h, so the
        // bar starts one height below its place and shrinks up into it.
        slideInAnimation = new ScaleAnimation(1, 1, 2.0F, 1, 1, 1.0F, 1, -1.0f);
        slideInAnimation.setDuration(animDuration);
        slideInAnimation.setInterpolator(new LinearInterpolator());
        slideInAnimation.setAnimationListener(this);

        // The reverse of slideInAnimation: height goes from 1 to 2 around the same pivot, pushing
        // the bar down by its own height as it stretches.
        slideOutAnimation = new ScaleAnimation(1, 1, 1.0F, 2.0F, 1, 1.0F, 1, -1.0f);
        slideOutAnimation.setDuration(animDuration);
        slideOutAnimation.setInterpolator(new LinearInterpolator());
        slideOutAnimation.setAnimationListener(this);
    }

    /**
     * This activity is registered as listener on both panel animations, but the callbacks take no
     * action.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * 展开面板，显示单词详细信息
     * @param wordLearn
     */
    public void showWordAnalysis(WordMissionLearn.WordLearn wordLearn) {
        // The bar is hidden and refilled before the slide-in starts, so it reappears showing the
        // new word instead of the previous one.
        analysisBar.startAnimation(slideOutAnimation);
        analysisBar.setVisibility(View.GONE);
        showWordInfo(wordLearn);
        analysisBar.startAnimation(slideInAnimation);
        analysisBar.setVisibility(View.VISIBLE);
    }

    /**
     * 下一题
     */
    public void nextQuestion() {
        // currentPage is 1-based, so equality with the list size means the last question was just
        // answered. With 5 papers, page 4 increments to 5 and moves the pager to item 4; answering
        // page 5 opens the dialog instead.
        if (currentPage == paperList.size()) {
            showResultDialog();
        } else {
            // Flags are cleared before the page changes, so the new question starts with no answer
            // chosen.
            isAnswerLocked = false;
            isExiting = false;
            currentPage++;
            wordPager.setCurrentItem(currentPage - 1);
            remainingSeconds = 20;
            // Ten progress units per second: 20 s gives 200.
            timeProgressBar.setProgress(remainingSeconds * 10);
            timeText.setText(remainingSeconds + "s");
            startCountdown();
        }
    }

    /**
     * The latest countdown thread; each startCountdown call replaces it, and onDestroy interrupts
     * it.
     */
    Thread countdownThread;


    @Override
    public void onPaperListLoaded(List<MissionTestPaper> paperList) {
        this.paperList.clear();
        this.paperList.addAll(paperList);
        initFragmentPager();
    }

    public void startLoading() {
        // Starts a PaperLoaderThread bound to this activity; setupViews itself loads through the
        // presenter.
        new PaperLoaderThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听按键动作
        // Back is consumed (returns true) after marking the exit; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExiting = true;
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Message handler bound to this activity; onDestroy removes all of its pending work.
     */
    Handler handler = new IntelligenceHandler(this);

    final void showResultDialog()
    {
        // Counts come from paperList and the static rightWords. For example, 10 papers and 7 right
        // words show 10, 7 and 3 left; when 0 are left, the continue button is hidden.
        newWordDialog = new AlertDialog.Builder(this).create();
        newWordDialog.setCanceledOnTouchOutside(true);
        View newwordview = LayoutInflater.from(this).inflate(R.layout.newworddialog, null);
        newWordDialog.show();
        newWordDialog.setContentView(newwordview);// 自定义布局应该在这里添加，要在dialog.show()的后面
        newWordDialog.setCanceledOnTouchOutside(false);// 在dialog以外的地方不能dismiss
        TextView total = (TextView) newwordview.findViewById(R.id.tv_newnum);   // 已学
        TextView right = (TextView) newwordview.findViewById(R.id.tv_doright_num);// 正确个数
        TextView leftnum = (TextView) newwordview.findViewById(R.id.tv_left_num);// 剩余个数

        TextView dilogback= (TextView) newwordview.findViewById(R.id.dilog_back);   // 返回
        TextView dilogcontinue = (TextView) newwordview.findViewById(R.id.dilog_goon);// 继续
        TextView  newwordtv = (TextView) newwordview.findViewById(R.id.tv_new);
        total.setText(paperList.size() + "");
        right.setText(WordLearnState.rightWords.size()+ "");
        newwordtv.setText("本次复习单词");
        leftnum.setText((paperList.size()-WordLearnState.rightWords.size())+"");
        if ((paperList.size()-WordLearnState.rightWords.size())==0){
            //没有剩余单词
            dilogcontinue.setVisibility(View.GONE);
        }else {
            dilogcontinue.setVisibility(View.VISIBLE);
        }
        // 返回
        dilogback.setOnClickListener(new DialogBackListener(this));
        // Return and continue actions live in DialogBackListener and DialogContinueListener, both
        // given this activity.
        dilogcontinue.setOnClickListener(new DialogContinueListener(this));
    }

    @Override
    protected void onDestroy() {
        if (handler != null)
        {
            // Passing null removes every pending callback and message, so none runs after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }

        if (countdownThread != null)
        {
            // Only the latest countdown thread is interrupted, and the reference is then dropped.
            countdownThread.interrupt();
            countdownThread = null;
        }
        // rightWords is static and is counted by showResultDialog. Clearing it here keeps the next
        // review session from starting with this session's count.
        WordLearnState.rightWords.clear();
        super.onDestroy();
    }
}
