/*
 * Fragment that shows one word of a learning session. It reads its position from the arguments,
 * picks the word out of the shared WordLearnState mission, fills the front and back panels and
 * records the learner's know or not-know answer. Answers come from the two buttons or from an
 * EventBus Integer event carrying this page's index, and both paths go through markKnown or
 * markNotKnown. Those methods append a Missionknowinfo to WordLearnState.missionKnowList, save the
 * result through WordRecordManager and switch from the front panel to the back one. The next case
 * either advances the host WordsLearnedActivity or, on the last word, opens
 * BeforePracticeActivity_ and finishes the host.
 */
package com.evdanix.cet.fragment.words;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.Missionknowinfo;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.ColorTextView;
import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The subclass inflates this layout id whenever the base onCreateView returns no view.
 */
@EFragment(R.layout.fragement_learn)
public class LearWordsFragment extends BaseFragment {

    @ViewById(R.id.rl_below)
    RelativeLayout belowLayout;
    @ViewById(R.id.textview_wordbelow)
    TextView belowWord;
    @ViewById(R.id.textview_fayinbelow)
    TextView belowPhonetic;
    @ViewById(R.id.textview_explain)
    TextView explain;
    @ViewById(R.id.ll_example)
    LinearLayout exampleLayout;
    @ViewById(R.id.tongyi_word)
    TextView synonym;
    @ViewById(R.id.tongyi_left)
    ImageView synonymIcon;
    @ViewById(R.id.next)
    TextView nextButton;
    @ViewById(R.id.videoplay_below)
    ImageView belowVideoPlay;
    @ViewById(R.id.linearlayout_know_prise)
    LinearLayout knowPriseLayout;
    @ViewById(R.id.rl_shang)
    RelativeLayout shangLayout;
    @ViewById(R.id.rl_above)
    RelativeLayout aboveLayout;
    @ViewById(R.id.above_up)
    RelativeLayout aboveUpButton;
    @ViewById(R.id.tv_fayin)
    TextView phonetic;
    @ViewById(R.id.words)
    TextView word;
    @ViewById(R.id.videoplay)
    ImageView videoPlay;
    @ViewById(R.id.textview_know)
    TextView knowButton;
    @ViewById(R.id.textview_notknow)
    TextView notKnowButton;

    /**
     * Word shown on this page; it stays null when no mission is available, and both mark methods
     * then return without doing anything.
     */
    private WordMissionLearn.WordLearn currentWord;

    /**
     * Holds the last answer record created; as a field it is not reset between calls to the mark
     * methods.
     */
    private Missionknowinfo missionKnowInfo;

    /**
     * 高频方式
     */
    boolean isHigh;

    /**
     * Read from the arguments and forwarded unchanged to BeforePracticeActivity_ on the last word.
     */
    int chapterLast, missionLast;

    /**
     * 是第几个单词
     */
    int index;

    /**
     * Treated as 1-based: initViews reads group list entry groupId - 1, so groupId 1 selects entry
     * 0.
     */
    int groupId;

    /**
     * 单词数
     */
    int wordCount;

    /**
     * Copied from WordLearnState.mission in initViews and forwarded in the intent on the last
     * word.
     */
    private WordMissionLearn missionLearn;

    /**
     * 防止重复点击按钮
     */
    boolean answered = false;

    // region create

    @Override
    public void init() {
        // Registered here so onEvent can receive index events for this page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters in onDestroy and pairs with init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Integer event) {
        // The Integer is auto-unboxed, so a null event would throw. Only the fragment whose index
        // matches reacts, and it records not-known just as the button does.
        if (index == event) {
            answered = true; // 防止重复点击
            markNotKnown(); // 标记为不认识
        }
    }

