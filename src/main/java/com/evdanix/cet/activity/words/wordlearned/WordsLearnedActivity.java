/*
 * Runs one word-learning session for a group of words. It reads chapter, mission, group and
 * starting word from the launch intent, then gets the group's word list either from the mission
 * cached in WordLearnState or through WordLearnLoader. It builds one page fragment per word in a
 * pager that cannot be swiped. Moving forward happens only through nextWord and resetTimeView,
 * which keep the 1-based currentIndex, the text counter and the study progress bar in step, while
 * a CountdownTimer thread and LearnHandler handle the per-word countdown held in time. On pause,
 * once the word page has been set up, the position and the known, vague and forgotten counts are
 * saved through StudyRecorder.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordlearned.presenter.WordLearnLoader;
import com.evdanix.cet.activity.words.wordlearned.view.WordLearnView;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.StudyRecorder;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.entity.WordMissionLearn.WordGroupLearn;
import com.evdanix.cet.entity.WordMissionLearn.WordLearn;
import com.evdanix.cet.fragment.words.LearWordsFragment_;
import com.evdanix.cet.util.BackgroundConfig;
import com.evdanix.cet.util.ImageUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet.view.sidebar.FixedSpeedScroller;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wordslearn)
public class WordsLearnedActivity extends BaseActivity implements WordLearnView {

    @ViewById(R.id.tv_zuming)
    TextView tv_zuming;
    @ViewById(R.id.pb_learn_study)
    ProgressBar pb_learn_study;
    @ViewById(R.id.progress_num)
    TextView tv_progress_num;
    /**
     * pb_time is driven on a 0–100 scale: nextWord sets it to time * 10, so a full 10 seconds
     * shows 100.
     */
    @ViewById(R.id.pb_time)
    RoundCornerProgressBar pb_time;
    @ViewById(R.id.pb_time_red)
    RoundCornerProgressBar pb_time_red;
    /**
     * Swiping is turned off in setWords, so pages change only through the setCurrentItem calls in
     * setWords and nextWord.
     */
    @ViewById(R.id.learnword_vp)
    NoScrollViewPager vp;
    @ViewById(R.id.rl_pb_time)
    RelativeLayout rl_pb_time;
    @ViewById(R.id.tv_time)
    TextView tv_time;
    @ViewById(R.id.rl_backgroud)
    RelativeLayout rl_backgroud;
    @ViewById(R.id.iv_backgroud)
    SimpleDraweeView iv_backgroud;
    @ViewById(R.id.img_action_back)
    RelativeLayout img_action_back;
    @ViewById(R.id.textview_action_title)
    TextView tv_action_title;
    /**
     * 1-based group number: it is used as groupId - 1 to index the mission's group list, and only
     * values 1 to 3 get a displayed group name.
     */
    private int groupId;
    private int groupCount;
    private int missionId;
    /**fragment*/
    private ArrayList<Fragment> fragments;
    /**
     * 1-based position of the shown word; the matching pager page is currentIndex - 1.
     */
    public int currentIndex = 1; // 当前选择位置
    Handler handler;
    private WordMissionLearn mission;
    private int chapterId;
    /** 每秒*/
    final int second = 1000;
    private WordLearnLoader wordPresenter;
    /** 倒计时*/
    int time = 10;// 10s
    // 自动下一个
    boolean areNext = false;
    /**
     * Passed to the loader and to every word fragment, and saved as level 1 or 0 in onPause.
     */
    @Extra
    boolean high;

    private int userId = -1;
    /**
     * Holds -1 only when the intent has no "wordindex" extra; initViews then sets it to 1 and
     * starts at the first word.
     */
    private int wordIndex = -1;

    public ArrayList<WordLearn> words = new ArrayList<WordLearn>();
    private ImageRequest imageRequest;
    private DraweeController imageController;
    private int chapterLast;
    private int missionLast;
    /**
     * onPause reads this to decide whether to save the next word's position, then clears it.
     */
    public boolean isResume = false;
    /**
     * Set to true each time the exit dialog is opened, from either the back button or the back
     * key.
     */
    public boolean isRelease = false;

    public WordsLearnedActivity() {
        // Created in the constructor so the handler exists before any lifecycle method, since
        // releaseResources uses it without a null check.
        handler = new LearnHandler(this);
    }

    @Click({R.id.img_action_back, R.id.rl_backgroud})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back: {
                isRelease = true;
                showExitDialog();
            }
            break;
            case R.id.rl_backgroud: {
                // The background index is a shared static, so the chosen picture carries over to
                // later screens; it wraps from 9 back to 0, cycling through indices 0 to 8.
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9) {
                    BackgroundConfig.backgroundIndex = 0;
                }
                // The image is decoded at a reduced 200x400 size with progressive rendering and
                // local thumbnail previews enabled.
                imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                        .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
                imageController = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();
                // Setting a new controller replaces the background currently shown.
                iv_backgroud.setController(imageController);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Leaving is never immediate: the confirmation dialog's WordLearnDialogListener handles the
     * user's choice.
     */
    private void showExitDialog() {
        new ConfirmDialog(
                this,
                getString(R.string.warning_words),
                getString(R.string.jixu_study),
                getString(R.string.no_jixu_study),
                new WordLearnDialogListener(this)
        ).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // Returning true consumes the back key, so the default back handling never finishes the
        // activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isRelease = true;
            showExitDialog();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    Thread thread;

    /**
     * Each call creates and starts a new CountdownTimer bound to this activity; the field keeps
     * the latest thread so releaseResources and onFinishLearn can interrupt it.
     */
    final void startCountdown() {
        thread = new CountdownTimer(this);
        thread.start();
    }

    /**
     * Returns the list object itself, so callers see the same instance that setWords assigned.
     */
    public ArrayList<WordLearn> getWords() {
        return words;
    }


    @AfterViews
    void initViews() {

        this.pb_time.setPadding(0, 0, 0, 0);
        this.pb_time_red.setPadding(0, 0, 0, 0);

        /** 加载背景图*/
        imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex]))
                .setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
        imageController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();
        iv_backgroud.setController(imageController);

        /** title*/
        tv_action_title.setText(R.string.wordlearn_title);

        // Missing extras default to -1, and wordIndex = -1 selects the fresh-start branch below.
        chapterId = getIntent().getIntExtra("chapter", -1);
        missionId = getIntent().getIntExtra("mission", -1);
        userId = LoginHelper.getInstance().getUserId();
        wordIndex = getIntent().getIntExtra("wordindex", -1);
        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);
        // When a starting word is given, the mission is always reloaded, and the group number
        // comes from the "group" extra.
        if (-1 != wordIndex) {
            /* 2. 设置当前位置*/
            currentIndex = wordIndex;
            groupId = getIntent().getIntExtra("group", 1);
			/* 3. 加载该组数据*/
            wordPresenter = new WordLearnLoader(this, this, 1);
            wordPresenter.loadWordMission(high, chapterId, missionId, userId);
        } else {
            wordIndex = 1;
            currentIndex = wordIndex;
            // On a fresh start the group number is read from the "zoom" extra instead, defaulting
            // to 1.
            groupId = getIntent().getIntExtra("zoom", 1);
            // A mission cached in WordLearnState by an earlier load is reused if it has at least
            // one group; otherwise it is loaded as in the other branch.
            if (null != WordLearnState.mission) {
                mission = WordLearnState.mission;
            }
            if (null != mission && null != mission.getGroupList() && mission.getGroupList().size() > 0) {
				/* 4.该组数据已经存在*/
                if (null != mission.getGroupList() && mission.getGroupList().size() > 0) {
                    groupCount = mission.getGroupList().size();
                }
                // Group numbers start at 1, so group 2 is list element 1.
                WordGroupLearn group = mission.getGroupList().get(groupId - 1);
                setWords((ArrayList<WordLearn>) group.getWordList());/* 设置数据*/
            } else {
				/* 4.该组数据未加载 组索引从1开始*/

                wordPresenter = new WordLearnLoader(this, this, 1);
                wordPresenter.loadWordMission(high, chapterId, missionId, userId);
            }
        }
        // getGroupName gives null for groups other than 1 to 3, and the title is then left
        // unchanged.
        if (!StringUtils2.isEmpty(getGroupName(groupId))) {
            tv_zuming.setText("第" + getGroupName(groupId) + "组");
        }
        // For example, starting at word 3 gives progress (3 - 1) * 10 = 20 on the bar whose
        // maximum setWords sets to words * 10.
        pb_learn_study.setProgress((currentIndex - 1) * 10);
        try {
            FixedSpeedScroller fastScroller;
            Interpolator sInterpolator = new AccelerateInterpolator();
            // ViewPager keeps its scroller in a private field, so reflection swaps in a
            // FixedSpeedScroller to control the page-turn speed; if this fails, the default
            // scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");//通过反射去寻找这个mScroller属性
            scroller.setAccessible(true);//将mScroller属性设置可以访问
            fastScroller = new FixedSpeedScroller(vp.getContext(), sInterpolator);
            scroller.set(vp, fastScroller);//将我们自己的scroller设置进去
            fastScroller.setSpeed(5);//可以任意设置速度
        } catch (Exception e) {
            // 反射失败时使用默认的Scroller
        }
    }

    /**
     * Maps 1, 2 and 3 to Chinese numerals for the group title and returns null for any other
     * number.
     */
    private String getGroupName(int groupId) {
        String string = null;
        switch (groupId) {
            case 1:
                string = "一";
                break;
            case 2:
                string = "二";
                break;
            case 3:
                string = "三";
                break;
            default:
                break;
        }
        return string;
    }

    /**
     * Can run either straight from initViews or later from onWordMissionLoaded; it sets
     * inWordPage, which onPause checks before saving anything.
     */
    private void setWords(ArrayList<WordLearn> wordLearns) {
        words = wordLearns;
        WordLearnState.inWordPage = true;

        // Each word is worth 10 progress units, so 20 words give a maximum of 200.
        pb_learn_study.setMax(words.size() * 10);
        fragments = new ArrayList<Fragment>();
        fragments.clear();

        // One fragment per word, each told its own position through "index" plus the group, level
        // and last-position values.
        for (int i = 0; i < wordLearns.size(); i++) {
            LearWordsFragment_ learWordsFragment = new LearWordsFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", groupId);
            bundle.putInt("index", i);
            bundle.putBoolean("high", high);
            bundle.putInt("chapterLast", chapterLast);
            bundle.putInt("missionLast", missionLast);
            learWordsFragment.setArguments(bundle);
            fragments.add(learWordsFragment);
        }
        ForumPagerAdapter adapter = new ForumPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        adapter.setFragments(fragments);
        // Clears any page-change listener, disables swiping, and shows the start word, so
        // wordIndex 3 opens page 2.
        vp.setOnPageChangeListener(null);
        vp.setCurrentItem(wordIndex - 1);
        vp.setNoScroll(true);//禁止手势滑动
        // The countdown starts as soon as the pages are in place.
        startCountdown();
        // The counter counts finished words, so starting at word 1 shows 0 of the total.
        if (currentIndex == 1) {
            tv_progress_num.setText("0/" + words.size());
        } else {
            tv_progress_num.setText(currentIndex + "/" + words.size());
        }
    }

    @Override
    public void onWordMissionLoaded(WordMissionLearn misson) {
        // A null result is ignored without any message; only an empty group list shows the failure
        // toast.
        if (misson != null) {
            this.mission = misson;
            // Caching the mission in WordLearnState lets a later fresh start reuse it without
            // loading again.
            WordLearnState.mission = mission;
            if (null != mission.getGroupList() && mission.getGroupList().size() > 0) {
                groupCount = misson.getGroupList().size();

                // The same 1-based groupId lookup as in initViews, here on freshly loaded data.
                WordGroupLearn g = misson.getGroupList().get(groupId - 1);
                /* 设置数据*/
                setWords((ArrayList<WordLearn>) g.getWordList());
            } else {
                Toast.makeText(this, "数据加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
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
     * Example with 20 words at currentIndex 3: it becomes 4, the counter shows 3/20, progress
     * becomes 30, and the pager moves to page 3, the fourth word.
     */
    public void nextWord() {
        // 重新倒计时
        time = 10;
        // Resets the timer bar and label to the full 10 seconds before the next word appears.
        pb_time.setProgress(time * 10);
        tv_time.setText(time + "s");
        if (areNext) {
            startCountdown();
        }
        currentIndex++;
        tv_progress_num.setText(currentIndex - 1 + "/" + words.size());
        pb_learn_study.setProgress((currentIndex - 1) * 10);
        vp.setCurrentItem(currentIndex - 1);
        // The timer row is null-checked here and in resetTimeView, but pb_time is not.
        if (rl_pb_time != null) {
            rl_pb_time.setVisibility(View.VISIBLE);
        }
        pb_time.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the timer row and counts the current word as done, so at currentIndex 3 of 20 it shows
     * 3/20 and progress 30, matching what nextWord then shows.
     */
    public void resetTimeView() {
        if (rl_pb_time != null) {
            rl_pb_time.setVisibility(View.GONE);
        }
        tv_progress_num.setText(currentIndex + "/" + words.size());
        pb_learn_study.setProgress(currentIndex * 10);
    }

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
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void releaseResources() {
        // A null token removes every pending message and callback of the handler, and the
        // countdown thread is interrupted and dropped.
        handler.removeCallbacksAndMessages(null);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void onFinishLearn() {
        // Records an analytics event whose ID is "xuexifh_" followed by the logged-in user's ID.
        MobclickAgent.onEvent(this, StringUtils2.concat(new Object[]{"xuexifh_", String.valueOf(LoginHelper.getInstance().getUserId())}));
        // finish only schedules closing, so the cleanup below still runs right after it.
        finish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    protected void onPause() {
        // Nothing is saved unless setWords has run and set inWordPage, because words and the group
        // are known only from then on.
        if (WordLearnState.inWordPage) {//是否是在单词页面
            // The two branches save the same positions; when the answer has been shown, the
            // earlier counts stored in WordLearnState are added to the current ones.
            if (!WordLearnState.answerShown) {//是否是看完了答案
                if (isResume) {
                    // With 10 words and isResume true: at currentIndex 10, 11 > 10, so position 10
                    // is saved and leftFromWordPage becomes false; at currentIndex 4, position 5
                    // is saved and the flag becomes true.
                    if (currentIndex + 1 > words.size()) {
                        StudyRecorder.getInstance().saveProgress(high ? 1 : 0, chapterId, missionId, groupId, currentIndex, WordLearnState.getKnownCount(), WordLearnState.getVagueCount(),
                                WordLearnState.getForgottenCount(), 0, false, 0, 0);
                        WordLearnState.leftFromWordPage = false;// 其它页面
                    } else {
                        StudyRecorder.getInstance().saveProgress(high ? 1 : 0, chapterId, missionId, groupId, (currentIndex + 1), WordLearnState.getKnownCount(), WordLearnState.getVagueCount(),
                                WordLearnState.getForgottenCount(), 0, false, 0, 0);
                        WordLearnState.leftFromWordPage = true; // 从单词页面跳走
                    }
                } else {
                    // When isResume is false, the current position is saved unchanged.
                    StudyRecorder.getInstance().saveProgress(high ? 1 : 0, chapterId, missionId, groupId, (currentIndex), WordLearnState.getKnownCount(), WordLearnState.getVagueCount(),
                            WordLearnState.getForgottenCount(), 0, false, 0, 0);
                    WordLearnState.leftFromWordPage = true; // 从单词页面跳走
                }
            } else {// 说会 或想不起来
                if (isResume) {
                    if (currentIndex +
                            1 > words.size()) {
                        StudyRecorder.getInstance().saveProgress(high ? 1 : 0, chapterId, missionId, groupId, currentIndex,
                                WordLearnState.previousKnownCount + WordLearnState.getKnownCount(), WordLearnState.previousVagueCount + WordLearnState.getVagueCount(),
                                WordLearnState.previousForgottenCount + WordLearnState.getForgottenCount(), 0, false, 0, 0);
                        WordLearnState.leftFromWordPage = false;// 其它页面
                    } else {
                        StudyRecorder.getInstance().saveProgress(high ? 1 : 0, chapterId, missionId, groupId, (currentIndex + 1),
                                WordLearnState.previousKnownCount + WordLearnState.getKnownCount(), WordLearnState.previousVagueCount + WordLearnState.getVagueCount(),
                                WordLearnState.previousForgottenCount + WordLearnState.getForgottenCount(), 0, false, 0, 0);
                        WordLearnState.leftFromWordPage = true; // 从单词页面跳走
                    }
                } else {
                    StudyRecorder.getInstance().saveProgress(high ? 1 : 0, chapterId, missionId, groupId, (currentIndex),
                            WordLearnState.previousKnownCount + WordLearnState.getKnownCount(), WordLearnState.previousVagueCount + WordLearnState.getVagueCount(),
                            WordLearnState.previousForgottenCount + WordLearnState.getForgottenCount(), 0, false, 0, 0);
                    WordLearnState.leftFromWordPage = true; // 从单词页面跳走
                }
            }
        }
        // isResume is cleared on every pause, even when nothing was saved, before the normal pause
        // handling runs.
        isResume = false;
        super.onPause();
    }
}
