/*
 * Runs a new-word fill-in quiz over a list of test papers. initContent sets the background and
 * animations, reads the paper id and user id, and asks NewWordsPresenter to load papers. The
 * presenter hands them back through showPapers, which resets the progress display and builds one
 * NewWordsFragment_ page per paper. Pages advance only through onWordAnswered and nextPage, which
 * move a 1-based currentIndex and open a summary dialog on the last page. onWordShown fills and
 * animates the analysis bar for the current word. BackgroundConfig.backgroundIndex is shared state
 * that persists across screens; WordLearnState.rightWords is also shared and is cleared in
 * onDestroy.
 */
package com.evdanix.cet.activity.words.newwords;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.newwords.presenter.NewWordsPresenter;
import com.evdanix.cet.activity.words.newwords.view.NewWordsView;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.db.dao.newword.NewWordsInitializer;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.NewWordsFragment_;
import com.evdanix.cet.util.BackgroundConfig;
import com.evdanix.cet.util.ImageUtils;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.sidebar.FixedSpeedScroller;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import duia.duiaapp.login.core.helper.LoginHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_newwords)
public class NewwordsActivity extends BaseActivity implements Animation.AnimationListener, NewWordsView {
    private NewWordsPresenter wordsPresenter;
    private TestPaperEnum.TestType testType;
    private TestPaperEnum.TestScope testScope;
    /**
     * Set only by showWord, so it stays null until the first word has been shown.
     */
    private WordMissionLearn.WordLearn currentWord;
    AlertDialog dialog;
    private ImageRequest imageRequest;
    private DraweeController imageController;
    private ScaleAnimation upAnimation;
    ScaleAnimation downAnimation;
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.pb_new_word)
    ProgressBar progressBar;
    @ViewById(R.id.progress_num_newwords)
    TextView progressText;
    @ViewById(R.id.newnword_vp)
    NoScrollViewPager viewPager;
    @ViewById(R.id.rl_zuming)
    RelativeLayout zumingLayout;
    @ViewById(R.id.iv_backgroud_newword)
    SimpleDraweeView backgroundImage;
    @ViewById(R.id.textview_wordanalysis_new)
    TextView wordAnalysisView;
    @ViewById(R.id.textview_fayinanalysis_new)
    TextView fayinView;
    @ViewById(R.id.textview_explain_analysis_new)
    TextView explainView;
    @ViewById(R.id.videoplay_analysis_new)
    ImageView videoButton;
    @ViewById(R.id.rl_shouhui_new)
    RelativeLayout shouhuiLayout;
    @ViewById(R.id.rl_analysis_new_top)
    RelativeLayout analysisTopLayout;
    @ViewById(R.id.newwords_analysis_bar)
    RelativeLayout analysisBar;
    private int userId;
    /**
     * True only while onWordAnswered is running; it is reset at the end of that method.
     */
    public boolean answering = false;
    /**
     * Stays -1 until initContent reads the id from SkuManager.
     */
    private int paperId = -1;
    List<MissionTestPaper> paperList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 1-based position of the page on screen; the pager item shown is always currentIndex - 1.
     * Starting at 1 matches setCurrentItem(0) in setupPager.
     */
    int currentIndex = 1;
    /**
     * Counts answered words only, since nextPage moves on without increasing it.
     */
    int finishedCount = 0;
    /**
     * Length in milliseconds of both scale animations.
     */
    private long animDuration = 500;
    /**
     * Its pending callbacks and messages are cleared in onDestroy.
     */
    Handler handler = new NewwordsHandler(this);

    @Override
    public void initContent() {
        titleView.setText(getString(R.string.wordnew_title));
        // The background is picked from BackgroundConfig.backgrounds by the shared
        // BackgroundConfig.backgroundIndex, so the choice carries over between screens.
        imageRequest = ImageRequestBuilder
                .newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 400))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        imageController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();
        backgroundImage.setController(imageController);
        //初始化动画
        initAnimations();

        // The same id goes to the presenter's constructor and to loadPapers below.
        paperId = SkuManager.getInstance().getSkuId(false);

        testType = TestPaperEnum.TestType.fill_vacancy;
        testScope = TestPaperEnum.TestScope.newword;
        userId = LoginHelper.getInstance().getUserId();
        wordsPresenter = new NewWordsPresenter(this, this, paperId);
        wordsPresenter.loadPapers(paperId, userId, testType, testScope, 0);
        // 通过反射替换ViewPager的Scroller以控制翻页速度
        try {
            // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller. If the
            // field lookup or the assignment fails, the exception is ignored and the pager keeps
            // its default scroller.
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setSpeed(5);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void configImmersionBar() {

    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        //生词记录初始化
        NewWordsInitializer.init();

    }


    @Override
    public void onResumeExtra() {


    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    private void initAnimations() {
        // Keeps X at scale 1 and shrinks Y from 2 to 1, pivoting one view height above the top.
        // Example: a bar 100px tall has its pivot at y = -100; at scale 2 its top sits at 100 and
        // its bottom at 300. By the end it is back at 0..100, so the bar appears to slide up into
        // place.
        upAnimation = new ScaleAnimation(1f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1f);
        upAnimation.setDuration(animDuration);
        upAnimation.setInterpolator(new LinearInterpolator());
        upAnimation.setAnimationListener(this);

        // The reverse of upAnimation: Y grows from 1 to 2 around the same pivot, which pushes the
        // bar downward.
        downAnimation = new ScaleAnimation(1f, 1f, 1f, 2f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1f);
        downAnimation.setDuration(animDuration);
        downAnimation.setInterpolator(new LinearInterpolator());
        downAnimation.setAnimationListener(this);
    }

    @Click({R.id.img_action_back, R.id.iv_backgroud_newword, R.id.rl_analysis_new_top})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_backgroud_newword:
                // Cycles through indexes 0 to 8: from 8 it becomes 9 and then wraps to 0. This
                // requires BackgroundConfig.backgrounds to hold at least nine entries.
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9) {
                    BackgroundConfig.backgroundIndex = 0;
                }
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build();
                imageController = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();

                backgroundImage.setController(imageController);
                break;
            case R.id.img_action_back:
                finish();
                break;
            case R.id.rl_analysis_new_top:
                // Relies on currentWord having been set by onWordShown, because it is null before
                // the first word is shown.
                PronounceUtils.playPronounce(this, currentWord.getWordName());
                break;
            default:
                break;
        }
    }

    private void setupPager() {
        // A new list is built for every load, so pages from an earlier load are not reused.
        fragments = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < paperList.size(); i++) {
            NewWordsFragment_ fragment = new NewWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", paperList.get(i));
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }
        ForumPagerAdapter adapter = new ForumPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        // With the listener cleared and scrolling disabled, pages change only through the
        // setCurrentItem calls in onWordAnswered and nextPage.
        viewPager.setOnPageChangeListener(null);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);

    }

    @Override
    public void showPapers(List<MissionTestPaper> papers) {
        // A null or empty result leaves the previous papers, progress display and pager untouched.
        if (papers != null && papers.size() > 0) {
            paperList.clear();
            paperList.addAll(papers);
            // Each answered word adds 10 to the progress bar. With 20 papers the maximum is 200,
            // and after 3 answers progress is 30 and the text reads "3/20".
            progressBar.setMax(paperList.size() * 10);
            progressBar.setProgress(0);
            progressText.setText("0" + "/" + paperList.size());
            setupPager();

        }

    }

    private void showWord(WordMissionLearn.WordLearn currentWord) {
        if (currentWord != null) {
            this.currentWord = currentWord;
            // Each field is updated only when it has text, so an empty value leaves the previous
            // word's text in place.
            if (!StringUtils2.isEmpty(this.currentWord.getWordName())) {
                wordAnalysisView.setText(this.currentWord.getWordName());
            }
            if (!StringUtils2.isEmpty(this.currentWord.getPron())) {
                fayinView.setText(this.currentWord.getPron());
            }
            if (!StringUtils2.isEmpty(this.currentWord.getExplain())) {
                explainView.setText(this.currentWord.getExplain());
            }

        }

    }

    private void bindWordClick(WordMissionLearn.WordLearn currentWord) {
        // A new listener bound to this activity replaces the previous one each time a word is
        // shown.
        shouhuiLayout.setOnClickListener(new ShouhuiClickListener(this));
    }

    public void hideZuming() {
        zumingLayout.setVisibility(View.GONE);
    }

    public void onWordAnswered(WordMissionLearn.WordLearn currentWord) {
        answering = true;

        // A null word skips removing the record, but the quiz still advances and the word is still
        // counted.
        if (currentWord != null) {
            WordRecordManager.getInstance().removeWord(currentWord.getWordId());
        }

        // On the last page the dialog opens before the final word is counted. The dialog reads
        // paperList and rightWords rather than finishedCount, so its numbers are unaffected by
        // this order.
        if (currentIndex == paperList.size()) {
            showFinishDialog();
            finishedCount++;
            progressBar.setProgress(finishedCount * 10);
            progressText.setText(finishedCount + "" + "/" + paperList.size());
        } else {

            zumingLayout.setVisibility(View.VISIBLE);
            // Example: from currentIndex 2 it becomes 3, and the pager moves to item 2, the third
            // page.
            currentIndex = currentIndex + 1;
            finishedCount++;
            viewPager.setCurrentItem(currentIndex - 1);
            progressBar.setProgress(finishedCount * 10);
            progressText.setText(finishedCount + "" + "/" + paperList.size());
        }

        answering = false;
    }

    public void nextPage() {
        // Moves on like onWordAnswered but without counting a word or removing its record, so the
        // progress bar reflects answered words only.
        if (currentIndex == paperList.size()) {
            showFinishDialog();
        } else {
            zumingLayout.setVisibility(View.VISIBLE);
            currentIndex = currentIndex + 1;
            viewPager.setCurrentItem(currentIndex - 1);
        }
    }

    public void onWordShown(WordMissionLearn.WordLearn currentWord) {
        showWord(currentWord);
        bindWordClick(currentWord);
        // The bar is made visible in the same step its slide-up animation starts.
        analysisBar.startAnimation(upAnimation);
        analysisBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {


    }

    @Override
    public void onAnimationRepeat(Animation animation) {


    }


    public void startCheckThread() {
        WordCheckThread thread = new WordCheckThread(this);
        thread.start();
    }


    final void showFinishDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.newworddialog, null);
        dialog.show();
        // The custom view is set after show(), because AlertDialog installs its own layout when it
        // is first shown and would replace a view set earlier.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView studyNum = (TextView) view.findViewById(R.id.tv_newnum);
        TextView rightNum = (TextView) view.findViewById(R.id.tv_doright_num);
        TextView leftNum = (TextView) view.findViewById(R.id.tv_left_num);
        TextView back = (TextView) view.findViewById(R.id.dilog_back);
        TextView dogoon = (TextView) view.findViewById(R.id.dilog_goon);
        studyNum.setText(paperList.size() + "");
        // Uses the shared rightWords set. Example: with 10 papers and 7 right words the dialog
        // shows 10 studied, 7 right and 3 left.
        rightNum.setText(WordLearnState.rightWords.size() + "");
        leftNum.setText(paperList.size() - WordLearnState.rightWords.size() + "");
        // The continue button appears only when at least one word is still left.
        if (paperList.size() - WordLearnState.rightWords.size() == 0) {
            dogoon.setVisibility(View.GONE);
        } else {
            dogoon.setVisibility(View.VISIBLE);
        }

        back.setOnClickListener(new BackDialogListener(this));
        dogoon.setOnClickListener(new GoOnDialogListener(this));
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Clearing the shared set means the next quiz session starts its right-word count from
        // zero.
        WordLearnState.rightWords.clear();
        super.onDestroy();
    }
}
