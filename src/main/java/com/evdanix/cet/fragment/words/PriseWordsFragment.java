/*
 * Shows one word of a practice group as a four-choice question, grades the learner's pick, and
 * records the result and the time it took. initData reads the word's position from the fragment
 * arguments and looks the word up in the shared WordLearnState.mission. showWord then passes the
 * word's options to setOptions, which treats the last option as the answer, shuffles all four and
 * stores the answer's slot in correctIndex. A tap on an option, or an EventBusInfo event for this
 * page's index, colours the slots, calls markCorrect or markWrong, and passes a MissionTimeinfo
 * through record into WordLearnState.missionTimes. The host must be a WordsPriseActivity: this
 * fragment reads and writes its answered, exitRequested, timeUp, wordPosition and words fields,
 * and the next button either advances within the host, opens the summary screen, or opens
 * WordsLearnedActivity_ for the next group.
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

import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.EventBusInfo;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragement_prise)
public class PriseWordsFragment extends BaseFragment {

    @ViewById(R.id.rl_isnotknoworwrong)
    RelativeLayout rl_isnotknoworwrong;

    @ViewById(R.id.tv_isnotknow)
    TextView tv_isnotknow;

    @ViewById(R.id.tv_iswrong)
    TextView tv_iswrong;

    @ViewById(R.id.tv_isfirsttime)
    TextView tv_isfirsttime;

    @ViewById(R.id.rl_prise_yingtohan)
    RelativeLayout rl_prise_yingtohan;

    @ViewById(R.id.words_prise)
    TextView words_prise;

    @ViewById(R.id.tv_fayin_prise)
    TextView tv_fayin_prise;

    @ViewById(R.id.videoplay_prise)
    ImageView videoplay_prise;

    @ViewById(R.id.rl_prise_hantoying)
    RelativeLayout rl_prise_hantoying;

    @ViewById(R.id.tv_hantoying)
    TextView tv_hantoying;

    @ViewById(R.id.rl_prise_selectword)
    RelativeLayout rl_prise_selectword;

    @ViewById(R.id.tv_selectword)
    TextView tv_selectword;

    /**
     * Hidden in initData and made visible after a wrong pick, after a correct pick on the group's
     * last word, or when onEvent reveals the answer for this page.
     */
    @ViewById(R.id.linearlayout_know)
    LinearLayout linearlayout_know;

    /**
     * tv_a to tv_d show lists entries 0 to 3 in that order, so a slot's position is the same
     * number that onClick and onEvent compare with correctIndex.
     */
    @ViewById(R.id.tv_a)
    TextView tv_a;

    @ViewById(R.id.tv_b)
    TextView tv_b;

    @ViewById(R.id.tv_c)
    TextView tv_c;

    @ViewById(R.id.tv_d)
    TextView tv_d;

    @ViewById(R.id.tv_prisenanlysis)
    TextView tv_prisenanlysis;

    @ViewById(R.id.tv_prisenext)
    TextView tv_prisenext;

    /**
     * Word shown on this page, taken from group groupid - 1 at position i of the mission; stays
     * null when there is no mission or its group list is null or empty, and then showWord draws
     * nothing.
     */
    WordMissionLearn.WordLearn wl1;

    /**
     * Mission copied from WordLearnState.mission; also sent whole, as a Serializable extra, to
     * WordsLearnedActivity_ when the next group is opened.
     */
    WordMissionLearn listTaskinfos2;


    /**
     * Working list filled by setOptions; shuffleOptions removes the entries it picks from this
     * same list, so after a shuffle of four it holds one leftover entry and the full order lives
     * in lists.
     */
    private ArrayList<Optioninfo> list1 = new ArrayList<Optioninfo>();
    /**
     * Shuffled options; entry k is shown in slot k, where tv_a is slot 0.
     */
    ArrayList<Optioninfo> lists;
    /**
     * Slot of the answer in lists, 0 to 3; stays -1 until setOptions runs, and while it is -1 no
     * grading branch in onClick or onEvent matches.
     */
    private int correctIndex = -1;

    /**
     * True when this group is the mission's last; together with i == wordCount - 1 it picks the
     * summary screen over the next group.
     */
    boolean isLast;
    /**
     * Zero-based position of this word in its group, from the index argument; compared with
     * wordCount - 1 to find the last page and with EventBusInfo.getIndex() to find which page an
     * event is for.
     */
    int i;
    /**
     * One-based group number; the initial 1 is replaced by the groupid argument in initData, and
     * the mission lookup uses groupid - 1.
     */
    private int groupid = 1;
    /**
     * Set by the first option tap so that any later tap on any option returns at once.
     */
    private boolean answered = false;
    /**
     * Set when onEvent reveals the answer; option taps after that only hit the answered check and
     * change nothing.
     */
    private boolean revealed = false;
    private String[] options;
    /**
     * Group count from the groupsize argument, forwarded as groupnum to the summary screen.
     */
    int group;
    /**
     * When true, record still appends to missionTimes but skips WordRecordManager.saveTime.
     */
    boolean highWords;
    /**
     * chapterLast and missionLast are passed through unchanged to whichever activity the next
     * button opens.
     */
    int chapterLast;
    int missionLast;
    /**
     * record overwrites starttime with the current time and dotime with the activity's start time;
     * their difference is the elapsed milliseconds.
     */
    long starttime = 0;
    long dotime = 0;
    /**
     * One MissionTimeinfo per fragment, created in initData; record sets its duration and appends
     * this same object to WordLearnState.missionTimes.
     */
    MissionTimeinfo tms;
    /**
     * Number of words the host activity holds; wordCount - 1 is the index of the last page in the
     * group.
     */
    int wordCount = 0;

    /**
     * Runs once the views are bound: loads the page state from the arguments and the shared
     * mission, draws the word, relabels the next button on the last page and wires its clicks.
     */
    @AfterViews
    void initData() {
        // The cast means this fragment only works inside a WordsPriseActivity; any other host
        // throws ClassCastException here.
        wordCount = (((WordsPriseActivity) getActivity())).getWords().size();
        tms = new MissionTimeinfo();
        // Bundle getters return 0 or false for absent keys, so every value read below takes that
        // default when the caller leaves the key out.
        Bundle bundle = getArguments();
        i = bundle.getInt("index");
        isLast = bundle.getBoolean("islast");
        highWords = bundle.getBoolean("highWords");
        group = bundle.getInt("groupsize");
        chapterLast = bundle.getInt("chapterLast");
        missionLast = bundle.getInt("missionLast");

        groupid = bundle.getInt("groupid");
        // The mission comes from static shared state; when it is null, listTaskinfos2 keeps its
        // prior value, which is null for a new fragment.
        if (WordLearnState.mission != null) {
            listTaskinfos2 = WordLearnState.mission;
        }
        if (listTaskinfos2 != null) {
            if (listTaskinfos2.getGroupList() != null) {
                if (listTaskinfos2.getGroupList().size() > 0) {
                    // Example: groupid 2 and i 3 pick the fourth word of the second group; an i
                    // past the end of that group's word list throws IndexOutOfBoundsException.
                    wl1 = listTaskinfos2.getGroupList().get(groupid - 1).getWordList().get(i);
                }
            }
        }

        // Starts hidden; the answer handlers and onEvent make it visible.
        linearlayout_know.setVisibility(View.GONE);
        showWord();
        // Only the last page relabels the button, to the level-summary text when isLast and to the
        // next-group text otherwise; earlier pages keep the layout's own label.
        if (i == wordCount - 1) {
            if (isLast) {
                tv_prisenext.setText("关卡小结");
            } else {
                tv_prisenext.setText("下一组");
            }
        }
        // Must run after the views are bound, since it subscribes to clicks on tv_prisenext.
        setupNextButton();
    }

    /**
     * Fills the word, pronunciation and option slots from wl1; a word with a null or empty option
     * array closes the host activity instead of showing a question with no choices.
     */
    private void showWord() {
        if (wl1 != null) {
            // In review mode wl1 is replaced by what loadWordDetail returns before anything is
            // drawn, so every later use of wl1 in this fragment, including the record and mark
            // calls, sees that object.
            if (WordLearnState.reviewMode)
                wl1 = WordDataProcessor.getInstance().loadWordDetail(wl1);
            // An empty name leaves the layout's own text in place, and the same holds for an empty
            // pronunciation below.
            if (!StringUtils2.isEmpty(wl1.getWordName())) {
                Log.e("ceshiyuyin",""+wl1.getWordName());
                words_prise.setText(wl1.getWordName());
            }
            if (!StringUtils2.isEmpty(wl1.getPron())) {
                // Example: a pron of əˈbaʊt is shown as [əˈbaʊt].
                tv_fayin_prise.setText("[" + wl1.getPron() + "]");
            }
            if (wl1.getOptions() != null && wl1.getOptions().length > 0) {
                Log.e("ceshiyuyin", "有选项");
                options = wl1.getOptions();
                // setOptions gets the word's own array; only its last element is treated as the
                // answer.
                setOptions(wl1.getOptions());
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Wraps each option in an Optioninfo, flags only the last as correct, shuffles, stores
     * correctIndex and fills the four slots. Expects four entries: with fewer, shuffleOptions
     * throws IndexOutOfBoundsException, and however many there are, only four are shown.
     */
    private void setOptions(String[] options) {
        Optioninfo sco;
        // Cleared first so a repeated call does not add onto whatever the previous shuffle left
        // behind.
        list1.clear();
        for (int i = 0; i < options.length; i++) {
            if (i != options.length - 1) {
                sco = new Optioninfo();
                sco.setContent(options[i]);
                sco.setIscorrect(false);
            } else {
                sco = new Optioninfo();
                sco.setContent(options[i]);
                sco.setIscorrect(true);
            }
            list1.add(sco);
        }
        lists = shuffleOptions(list1);
        // Only one entry is flagged correct, so this loop sets correctIndex to that entry's slot.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).iscorrect()) {
                correctIndex = i;
            }
        }
        if (lists != null && lists.size() > 0) {
            tv_a.setText(lists.get(0).getContent());
            tv_b.setText(lists.get(1).getContent());
            tv_c.setText(lists.get(2).getContent());
            tv_d.setText(lists.get(3).getContent());
        } else {
            Log.e("PriseWordsFragment","listsfinal == null 背单词选项显示成默认了");
        }
    }

    /**
     * Draws one of four entries, then one of the remaining three, then one of two, and appends the
     * last, so each of the 24 orders of a four-entry list is equally likely; picked entries are
     * removed from the argument, which is the list1 field. Example with [w,x,y,z] and draws 2, 2,
     * 0: takes y leaving [w,x,z], takes z leaving [w,x], takes w leaving [x], and returns
     * [y,z,w,x].
     */
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> list1) {
        ArrayList<Optioninfo> listsfinal = new ArrayList<>();
        int ss = new Random().nextInt(4);
        listsfinal.add(list1.get(ss));
        list1.remove(list1.get(ss));

        // A new Random is made for each draw; for a four-entry input each bound equals the list's
        // size at that step, so no draw can pass its end.
        int bb = new Random().nextInt(3);
        listsfinal.add(list1.get(bb));
        list1.remove(list1.get(bb));

        int cc = new Random().nextInt(2);
        listsfinal.add(list1.get(cc));
        list1.remove(list1.get(cc));

        listsfinal.add(list1.get(0));

        return listsfinal;
    }

    /**
     * throttleFirst passes the first click and drops any further ones within the next 1000 ms, so
     * a double tap cannot move on twice; each click that passes goes to a NextClickConsumer built
     * with this fragment.
     */
    private void setupNextButton() {
        com.jakewharton.rxbinding2.view.RxView.clicks(tv_prisenext).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new NextClickConsumer(this));
    }

    @Click({R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d, R.id.tv_prisenanlysis, R.id.rl_fayin})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fayin:
                // Plays the pronunciation of wl1's name; a page whose wl1 is null has nothing to
                // play.
                PronounceUtils.playPronounce(getActivity(), wl1.getWordName());
                break;
            case R.id.tv_prisenanlysis:
                // The analytics event id is the prefix joined with the current sku, so an sku of 4
                // gives ciyujx_4.
                MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"ciyujx_", String.valueOf(SkuManager.getInstance().getSku(false))}));
                ((WordsPriseActivity) getActivity()).showAnalysis();
                break;
            // Clears the activity's answered flag first, whichever path below then runs.
            case R.id.tv_prisenext:
                (((WordsPriseActivity) getActivity())).answered = false;
                // On the group's last word the button leaves this activity; on earlier words it
                // advances only once the activity's timeUp is set, and otherwise does nothing.
                if (i == wordCount - 1) {
                    if (isLast) {
                        // The summary screen gets the word's chapter and mission ids, wordCount as
                        // zoomsize and group as groupnum, and then this activity is finished so it
                        // is not left under the summary.
                        Intent summaryIntent = ActivityHelper.getInstance().summaryIntent(getActivity());
                        summaryIntent.putExtra("chapter", wl1.getChapterId());
                        summaryIntent.putExtra("mission", wl1.getMissionId());
                        summaryIntent.putExtra("zoomsize", wordCount);
                        summaryIntent.putExtra("groupnum", group);
                        summaryIntent.putExtra("highWords", highWords);
                        summaryIntent.putExtra("chapterLast", chapterLast);
                        summaryIntent.putExtra("missionLast", missionLast);
                        getActivity().startActivity(summaryIntent);
                        getActivity().finish();
                    } else {
                        // Not the last group: logs an event keyed with the sku in the same way as
                        // the analysis one, then opens WordsLearnedActivity_ for the next group.
                        MobclickAgent.onEvent(context, StringUtils2.concat(new Object[]{"jixuxx_", String.valueOf(SkuManager.getInstance().getSku(false))}));
                        Intent learnedIntent = new Intent(getActivity(), WordsLearnedActivity_.class);
                        learnedIntent.putExtra("chapter", wl1.getChapterId());
                        learnedIntent.putExtra("mission", wl1.getMissionId());
                        learnedIntent.putExtra("high", highWords);
                        learnedIntent.putExtra("chapterLast", chapterLast);
                        learnedIntent.putExtra("missionLast", missionLast);
                        // The mission goes along as a Serializable extra only when initData found
                        // one.
                        if (listTaskinfos2 != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("missioninfo", listTaskinfos2);
                            learnedIntent.putExtras(bundle);
                        }
                        // zoom is wl1's group id plus one; a group id of 1 sends zoom 2.
                        learnedIntent.putExtra("zoom", wl1.getGroupId() + 1);
                        getActivity().startActivity(learnedIntent);
                        getActivity().finish();
                    }

                } else if (((WordsPriseActivity) getActivity()).timeUp) {
                    ((WordsPriseActivity) getActivity()).advanceToNextWord();
                }
                break;
            // Slot 0. answered stops a second tap and revealed stops taps after onEvent has shown
            // the answer; both the fragment and the activity are marked answered before grading.
            case R.id.tv_a:
                if (answered)
                    return;
                if (!revealed) {
                    (((WordsPriseActivity) getActivity())).answered = true;
                    answered = true;
                    // Right pick: only the tapped slot gets the right-answer drawable, with white
                    // text.
                    if (correctIndex == 0) {
                        tv_a.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        // Recording filter, repeated in every branch: record is skipped only when
                        // the activity's wordPosition equals its word count, review mode is on,
                        // this word matches targetWordIndex and targetGroupId, and
                        // recordTargetWord is false; every other case records. Example:
                        // wordPosition 5 of 10 words always records.
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(true);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(true);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(true);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(true);
                            record();
                        }
                        // The word is marked correct after the timing entry is added; the slot-1
                        // branch does these two in the other order.
                        WordRecordManager.getInstance().markCorrect(wl1.getWordId());

                        // On the last word the panel is shown and the activity is flagged to exit,
                        // so the next button leads on; on earlier words startDelayedTask lets the
                        // activity move on without the button.
                        if (i == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).exitRequested = true;
                            linearlayout_know.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).startDelayedTask();
                        }
                    } else if (1 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        // Wrong pick: the tapped slot gets the wrong-answer drawable and the
                        // answer slot the right-answer one, so the learner sees both.
                        tv_a.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        tv_b.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        // Every wrong pick ends with markWrong and the panel shown, never with
                        // startDelayedTask, so the learner has to use the next button.
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        // Same as the slot-1 case above, with slot 2 holding the answer.
                        tv_a.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        tv_c.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        // Same again, with the answer in slot 3.
                        tv_a.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        tv_d.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Slot 1, graded under the same rules as slot 0; here the right-pick case is tested
            // first.
            case R.id.tv_b:
                if (answered)
                    return;
                if (!revealed) {
                    (((WordsPriseActivity) getActivity())).answered = true;
                    answered = true;
                    if (1 == correctIndex) {
                        tv_b.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        // Here markCorrect runs before the timing entry is added.
                        WordRecordManager.getInstance().markCorrect(wl1.getWordId());

                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(true);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(true);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(true);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(true);
                            record();
                        }

                        // Same last-word split as slot 0: panel and exit flag on the last word,
                        // startDelayedTask on earlier ones.
                        if (i == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).exitRequested = true;
                            linearlayout_know.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).startDelayedTask();
                        }
                    } else if (correctIndex == 0) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        // Slot 1 was wrong and the answer sits in slot 0.
                        tv_b.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        tv_a.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        tv_b.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        tv_c.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        tv_b.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        tv_d.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Slot 2, graded the same way as slots 0 and 1.
            case R.id.tv_c:
                if (answered)
                    return;
                if (!revealed) {
                    (((WordsPriseActivity) getActivity())).answered = true;
                    answered = true;
                    if (2 == correctIndex) {
                        tv_c.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(true);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(true);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(true);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(true);
                            record();
                        }
                        WordRecordManager.getInstance().markCorrect(wl1.getWordId());
                        // Same last-word split as the other right picks.
                        if (i == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).exitRequested = true;
                            linearlayout_know.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).startDelayedTask();
                        }
                    } else if (correctIndex == 0) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        // Slot 2 was wrong and the answer sits in slot 0.
                        tv_c.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        tv_a.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        tv_c.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        tv_b.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        tv_c.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        tv_d.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Slot 3, the last of the four, graded the same way.
            case R.id.tv_d:
                if (answered)
                    return;
                if (!revealed) {
                    (((WordsPriseActivity) getActivity())).answered = true;
                    answered = true;
                    if (3 == correctIndex) {
                        tv_d.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(true);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(true);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(true);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(true);
                            record();
                        }
                        WordRecordManager.getInstance().markCorrect(wl1.getWordId());
                        // Same last-word split as the other right picks.
                        if (i == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).exitRequested = true;
                            linearlayout_know.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).startDelayedTask();
                        }
                    } else if (correctIndex == 0) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        // Slot 3 was wrong and the answer sits in slot 0.
                        tv_d.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        tv_a.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_a.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        tv_d.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        tv_b.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_b.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).exitRequested = true;
                        tv_d.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tv_d.setTextColor(Color.parseColor("#ffffff"));
                        tv_c.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tv_c.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words.size()) {
                            if (WordLearnState.reviewMode) {
                                if (wl1.getWordIndex() == WordLearnState.targetWordIndex && wl1.getGroupId() == WordLearnState.targetGroupId) {
                                    if (WordLearnState.recordTargetWord) {
                                        tms.setIsdoneRight(false);
                                        record();
                                    }
                                } else {
                                    tms.setIsdoneRight(false);
                                    record();
                                }
                            } else {
                                tms.setIsdoneRight(false);
                                record();
                            }
                        } else {
                            tms.setIsdoneRight(false);
                            record();
                        }
                        WordRecordManager.getInstance().markWrong(wl1.getWordId());

                        linearlayout_know.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Stores how long this word took: the current time minus the activity's start time, in
     * milliseconds, set on tms and appended to WordLearnState.missionTimes. Example: a start of
     * 10000 and a now of 13500 give 3500. Callers set isdoneRight on tms first so the appended
     * entry carries the result.
     */
    private void record() {
        starttime = System.currentTimeMillis();
        // The start time is the activity's, so the figure counts from whatever moment getStartTime
        // reports, not from when this page appeared.
        dotime = (((WordsPriseActivity) getActivity())).getStartTime();
        tms.setDonetiom(starttime - dotime);
        WordLearnState.missionTimes.add(tms);
        // highWords pages only add the in-memory entry; other pages also pass the same duration to
        // saveTime for this word.
        if (!highWords)
            WordRecordManager.getInstance().saveTime(wl1.getWordId(), starttime - dotime);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus. This is paired with init so a destroyed
        // fragment no longer receives time-out events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers with the default EventBus so onEvent gets called; every registered page receives
     * each EventBusInfo, which is why onEvent filters by index.
     */
    @Override
	public void init() {
		EventBus.getDefault().register(this);
	}

    /**
     * With no threadMode given, EventBus runs this on the posting thread, so the view changes
     * below need the event to be posted from the main thread. Only the page whose i equals the
     * event's index reacts, and only while no option has been tapped.
     */
    @Subscribe
	public void onEvent(EventBusInfo event) {
		if (i == event.getIndex()) {
			if (!answered) {
				// revealed blocks every later option tap even though the fragment's own answered
				// flag stays false.
				revealed = true;
				linearlayout_know.setVisibility(View.VISIBLE);
				// Only the answer slot is coloured, since the learner chose nothing.
				if (correctIndex == 0) {
					tv_a.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					tv_a.setTextColor(Color.parseColor("#ffffff"));
				} else if (1 == correctIndex) {
					tv_b.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					tv_b.setTextColor(Color.parseColor("#ffffff"));
				} else if (2 == correctIndex) {
					tv_c.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					tv_c.setTextColor(Color.parseColor("#ffffff"));
				} else if (3 == correctIndex) {
					tv_d.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					tv_d.setTextColor(Color.parseColor("#ffffff"));
				}
				// A reveal counts as a wrong answer, both in WordRecordManager and in the timing
				// entry below.
				WordRecordManager.getInstance().markWrong(wl1.getWordId());

				// Same recording filter as the tap handlers, always with isdoneRight false.
				if (((WordsPriseActivity) getActivity()).wordPosition == ((WordsPriseActivity) getActivity()).words
						.size()) {
					if (WordLearnState.reviewMode) {
						if (wl1.getWordIndex() == WordLearnState.targetWordIndex
								&& wl1.getGroupId() == WordLearnState.targetGroupId) {
							if (WordLearnState.recordTargetWord) {
								tms.setIsdoneRight(false);
								record();
							}
						} else {
							tms.setIsdoneRight(false);
							record();
						}
					} else {
						tms.setIsdoneRight(false);
						record();
					}
				} else {
					tms.setIsdoneRight(false);
					record();
				}
				(((WordsPriseActivity) getActivity())).answered = true;
			}
		}
	}
}
