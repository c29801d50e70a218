/*
 * Runs one group of a word-learning mission. It reads chapter, mission and group values from the
 * launching Intent and takes the group's word list either from a serialized mission passed in or
 * from WordsPriseBiz, which calls back onMissionLoaded. It then builds one LearWordsFragment_ page
 * per word in a pager that can't be swiped. currentIndex is the shared 1-based position of the
 * shown word, and showNextWord and updateWordProgress move the counter, bar and pager from it.
 * Back presses open an exit dialog, initAdapter stops the handler and countdown thread, and
 * onPause saves the position and study times through StudyRecorder when StudyRecord.recording is
 * set.
 */
package com.evdanix.cet4.activity.words.wordlearned;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.words.wordlearned.biz.WordsPriseBiz;
import com.evdanix.cet4.activity.words.wordlearned.view.WordsPriseView;
import com.evdanix.cet4.adapter.FragmentListAdapter;
import com.evdanix.cet4.data.dao.StudyRecorder;
import com.evdanix.cet4.data.dao.UserInfoManager;
import com.evdanix.cet4.entity.WordMissionLearn;
import com.evdanix.cet4.fragment.words.LearWordsFragment_;
import com.evdanix.cet4.util.BackgroundConfig;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.util.UriUtils;
import com.evdanix.cet4.view.NoScrollViewPager;
import com.evdanix.cet4.view.RoundCornerProgressBar;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.evdanix.cet4.view.sidebar.FixedSpeedScroller;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wordslearn)
public class WordsLearnedActivity extends BaseActivity implements WordsPriseView {
    private final int tickMillis = 1000;
    private int chapter;
    private int mission;
    private int group;
    private int groupCount;
    Thread countdownThread;
    /**
     * Countdown seconds for the current word; showNextWord resets it to 10, drawn as progress 10 *
     * 10 = 100 and text "10s".
     */
    int secondsLeft = 10;
    /**
     * showNextWord starts a fresh CountdownThread only while this is true; it begins false.
     */
    boolean timerEnabled = false;
    private com.facebook.imagepipeline.i.a_2 imageRequest;
    private com.facebook.drawee.g.a_2 imageController;
    private int chapterId = -1;
    private int chapterLast;
    private int missionLast;
    /**
     * -1 means the Intent carried no "wordindex" extra, and initViews4 then sets it to 1;
     * otherwise it is the 1-based word to resume at, and loadWords opens pager page wordIndex - 1.
     */
    private int wordIndex = -1;
    private WordMissionLearn missionInfo;
    /**
     * Words of the selected group; loadWords replaces this list, and its size sets both the
     * progress maximum and the denominator of the counter text.
     */
    public ArrayList<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private WordsPriseBiz presenter;
    /**
     * Read by onPause to save the next word rather than the current one; onPause clears it after
     * every pause.
     */
    public boolean advancing = false;
    /**
     * Set to true by both exit paths just before the confirm dialog opens.
     */
    public boolean exitRequested = false;
    @Extra
    boolean high;

    @ViewById(R.id.tv_zuming)
    TextView groupTitle;
    @ViewById(R.id.pb_learn_study)
    ProgressBar studyProgress;
    @ViewById(R.id.progress_num)
    TextView progressNum;
    @ViewById(R.id.pb_time)
    RoundCornerProgressBar timeProgress;
    @ViewById(R.id.pb_time_red)
    RoundCornerProgressBar timeProgressRed;
    @ViewById(R.id.learnword_vp)
    NoScrollViewPager wordPager;
    @ViewById(R.id.rl_pb_time)
    RelativeLayout timeLayout;
    @ViewById(R.id.tv_time)
    TextView timeText;
    @ViewById(R.id.rl_backgroud)
    RelativeLayout backgroundLayout;
    @ViewById(R.id.iv_backgroud)
    SimpleDraweeView backgroundImage;