    @AfterViews
    void initViews() {
        // The word total comes from the host activity's list; the last-word checks compare index
        // with wordCount - 1, so with 10 words index 9 is the last.
        wordCount = ((WordsLearnedActivity) getActivity()).getWords().size();

        // 传递参数
        Bundle bundle = getArguments();
        // getArguments must be non-null; a missing key reads as 0 or false.
        index = bundle.getInt("index");
        groupId = bundle.getInt("groupId");
        isHigh = bundle.getBoolean("high");
        chapterLast = bundle.getInt("chapterLast");
        missionLast = bundle.getInt("missionLast");

        // missionLearn is replaced only by a non-null shared mission.
        if (WordLearnState.mission != null) {
            missionLearn = WordLearnState.mission;
        }
        if (missionLearn != null) {
            // Picks word number index inside group groupId - 1; an out-of-range groupId or index
            // throws IndexOutOfBoundsException.
            currentWord = missionLearn.getGroupList().get(groupId - 1).getWordList().get(index);
        }
        if (currentWord != null) {
            // currentWord is reassigned to what loadWordDetail returns, and every panel below
            // reads from that object.
            currentWord = WordDataProcessor.getInstance().loadWordDetail(currentWord);
            // 英文单词
            if (!StringUtils2.isEmpty(currentWord.getWordName())) {
                word.setText(currentWord.getWordName());
                belowWord.setText(currentWord.getWordName());
            }
            // 发音
            if (!StringUtils2.isEmpty(currentWord.getPron())) {
                // The pronunciation is wrapped in square brackets on both panels, so "ab" shows as
                // [ab].
                belowPhonetic.setText("[" + currentWord.getPron() + "]");
                phonetic.setText("[" + currentWord.getPron() + "]");
            }
            // 同义词
            if (!StringUtils2.isEmpty(currentWord.getSynonym())) {
                synonymIcon.setVisibility(View.VISIBLE);
                synonym.setText(currentWord.getSynonym());
            } else {
                // With no synonym, both the icon and the text are hidden; the other branch shows
                // the icon and sets the text without changing the text view's own visibility.
                synonymIcon.setVisibility(View.GONE);
                synonym.setVisibility(View.GONE);
            }
            // 解释
            if (!StringUtils2.isEmpty(currentWord.getExplain())) {
                explain.setText(currentWord.getExplain());
            }
            // example
            if (!StringUtils2.isEmpty(currentWord.getExample())) {
                String aa = currentWord.getExample();
                // Everything up to and including the first newline is dropped; with no newline,
                // indexOf gives -1 and the whole string is kept. Example: "h\nA\nB" becomes "A\nB"
                // and splits into [A, B].
                String bb = aa.substring(aa.indexOf("\n") + 1, aa.length());
                String[] cc = bb.split("\n");

                for (int i = 0; i < cc.length; i++) {
                    ColorTextView colorTextView = new ColorTextView(getContext());
                    LinearLayout.LayoutParams lpP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only rows after the first get a 20-pixel top margin.
                    if (i != 0) lpP.setMargins(0, 20, 0, 0);
                    colorTextView.setTextColor(Color.parseColor("#666666"));
                    colorTextView.setTextSize(16);
                    colorTextView.setLayoutParams(lpP);
                    // The highlight target is the word name with one leading space, drawn in
                    // #fb5959 within each example line.
                    String two = " " + currentWord.getWordName();
                    colorTextView.setHighlightedText(cc[i], two, Color.parseColor("#fb5959"));
                    exampleLayout.addView(colorTextView);
                }
            }
        }

        // 防止连点, 且响应反应
        bindNextButton();
    }

