/*
 * Runs a timed drill over one group of a word mission. Each word of the group gets its own pager
 * page and a 20-second countdown, while a header shows the word's spelling, pronunciation and
 * meaning. The word list comes either from the mission cached in WordLearnState or, when none is
 * cached, from a WordLearnLoader whose onWordMissionLoaded callback caches the mission and builds
 * the pager. setupPager starts the first countdown thread and advanceToNextWord restarts it for
 * each later word, with wordPosition as the shared 1-based cursor into words. On pause, the
 * position reached and the answer counts from WordLearnState are saved through StudyRecorder.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.activity.words.wordlearned.presenter.WordLearnLoader;
import com.evdanix.cet.activity.words.wordlearned.view.WordLearnView;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.StudyRecorder;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.PriseWordsFragment_;
import com.evdanix.cet.util.BackgroundConfig;
import com.evdanix.cet.util.ImageUtils;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Implements WordLearnView so WordLearnLoader can report back to this screen. It also implements
 * AnimationListener for the analysis bar animations, whose callbacks are empty.
 */
@EActivity(R.layout.activity_prise)
public class WordsPriseActivity extends FragmentActivity implements Animation.AnimationListener,WordLearnView {

    /**
     * Seconds left for the current word. advanceToNextWord resets it to 20 and shows it on the bar
     * as secondsLeft * 10, so a fresh countdown sets the progress to 200.
     */
    int secondsLeft = 20;
    @ViewById(R.id.tv_time_prise)
    TextView timeText;
    @ViewById(R.id.pb_time_prise)
    ProgressBar timeProgress;
    @ViewById(R.id.pb_time_red_prise)
    ProgressBar timeRedProgress;
    @ViewById(R.id.learnword_vp_prise)
    NoScrollViewPager wordPager;
    @ViewById(R.id.iv_backgroud_prise)
    SimpleDraweeView backgroundImage;
    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.words_analysis_bar_prise)
    RelativeLayout analysisBar;
    @ViewById(R.id.rl_analysis_prise_top)
    RelativeLayout analysisTopLayout;
    @ViewById(R.id.textview_wordanalysis_prise)
    TextView wordText;
    @ViewById(R.id.textview_fayinanalysis_prise)
    TextView pronText;
    @ViewById(R.id.videoplay_analysis_prise)
    ImageView videoPlayButton;
    @ViewById(R.id.textview_explain_analysis_prise)
    TextView explainText;
    @ViewById(R.id.rl_shouhui_prise_prise)
    RelativeLayout recallLayout;



    /**
     * Both animations are built once in initAnimations. Only scaleUpAnim is started in this class,
     * by showAnalysis.
     */
    private ScaleAnimation scaleUpAnim;
    ScaleAnimation scaleDownAnim;
    private Bitmap bitmap;
    private ImageRequest imageRequest;
    private DraweeController imageController;
    private ArrayList<Fragment> fragments;
    ArrayList<WordMissionLearn.WordLearn> groupWords;//单个组单词列表
    ArrayList<WordMissionLearn.WordLearn> missionWords;//加载后得到的本组单词列表
    /**
     * The list the pager was built from. Its size decides, in advanceToNextWord and onPause,
     * whether wordPosition has passed the last word.
     */
    public ArrayList<WordMissionLearn.WordLearn> words = new ArrayList<>();
    private WordMissionLearn wordMission;
    private WordMissionLearn.WordLearn currentWord;//缓存任务中本组的第一个单词
    /**
     * Holds the countdown thread started most recently. Each startTimer call replaces it, and
     * onDestroy interrupts whichever one it holds.
     */
    Thread timerThread;
    /**
     * Only created when no mission is cached. Its results arrive through the WordLearnView
     * callbacks below.
     */
    private WordLearnLoader wordLearnLoader;
    private boolean isLastGroup = false;//标识是否是最后一组
    public int wordPosition = 1;//当前需要计时的单词
    boolean isReady = false;
    private long animDuration = 500;

    /**
     * -1 means the intent did not supply the value. chapterId and missionId are read only on the
     * loader path, and onPause uses them only when currentWord is null.
     */
    private int chapterId = -1;
    private int missionId = -1;
    private int wordIndex = -1;
    private int chapterLast = -1;
    private int missionLast = -1;
    /**
     * Overwritten in initViews by the intent extra, which also defaults to -1. It is used 1-based,
     * as the index groupId - 1 into the mission's group list.
     */
    private int groupId = 1;

    /**
     * Passed to the loader and to every page fragment, and saved by onPause as 1 when set and 0
     * otherwise.
     */
    @Extra
    boolean highWords;

    /**
     * Wall-clock milliseconds at which the current word's countdown began. It is reset in
     * initViews and advanceToNextWord and exposed through getStartTime.
     */
    public long startTime = 0;
    /**
     * These flags describe the current word. advanceToNextWord clears exitRequested and timeUp,
     * and onPause reads answered to choose which position to save.
     */
    public boolean exitRequested = false;
    public boolean timeUp = false;
    public boolean answered = false;

    /**
     * Its pending callbacks and messages are all removed in onDestroy.
     */
    Handler handler = new PauseHandler(this);



    public ArrayList<WordMissionLearn.WordLearn> getWords() {
        return words;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles the back button, a tap on the background and a tap on the analysis header.
     */
    @Click({R.id.img_action_back, R.id.iv_backgroud_prise, R.id.rl_analysis_prise_top})
    void onButtonClick(View view) {
        switch (view.getId()) {

            case R.id.img_action_back:
                // Set before the dialog opens, so code that checks the flag sees that an exit is
                // being confirmed.
                exitRequested = true;
                showExitDialog();
                break;

            case R.id.iv_backgroud_prise:
                // Cycles through nine backgrounds, 0 to 8. For example, index 8 becomes 9 and
                // wraps back to 0.
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9) {
                    BackgroundConfig.backgroundIndex = 0;
                }
                // Builds the same Fresco request as initViews, decoded at 200x400, so a new
                // background loads the same way as the first one.
                imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build();
                imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();
                backgroundImage.setController(imageController);
                break;

            case R.id.rl_analysis_prise_top:
                // The word list is chosen in the same order as in showCurrentWord, first
                // groupWords and then missionWords. wordPosition is 1-based, so position 3 plays
                // the word at index 2.
                if (groupWords != null) {
                    PronounceUtils.playPronounce(WordsPriseActivity.this, groupWords.get(wordPosition - 1).getWordName());
                } else if (missionWords != null) {
                    PronounceUtils.playPronounce(WordsPriseActivity.this, missionWords.get(wordPosition - 1).getWordName());
                }
                break;
        }
    }


    /**
     * The back key is consumed and opens the exit dialog in the same way as the title-bar back
     * button. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRequested = true;
            showExitDialog();
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }

        return retValue;
    }

    /**
     * The choice the user makes is handled by ExitDialogListener2, which is given this activity.
     */
    private void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                getString(R.string.warning_words),
                getString(R.string.jixu_study),
                getString(R.string.no_jixu_study),
                new ExitDialogListener2(this));
        confirmDialog.show();
    }

    @AfterViews
    public void initViews() {

        titleText.setText(getString(R.string.wordprise_title));

        imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(200, 400))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();
        backgroundImage.setController(imageController);


        initAnimations();

        // The cached path reads the "groupid" extra, while the loader path below reads "group".
        groupId = getIntent().getIntExtra("groupid", -1);
        // A mission cached by an earlier onWordMissionLoaded is reused instead of loading again. A
        // missing group id then ends the screen.
        if (WordLearnState.mission != null) {
            wordMission = WordLearnState.mission;
            // Without a group id there is no group to index, so the screen closes before any list
            // is read.
            if (groupId == -1) {
                finish();
                return;
            } else {
                // The group id is 1-based. Group 1 is element 0 of the group list.
                groupWords = (ArrayList<WordMissionLearn.WordLearn>) wordMission.getGroupList().get(groupId - 1).getWordList();
            }
            if (wordMission != null) {
                currentWord = wordMission.getGroupList().get(groupId - 1).getWordList().get(0);
                // The group is marked last when its first word's group id equals the number of
                // groups. For example, group 4 of 4 sets isLastGroup.
                if (currentWord.getGroupId() == wordMission.getGroupList().size()) {
                    isLastGroup = true;
                }
            }
        } else {
            // No mission is cached, so the ids come from the intent and the mission is loaded.
            // groupWords stays null, and the pager is built later in onWordMissionLoaded.
            chapterId = getIntent().getIntExtra("chapter", -1);
            missionId = getIntent().getIntExtra("mission", -1);
            groupId = getIntent().getIntExtra("group", -1);
            wordIndex = getIntent().getIntExtra("wordindex", -1);
            wordLearnLoader = new WordLearnLoader(WordsPriseActivity.this, this, 1);
            wordLearnLoader.loadWordMission(highWords, chapterId, missionId, SkuManager.getInstance().getSku(false));
        }
        // Read on both paths. setupPager hands them to every page fragment.
        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);
        // The cached path always starts at the first word (wordIndex = 1). The loader path keeps
        // the "wordindex" extra until onWordMissionLoaded builds the pager.
        if (groupWords != null && groupWords.size() > 0) {
            setupPager(groupWords);
            wordIndex = 1;
        }
        startTime = System.currentTimeMillis();
        // On the loader path, wordPosition takes the "wordindex" extra. showCurrentWord then shows
        // nothing until onWordMissionLoaded sets missionWords, unless the loader has already
        // called back.
        wordPosition = wordIndex;
        showCurrentWord();
        setupRecallListener();


    }

    /**
     * Fills the header from the list that is set, preferring groupWords, at index wordPosition -
     * 1.
     */
    final void showCurrentWord() {

        if (groupWords != null && groupWords.size() > 0) {
            WordMissionLearn.WordLearn currentWord = groupWords.get(wordPosition - 1);
            // An empty field leaves the TextView's previous text in place instead of clearing it.
            if (!StringUtils2.isEmpty(currentWord.getWordName())) {
                wordText.setText(currentWord.getWordName());
            }
            if (!StringUtils2.isEmpty(currentWord.getPron())) {
                pronText.setText(currentWord.getPron());
            }
            if (!StringUtils2.isEmpty(currentWord.getExplain())) {
                explainText.setText(currentWord.getExplain());
            }
        } else if (missionWords != null && missionWords.size() > 0) {
            WordMissionLearn.WordLearn currentWord = missionWords.get(wordPosition - 1);
            if (!StringUtils2.isEmpty(currentWord.getWordName())) {
                wordText.setText(currentWord.getWordName());
            }
            if (!StringUtils2.isEmpty(currentWord.getPron())) {
                pronText.setText(currentWord.getPron());
            }
            if (!StringUtils2.isEmpty(currentWord.getExplain())) {
                explainText.setText(currentWord.getExplain());
            }
        }
    }

    /**
     * The recall area's tap handling lives in RecallClickListener, which is given this activity.
     */
    private void setupRecallListener() {
        recallLayout.setOnClickListener(new RecallClickListener(this));
    }

    /**
     * Only the vertical scale changes. scaleUpAnim goes from 2.0 to 1.0 and scaleDownAnim from 1.0
     * to 2.0, both linear over animDuration (500 ms). The pivot is at the view's right edge and
     * one view-height above its top.
     */
    private void initAnimations() {
        scaleUpAnim = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        scaleUpAnim.setDuration(animDuration);
        scaleUpAnim.setInterpolator(new LinearInterpolator());
        scaleUpAnim.setAnimationListener(this);

        scaleDownAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        scaleDownAnim.setDuration(animDuration);
        scaleDownAnim.setInterpolator(new LinearInterpolator());
        scaleDownAnim.setAnimationListener(this);

    }

    /**
     * Builds one page fragment per word and starts the first countdown. wordMission, isLastGroup
     * and wordIndex must already be set, because their values are copied into the fragment
     * arguments and the pager position here.
     */
    private void setupPager(ArrayList<WordMissionLearn.WordLearn> wordList) {
        words = wordList;
        fragments = new ArrayList<Fragment>();
        fragments.clear();
        Log.e("ceshiyuyin", "" + words.toString());
        for (int i = 0; i < wordList.size(); i++) {
            PriseWordsFragment_ fragment = new PriseWordsFragment_();
            Bundle bundle = new Bundle();
            // Fragment indexes are 0-based, while wordPosition is 1-based.
            bundle.putInt("index", i);
            bundle.putInt("groupid", groupId);
            bundle.putBoolean("islast", isLastGroup);
            bundle.putBoolean("highWords", highWords);
            // Reads the group count from wordMission, so wordMission must not be null when
            // setupPager is called.
            bundle.putInt("groupsize", wordMission.getGroupList().size());
            bundle.putInt("chapterLast", chapterLast);
            bundle.putInt("missionLast", missionLast);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        ForumPagerAdapter fadp = new ForumPagerAdapter(getSupportFragmentManager(), fragments);
        Log.e("wordsprise", "test_force" + fragments.size());
        wordPager.setAdapter(fadp);
        fadp.setFragments(fragments);
        // The listener is cleared and swiping is turned off, so pages change only through
        // setCurrentItem. For example, wordIndex 1 opens page 0.
        wordPager.setOnPageChangeListener(null);
        wordPager.setCurrentItem(wordIndex - 1);
        wordPager.setNoScroll(true);
        Log.e("wordsprise", "test_force" + wordPager.getId());
        // The timer starts together with the pager, so each path that builds the pager also starts
        // the first countdown.
        startTimer();
    }

    /**
     * Each call starts a new CountdownThread for the current word.
     */
    final void startTimer() {
        timerThread = new CountdownThread(this);
        timerThread.start();
    }

    /**
     * Moves to the next word: clears the per-word flags, restarts the clock, refills the countdown
     * and moves the pager.
     */
    public void advanceToNextWord() {
        exitRequested = false;
        timeUp = false;
        startTime = System.currentTimeMillis();

        secondsLeft = 20;
        // A full 20 seconds shows as progress 200 and the label "20s".
        timeProgress.setProgress(secondsLeft * 10);
        timeText.setText(secondsLeft + "s");
        wordPosition++;
        wordPager.setCurrentItem(wordPosition - 1);
        // Past the end, the header is not refilled, because index wordPosition - 1 would be
        // outside the list. For example, with 5 words, position 5 becomes 6: the pager is asked
        // for page 5 and the header keeps the last word. The timer is still restarted.
        if (wordPosition <= words.size()) {
            showCurrentWord();
        }
        startTimer();
    }

    /**
     * The animation starts before the bar is made visible, so the bar appears already animating.
     */
    public void showAnalysis() {
        analysisBar.startAnimation(scaleUpAnim);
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




    /**
     * Starts a DelayedStartTask thread that is given this activity.
     */
    public void startDelayedTask() {
        DelayedStartTask delayedStartTask = new DelayedStartTask(this);
        delayedStartTask.start();
    }



    /**
     * Called by WordLearnLoader. A null mission is ignored, and a mission without groups closes
     * the screen.
     */
    @Override
    public void onWordMissionLoaded(WordMissionLearn mission) {
        if (mission != null) {
            wordMission = mission;
            // Caches the mission so that a later launch of this screen takes the cached path in
            // initViews instead of loading again.
            WordLearnState.mission = wordMission;
            Log.e("wordsprise", "test_force" + wordMission.toString());
            if (mission.getGroupList() != null && mission.getGroupList().size() > 0) {
                missionWords = (ArrayList<WordMissionLearn.WordLearn>) wordMission.getGroupList().get(groupId - 1).getWordList();
                Log.e("wordsprise", "test_force" + missionWords.toString());
                // Here the last-group test compares the requested group id with the group count.
                // It must run before setupPager, which copies isLastGroup into every fragment.
                if (groupId == wordMission.getGroupList().size()) {
                    isLastGroup = true;
                }
                // wordPosition still holds the "wordindex" extra here, so the header shows that
                // word. setupPager then opens the pager on the matching page.
                showCurrentWord();
                setupPager((ArrayList<WordMissionLearn.WordLearn>) mission.getGroupList().get(groupId - 1).getWordList());
            } else {
                finish();
            }
        }
    }

    /**
     * Saves progress only when WordLearnState.needSaveProgress is set, before the activity pauses.
     */
    @Override
    protected void onPause() {
        if (WordLearnState.needSaveProgress) {
            // With base counts, the saved totals are the stored base counts plus the counts of
            // this session. For example, base known 12 plus 3 known now saves 15.
            if (WordLearnState.hasBaseCounts) {
                // currentWord is null only on the loader path, so the ids come from the intent
                // extras. On the cached path they come from the first word of the group.
                if (currentWord == null) {
                    if (answered) {
                        // An answered word on the last position saves that same position and
                        // records that no words remain. For example, with 10 words, position 10
                        // gives 11 > 10, so 10 is saved and hasMoreWords becomes false.
                        if (wordPosition + 1 > words.size()) {
                            StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), chapterId, missionId, groupId, wordPosition, (WordLearnState.baseKnownCount + WordLearnState.getKnownCount()),
                                    (WordLearnState.baseVagueCount + WordLearnState.getVagueCount()), (WordLearnState.baseUnknownCount + WordLearnState.getUnknownCount()), 1, false, 0, 0);
                            WordLearnState.hasMoreWords = false;
                        } else {
                            // An answered word that is not the last saves the next position, so a
                            // resumed session starts after it. For example, position 4 saves 5.
                            StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), chapterId, missionId, groupId, wordPosition + 1, (WordLearnState.baseKnownCount + WordLearnState.getKnownCount()),
                                    (WordLearnState.baseVagueCount + WordLearnState.getVagueCount()), (WordLearnState.baseUnknownCount + WordLearnState.getUnknownCount()), 1, false, 0, 0);
                            WordLearnState.hasMoreWords = true;
                        }
                    } else {
                        // An unanswered word saves its own position, so the user returns to that
                        // same word.
                        StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), chapterId, missionId, groupId, wordPosition, (WordLearnState.baseKnownCount + WordLearnState.getKnownCount()),
                                (WordLearnState.baseVagueCount + WordLearnState.getVagueCount()), (WordLearnState.baseUnknownCount + WordLearnState.getUnknownCount()), 1, false, 0, 0);
                        WordLearnState.hasMoreWords = true;
                    }
                } else {
                    if (answered) {
                        if (wordPosition + 1 > words.size()) {
                            StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), currentWord.getChapterId(), currentWord.getMissionId(), currentWord.getGroupId(), wordPosition, (WordLearnState.baseKnownCount + WordLearnState.getKnownCount()),
                                    (WordLearnState.baseVagueCount + WordLearnState.getVagueCount()), (WordLearnState.baseUnknownCount + WordLearnState.getUnknownCount()), 1, false, 0, 0);
                            WordLearnState.hasMoreWords = false;
                        } else {
                            StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), currentWord.getChapterId(), currentWord.getMissionId(), currentWord.getGroupId(), wordPosition + 1, (WordLearnState.baseKnownCount + WordLearnState.getKnownCount()),
                                    (WordLearnState.baseVagueCount + WordLearnState.getVagueCount()), (WordLearnState.baseUnknownCount + WordLearnState.getUnknownCount()), 1, false, 0, 0);
                            WordLearnState.hasMoreWords = true;
                        }
                    } else {
                        StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), currentWord.getChapterId(), currentWord.getMissionId(), currentWord.getGroupId(), wordPosition, (WordLearnState.baseKnownCount + WordLearnState.getKnownCount()),
                                (WordLearnState.baseVagueCount + WordLearnState.getVagueCount()), (WordLearnState.baseUnknownCount + WordLearnState.getUnknownCount()), 1, false, 0, 0);
                        WordLearnState.hasMoreWords = true;
                    }
                }
            } else {
                // The ids come from the first cached word, or from the intent extras when the
                // mission came from the loader and currentWord is null.
                int saveChapterId = currentWord == null ? chapterId : currentWord.getChapterId();
                int saveMissionId = currentWord == null ? missionId : currentWord.getMissionId();
                int saveGroupId = currentWord == null ? groupId : currentWord.getGroupId();
                // Without base counts, only this session's counts are saved. The position rules
                // are the same as in the branches above.
                if (answered) {
                    if (wordPosition + 1 > words.size()) {
                        StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), saveChapterId, saveMissionId, saveGroupId, wordPosition, WordLearnState.getKnownCount(),
                                WordLearnState.getVagueCount(), WordLearnState.getUnknownCount(), 1, false, 0, 0);
                        WordLearnState.hasMoreWords = false;
                    } else {
                        StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), saveChapterId, saveMissionId, saveGroupId, wordPosition + 1, WordLearnState.getKnownCount(),
                                WordLearnState.getVagueCount(), WordLearnState.getUnknownCount(), 1, false, 0, 0);
                        WordLearnState.hasMoreWords = true;
                    }
                } else {
                    StudyRecorder.getInstance().saveProgress((highWords ? 1 : 0), saveChapterId, saveMissionId, saveGroupId, wordPosition, WordLearnState.getKnownCount(),
                            WordLearnState.getVagueCount(), WordLearnState.getUnknownCount(), 1, false, 0, 0);
                    WordLearnState.hasMoreWords = true;
                }
            }
        }
        // The save runs before super.onPause.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap's pixel memory when one was set.
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (handler != null) {
            // Removes every pending callback and message, so nothing queued earlier runs against
            // the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (timerThread != null) {
            // The interrupt goes to the thread held in timerThread, and the reference is then
            // cleared.
            timerThread.interrupt();
            timerThread = null;
        }

        finish();
        super.onDestroy();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onShowEmpty() {
    }

    @Override
    public void onShowError() {
    }

    /**
     * The loader's signal that learning is over closes the screen. The other loader callbacks
     * above are empty.
     */
    @Override
    public void onFinishLearn() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