    @Click({R.id.img_action_back,
            R.id.rl_backgroud,})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_backgroud:
                // Cycles the background through indices 0 to 8: from 8 the increment gives 9,
                // which wraps to 0.
                BackgroundConfig.index++;
                if (BackgroundConfig.index == 9) BackgroundConfig.index = 0;
                // Rebuilds the image request and controller for the newly chosen entry and hands
                // the controller to the background view, the same steps initViews4 takes for the
                // first image.
                imageRequest = com.facebook.imagepipeline.i.b_2
                        .a(UriUtils.toUri(BackgroundConfig.images[BackgroundConfig.index]))
                        .b(true)
                        .a(new com.facebook.imagepipeline.common.d_2(200, 400))
                        .a(true)
                        .m();
                imageController = com.facebook.drawee.a.a.c_2.a()
                        .a(true)
                        .b(imageRequest)
                        .k();
                backgroundImage.setController(imageController);
                break;
            case R.id.img_action_back:
                exitRequested = true;
                showExitDialog();
                break;
        }
    }

    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    private void showExitDialog() {
        new ConfirmDialog(
                this,
                getString(R.string.warning_words),
                getString(R.string.jixu_study),
                getString(R.string.no_jixu_study),
                new ExitDialogListener(this)).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the activity isn't finished directly and the user must
        // answer the confirm dialog; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRequested = true;
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call creates and starts a new CountdownThread and overwrites countdownThread, so only
     * the latest one can be interrupted by initAdapter.
     */
    final void startTimer() {
        countdownThread = new CountdownThread(this);
        countdownThread.start();
    }

    /**
     * 1-based position of the shown word; the pager page is currentIndex - 1 and the bar value is
     * currentIndex scaled by 10.
     */
    public int currentIndex = 1;

    public ArrayList<WordMissionLearn.WordLearn> getWordLearns() {
        return wordLearns;
    }

    @AfterViews
    void initViews4() {
        timeProgress.setPadding(0);
        timeProgressRed.setPadding(0);
        imageRequest = com.facebook.imagepipeline.i.b_2
                .a(UriUtils.toUri(BackgroundConfig.images[BackgroundConfig.index]))
                .b(true)
                .a(new com.facebook.imagepipeline.common.d_2(200, 400))
                .a(true)
                .m();
        imageController = com.facebook.drawee.a.a.c_2.a()
                .a(true)
                .b(imageRequest)
                .k();
        backgroundImage.setController(imageController);
        titleText.setText(R.string.wordlearn_title);
        chapter = getIntent().getIntExtra("chapter", -1);
        mission = getIntent().getIntExtra("mission", -1);
        chapterId = UserInfoManager.getInstance().getChapterId();
        wordIndex = getIntent().getIntExtra("wordindex", -1);
        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);
        // A "wordindex" extra means resuming a saved position: the group comes from "group" and
        // the mission is reloaded through WordsPriseBiz, whose result arrives in onMissionLoaded.
        if (-1 != wordIndex) {
            currentIndex = wordIndex;
            group = getIntent().getIntExtra("group", 1);
            presenter = new WordsPriseBiz(this,this, 1);
            presenter.loadMission(high, chapter, mission, chapterId);
        } else {
            // Fresh start at word 1 with the group from "zoom", using the passed mission only when
            // it has at least group groups; e.g. group 2 needs a list of size 2 or more, and then
            // index 1 is loaded.
            wordIndex = 1;
            currentIndex = wordIndex;
            group = getIntent().getIntExtra("zoom", 1);
            missionInfo = (WordMissionLearn) getIntent().getSerializableExtra("missioninfo");
            if (missionInfo != null && null != missionInfo.getGroupList()
                    && missionInfo.getGroupList().size() >= group) {
                if (null != missionInfo.getGroupList() && missionInfo.getGroupList().size() > 0) {
                    groupCount = missionInfo.getGroupList().size();
                }
                loadWords((ArrayList<WordMissionLearn.WordLearn>) missionInfo.getGroupList().get(group - 1).getWordList());
            } else {
                presenter = new WordsPriseBiz(this,this, 1);
                presenter.loadMission(high, chapter, mission, chapterId);
            }
        }
        // groupName yields a numeral only for groups 1 to 3; any other group leaves the title
        // untouched.
        if (!StringUtils.isEmpty(groupName(group))) {
            groupTitle.setText("第" + groupName(group) + "组");
        }
        // Each word is worth 10 on the bar, so starting at word 1 shows 0 and resuming at word 4
        // shows 30.
        studyProgress.setProgress((currentIndex - 1) * 10);
        // If the reflection fails, the exception is swallowed and the pager keeps its own
        // scroller.
        try {
            // Replace the pager's scroller to control the page switch speed
            Field fie = ViewPager.class.getDeclaredField("mScroller");
            fie.setAccessible(true);
            FixedSpeedScroller scr = new FixedSpeedScroller(wordPager.getContext(), new AccelerateInterpolator());
            fie.set(wordPager, scr);
            scr.setDuration(5);
        } catch (Exception e) {
        }
    }

    /**
     * Maps 1, 2 and 3 to the Chinese numerals used in the group title and returns null for
     * anything else.
     */
    private String groupName(int group) {
        if (1 == group)
            return "一";
        else if (2 == group)
            return "二";
        else if (3 == group)
            return "三";
        return null;
    }


    private void loadWords(ArrayList<WordMissionLearn.WordLearn> wordInfo) {
        wordLearns = wordInfo;
        // Bar scale is 10 per word: 8 words give a maximum of 80.
        studyProgress.setMax(wordLearns.size() * 10);
        fragments = new ArrayList<Fragment>();
        fragments.clear();
        for (int i = 0; i < wordLearns.size(); i++) {
            // Each page gets its own word plus the whole mission, its 0-based index and the high,
            // chapterLast and missionLast values.
            LearWordsFragment_ fragment = new LearWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", wordInfo.get(i));
            bundle.putSerializable("missioninfo", missionInfo);
            bundle.putInt("index", i);
            bundle.putBoolean("high", high);
            bundle.putInt("chapterLast", chapterLast);
            bundle.putInt("missionLast", missionLast);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentListAdapter adapter = new FragmentListAdapter(
                getSupportFragmentManager(), fragments);
        wordPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        // Swiping is disabled, so pages change only through setCurrentItem calls such as the one
        // in showNextWord.
        wordPager.setOnPageChangeListener(null);
        wordPager.setCurrentItem(wordIndex - 1);
        wordPager.setNoScroll(true);
        // The countdown starts as soon as the pages exist.
        startTimer();
        // At word 1 the counter reads "0/n"; when resuming it reads currentIndex over n, e.g.
        // "4/10".
        if (currentIndex == 1) {
            progressNum.setText("0/" + wordInfo.size());
        } else {
            progressNum.setText(currentIndex + "/" + wordInfo.size());
        }
    }

    @Override
    public void onMissionLoaded(WordMissionLearn wordInfo) {
        // A null result is ignored, and a mission without groups only shows a load-failure toast,
        // so no pages are built.
        if (wordInfo != null) {
            missionInfo = wordInfo;
            if (null != wordInfo.getGroupList() && wordInfo.getGroupList().size() > 0) {
                groupCount = wordInfo.getGroupList().size();//更新之
                loadWords((ArrayList<WordMissionLearn.WordLearn>) wordInfo.getGroupList().get(group - 1).getWordList());
            } else {
                Toast.makeText(this, "数据加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initToolbar() {

    }

    /**
     * Besides logging an analytics event tagged with the chapter id, this drops every pending
     * message of handler and interrupts and forgets the countdown thread, so neither keeps acting
     * on the activity.
     */
    @Override
    public void initAdapter() {
        MobclickAgent.onEvent(appContext, StringUtils.join(new Object[]{"xuexifh_", String.valueOf(UserInfoManager.getInstance().getChapterId())}));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
    }

    Handler handler = new WordsHandler(this);

    /**
     * Resets the countdown to 10 seconds, then moves to the next word: with 10 words and
     * currentIndex 3, it becomes 4, the counter reads "3/10", the bar shows 30 and the pager shows
     * page 3.
     */
    public void showNextWord() {
        secondsLeft = 10;
        timeProgress.setProgress(secondsLeft * 10);
        timeText.setText(secondsLeft + "s");
        if (timerEnabled) {
            startTimer();
        }
        currentIndex++;
        progressNum.setText((currentIndex - 1) + "/" + wordLearns.size());
        studyProgress.setProgress((currentIndex - 1) * 10);
        wordPager.setCurrentItem(currentIndex - 1);
        if (timeLayout != null)
            timeLayout.setVisibility(View.VISIBLE);
        timeProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the current word as done without moving: currentIndex 4 of 10 gives "4/10" and bar 40,
     * and the timer area is hidden.
     */
    public void updateWordProgress() {
        if (timeLayout != null)
            timeLayout.setVisibility(View.GONE);
        progressNum.setText(currentIndex + "/" + wordLearns.size());
        studyProgress.setProgress(currentIndex * 10);
    }

    @Override
    protected void onPause() {
        // Nothing is saved unless StudyRecord.recording is set; the resumed flag only decides
        // whether stored times are added to the running ones.
        if (StudyRecord.recording) {
            if (!StudyRecord.resumed) {
                // When advancing, the next word is saved so a later resume starts there, unless
                // the current word is the last: with 10 words, currentIndex 4 saves 5, while
                // currentIndex 10 saves 10 and sets submitted to false.
                if (advancing) {
                    if (currentIndex + 1 > wordLearns.size()) {
                        StudyRecorder.getInstance().record(high ? 1 : 0, chapter, mission, group, currentIndex, StudyRecord.chapterTime(), StudyRecord.missionTime(), StudyRecord.wordTime(), 0, false, 0, 0);
                        StudyRecord.submitted = false;
                    } else {
                        StudyRecorder.getInstance().record(high ? 1 : 0, chapter, mission, group, currentIndex + 1, StudyRecord.chapterTime(), StudyRecord.missionTime(), StudyRecord.wordTime(), 0, false, 0, 0);
                        StudyRecord.submitted = true;
                    }
                } else {
                    StudyRecorder.getInstance().record(high ? 1 : 0, chapter, mission, group, currentIndex, StudyRecord.chapterTime(), StudyRecord.missionTime(), StudyRecord.wordTime(), 0, false, 0, 0);
                    StudyRecord.submitted = true;
                }
            } else {
                // Same choice of position as above, but each of the three times is the stored
                // value plus the result of chapterTime, missionTime or wordTime.
                if (advancing) {
                    if (currentIndex + 1 > wordLearns.size()) {
                        StudyRecorder.getInstance().record(high ? 1 : 0, chapter, mission, group, currentIndex, StudyRecord.chapterSaved + StudyRecord.chapterTime(), StudyRecord.missionSaved + StudyRecord.missionTime(), StudyRecord.wordSaved + StudyRecord.wordTime(), 0, false, 0, 0);
                        StudyRecord.submitted = false;
                    } else {
                        StudyRecorder.getInstance().record(high ? 1 : 0, chapter, mission, group, currentIndex + 1, StudyRecord.chapterSaved + StudyRecord.chapterTime(), StudyRecord.missionSaved + StudyRecord.missionTime(), StudyRecord.wordSaved + StudyRecord.wordTime(), 0, false, 0, 0);
                        StudyRecord.submitted = true;
                    }
                } else {
                    StudyRecorder.getInstance().record(high ? 1 : 0, chapter, mission, group, currentIndex, StudyRecord.chapterSaved + StudyRecord.chapterTime(), StudyRecord.missionSaved + StudyRecord.missionTime(), StudyRecord.wordSaved + StudyRecord.wordTime(), 0, false, 0, 0);
                    StudyRecord.submitted = true;
                }
            }
        }
        // Cleared after each pause, so a later pause saves the current word unless advancing is
        // set again.
        advancing = false;
        super.onPause();
    }
}