    /**
     * Only the ids listed here are routed to onClick; R.id.next is not among them, and its clicks
     * are subscribed in bindNextButton.
     */
    @Click({R.id.textview_know, R.id.textview_notknow, R.id.tv_fayin, R.id.textview_fayinbelow,
            R.id.rl_below, R.id.rl_fayin, R.id.above_up, R.id.rl_shang})
    // 事件
    void onClick(View v) {
        switch (v.getId()) {
            // 认识
            case R.id.textview_know:
                if (!answered) {
                    // The analytics event id is built from a prefix and the current SKU value, and
                    // it is sent only for the first answer.
                    MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{
                            "dancirs_", String.valueOf(SkuManager.getInstance().getSku(false))}));
                    // answered is set before marking, so the opposite button is ignored too until
                    // the next case clears it.
                    answered = true; // 防止重复点击
                    markKnown(); // 标记为认识
                }
                break;
            // 不认识
            case R.id.textview_notknow:
                if (!answered) {
                    MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{
                            "dancibrs_", String.valueOf(SkuManager.getInstance().getSku(false))}));
                    answered = true; // 防止重复点击
                    markNotKnown(); // 标记为不认识
                }
                break;
            // 两块单词发音
            case R.id.above_up:
            case R.id.rl_fayin:
            case R.id.tv_fayin:
                // Pronunciation plays only for a loaded word with a non-empty name.
                if (currentWord != null && !StringUtils2.isEmpty(currentWord.getWordName())) {
                    PronounceUtils.playPronounce(getActivity(), currentWord.getWordName());
                }
                break;
            // 点击下一步
            case R.id.next:
                // 下一题
                answered = false;
                ((WordsLearnedActivity) getActivity()).isResume = false; // 下一题
                MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{
                        "dancixyg_", String.valueOf(SkuManager.getInstance().getSku(false))}));
                // 通往练习界面
                if (index == wordCount - 1) {
                    // On the last index the session moves to practice: the word, mission, group
                    // and flags travel as extras, and finish removes the host so Back does not
                    // return to it.
                    Intent intent = new Intent(getActivity(), BeforePracticeActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", currentWord);
                    bundle.putSerializable("missioninfo", missionLearn);
                    bundle.putInt("groupid", groupId);
                    bundle.putBoolean("highWords", isHigh);
                    bundle.putInt("chapterLast", chapterLast);
                    bundle.putInt("missionLast", missionLast);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } // 下一个单词
                else {
                    // On any earlier word the host activity advances to the next one.
                    goToNextWord();
                }
                break;
            // 点击单词
            case R.id.rl_shang:
                // Tapping the word area plays the same pronunciation, with the same null and empty
                // guards.
                if (currentWord != null && !StringUtils2.isEmpty(currentWord.getWordName())) {
                    PronounceUtils.playPronounce(getActivity(), currentWord.getWordName());
                }
                break;
            case R.id.textview_fayinbelow:
                onFayinBelowClick();
                break;
        }
    }
    // endregion

    // region 点击
    private void bindNextButton() {
        // throttleFirst passes the first click and drops any others for the next 1000 ms: clicks
        // at 0, 300 and 1200 ms give two calls, at 0 and 1200.
        RxView.clicks(nextButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new NextButtonClickConsumer(this));
    }

    private void onFayinBelowClick() {

    }

    /**
     * 标记为:认识
     */
    private void markKnown() {
        // Nothing is recorded and the screen is left unchanged when no word was loaded.
        if (currentWord == null) return;
        ((WordsLearnedActivity) getActivity()).isResume = true;
        // Special handling applies only when the host's currentIndex equals its words size. Then a
        // word matching WordLearnState's mission word index and group gets a record only if
        // trackMission is set, while any other word always gets one.
        if (((WordsLearnedActivity) getActivity()).currentIndex == ((WordsLearnedActivity) getActivity()).words.size()) {
            if (WordLearnState.inMission &&
                    currentWord.getWordIndex() == WordLearnState.missionWordIndex &&
                    currentWord.getGroupId() == WordLearnState.missionGroupId) {
                if (WordLearnState.trackMission) {
                    missionKnowInfo = new Missionknowinfo();
                    missionKnowInfo.setIsknow(true);
                }
            } else {
                missionKnowInfo = new Missionknowinfo();
                missionKnowInfo.setIsknow(true);
            }
        } else {
            missionKnowInfo = new Missionknowinfo();
            missionKnowInfo.setIsknow(true);
        }
        // The field is not cleared first, so whatever it holds at this point is appended when it
        // is non-null.
        if (missionKnowInfo != null)
            WordLearnState.missionKnowList.add(missionKnowInfo);

        // High-frequency mode stores the result through addHighKnown; otherwise saveLearnState is
        // called with true.
        if (isHigh) {
            WordRecordManager.getInstance().addHighKnown(currentWord.getWordId()); // 高频
        } else {
            WordRecordManager.getInstance().saveLearnState(activity, currentWord.getWordId(), true); // 普通
        }

        // Answering reveals the detail panel and hides the front panel.
        belowLayout.setVisibility(View.VISIBLE);
        aboveLayout.setVisibility(View.GONE);
        ((WordsLearnedActivity) getActivity()).resetTimeView();
        // The button label shows whether next leads to practice, on the last word, or to the next
        // word.
        if (index == wordCount - 1) {
            nextButton.setText("开始练习");
        } else {
            nextButton.setText("下一个");
        }
    }

    /**
     * 标记单词:不认识
     */
    private void markNotKnown() {
        // Mirrors markKnown with false, except that each branch appends its own new record, so the
        // matching-word case without trackMission appends nothing.
        if (currentWord == null) return;
        ((WordsLearnedActivity) getActivity()).isResume = true;
        if (((WordsLearnedActivity) getActivity()).currentIndex == ((WordsLearnedActivity) getActivity()).words.size()) {
            if (WordLearnState.inMission &&
                    currentWord.getWordIndex() == WordLearnState.missionWordIndex &&
                    currentWord.getGroupId() == WordLearnState.missionGroupId) {
                if (WordLearnState.trackMission) {
                    missionKnowInfo = new Missionknowinfo();
                    missionKnowInfo.setIsknow(false);
                    if (missionKnowInfo != null)
                        WordLearnState.missionKnowList.add(missionKnowInfo);
                }
            } else {
                missionKnowInfo = new Missionknowinfo();
                missionKnowInfo.setIsknow(false);
                if (missionKnowInfo != null)
                    WordLearnState.missionKnowList.add(missionKnowInfo);
            }
        } else {
            missionKnowInfo = new Missionknowinfo();
            missionKnowInfo.setIsknow(false);
            if (missionKnowInfo != null)
                WordLearnState.missionKnowList.add(missionKnowInfo);
        }

        if (isHigh) {
            // High-frequency unknown words go through addHighUnknown, which, unlike addHighKnown,
            // also takes the activity.
            WordRecordManager.getInstance().addHighUnknown(activity, currentWord.getWordId());
        } else {
            WordRecordManager.getInstance().saveLearnState(activity, currentWord.getWordId(), false);
        }

        // 改变界面
        belowLayout.setVisibility(View.VISIBLE);
        aboveLayout.setVisibility(View.GONE);
        ((WordsLearnedActivity) getActivity()).resetTimeView();
        if (index == wordCount - 1) {
            nextButton.setText("开始练习");
        } else {
            nextButton.setText("下一个");
        }
    }

    /**
     * Delegates to the host's nextWord; the host must be a WordsLearnedActivity or the cast
     * throws.
     */
    final void goToNextWord() {
        ((WordsLearnedActivity) getActivity()).nextWord();
    }
    // endregion
}
