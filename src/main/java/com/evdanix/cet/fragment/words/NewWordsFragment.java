/*
 * Shows one subject word of a four-choice vocabulary quiz built from the MissionTestPaper passed
 * in the fragment arguments. initData loads details for the paper's answer words and picks the
 * word flagged as subject. showWord then fills the word card, the example sentences with one cloze
 * sentence, the status labels and four shuffled options. onClick plays pronunciation, switches
 * from the card panel to the quiz panel, forwards navigation to the hosting NewwordsActivity, and
 * grades a single option tap. Correct answers go to WordRecordManager and the shared
 * WordLearnState lists; wrong ones are marked and reveal the know layout.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.words.newwords.NewwordsActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.ColorTextView;
import com.evdanix.cet4.R;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The layout has two panels: aboveLayout holds the word card and belowLayout holds the quiz. The
 * test button hides the first and shows the second. Click handlers cast getActivity() to
 * NewwordsActivity, so this fragment only works inside that activity.
 */
@EFragment(R.layout.fragement_newword)
public class NewWordsFragment extends BaseFragment {
    @ViewById(R.id.rl_new_above)
    RelativeLayout aboveLayout;
    @ViewById(R.id.rl_newtop)
    RelativeLayout topLayout;
    @ViewById(R.id.tv_test_new)
    TextView testButton;
    @ViewById(R.id.tv_konw_new)
    TextView knowButton;
    @ViewById(R.id.tv_next_nwe)
    TextView nextButton;
    @ViewById(R.id.textview_wordbelow)
    TextView wordText;//上面显示的单词
    @ViewById(R.id.textview_fayinbelow)
    TextView phoneticText;
    @ViewById(R.id.textview_explain)
    TextView explainText;
    @ViewById(R.id.ll_example_new)
    LinearLayout exampleLayout;
    @ViewById(R.id.tongyi_word)
    TextView synonymText;
    @ViewById(R.id.videoplay_below_new)
    ImageView playImage;
    @ViewById(R.id.rl_new_below)
    RelativeLayout belowLayout;
    @ViewById(R.id.tv_isnotknow_new)
    TextView notKnownLabel;
    @ViewById(R.id.tv_iswrong_new)
    TextView wrongLabel;
    @ViewById(R.id.tv_isfirsttime_new)
    TextView firstTimeLabel;
    @ViewById(R.id.tv_issecondttime_new)
    TextView secondTimeLabel;
    /**
     * Made visible when the word's review state equals the third ReviewType.
     */
    @ViewById(R.id.tv_isquanju_new)
    TextView globalLabel;
    @ViewById(R.id.tv_gaoping_new)
    TextView highFreqLabel;

    @ViewById(R.id.tv_selectword_new)
    TextView selectWordText;//选择例句
    @ViewById(R.id.tongyi_left)
    ImageView synonymIcon;
    @ViewById(R.id.tv_a_new)
    TextView optionAView;
    @ViewById(R.id.tv_b_new)
    TextView optionBView;
    @ViewById(R.id.tv_c_new)
    TextView optionCView;
    @ViewById(R.id.tv_d_new)
    TextView optionDView;
    /**
     * Shown only after a wrong option is tapped.
     */
    @ViewById(R.id.linearlayout_know_new)
    LinearLayout knowLayout;

    /**
     * Options in display order after shuffling; index 0 to 3 maps to option views A to D, and
     * correctIndex points into this list.
     */
    ArrayList<Optioninfo> listsfinal;
    /**
     * Copy of the paper's answer words, used only as input to loadWordDetails.
     */
    private List<WordMissionLearn.WordLearn> answerWords = new ArrayList<>();
    /**
     * Detailed word entries. Their order gives the unshuffled option order, and findSubjectWord
     * searches them.
     */
    private List<WordMissionLearn.WordLearn> wordList = new ArrayList<>();
    /**
     * Filled by showOptions and then consumed by shuffleOptions, which removes three of its four
     * entries.
     */
    private ArrayList<Optioninfo> optionList = new ArrayList<>();
    private int index;
    private MissionTestPaper testPaper;
    private WordMissionLearn.WordLearn currentWord;
    /**
     * Stays -1 when no option's content equals the subject word's name. An option tap then sets
     * answered, but no grading branch runs.
     */
    private int correctIndex = -1;//正确答案的选项索引
    /**
     * Allows only one graded tap per fragment instance; nothing in this class resets it.
     */
    private boolean answered  = false;//当前单词题目是否已经回答
    /**
     * Used to ignore know-button taps that come within 1000 ms of the previous accepted one.
     */
    private long lastClickTime;

    /**
     * Runs once views are bound and reads the "index" and "info" arguments, so getArguments() must
     * be non-null. wordList is refilled only when the paper has a non-empty answer list; otherwise
     * it stays empty and currentWord ends up null.
     */
    @AfterViews
    void initData() {
        Bundle args = getArguments();
        index = args.getInt("index");
        testPaper = (MissionTestPaper) args.getSerializable("info");
        if (testPaper != null && testPaper.getAnswer() != null && testPaper.getAnswer().size() > 0) {
            answerWords.clear();
            answerWords.addAll(testPaper.getAnswer());
            // Both lists are cleared before addAll so repeated calls replace the data instead of
            // appending to it.
            List<WordMissionLearn.WordLearn> wordLearns = WordDataProcessor.getInstance().loadWordDetails(answerWords);
            wordList.clear();
            wordList.addAll(wordLearns);
        }
        // currentWord must be set before showWord, which reads it throughout.
        currentWord = findSubjectWord();
        showWord();
    }

    @Override
    public void init() {

    }

    /**
     * Scans the whole list without breaking, so if several words are flagged as subject the last
     * one wins. Returns null for an empty list or when no word is flagged.
     */
    private WordMissionLearn.WordLearn findSubjectWord() {
        WordMissionLearn.WordLearn word = null;
        if (wordList != null && wordList.size() > 0) {
            for (int i = 0; i < wordList.size(); i++) {
                if(wordList.get(i).getIsSubject()){//获取当前的作为题目的单词
                    word = wordList.get(i);
                }
            }
        }
        return word;
    }

        /**
         * 分两部分：上面的单词+下面的选项
         */
    private void showWord() {
        // Everything up to the options, and the status labels below, are skipped when there is no
        // subject word.
        if (currentWord != null) {
            // An empty field leaves the layout's existing text in place rather than clearing it.
            if (!StringUtils2.isEmpty(currentWord.getWordName())) {
                wordText.setText(currentWord.getWordName());//上面显示的单词
            }
            if (!StringUtils2.isEmpty(currentWord.getPron())) {
                // Wraps the phonetic in brackets, e.g. "abc" becomes "[abc]".
                phoneticText.setText("[" + currentWord.getPron() + "]");//音标
            }
            if (!StringUtils2.isEmpty(currentWord.getSynonym())) {
                // Only the icon is made visible here; synonymText keeps whatever visibility it
                // already has.
                synonymIcon.setVisibility(View.VISIBLE);
                synonymText.setText(currentWord.getSynonym());//同义词
            } else {
                synonymIcon.setVisibility(View.GONE);
                synonymText.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(currentWord.getExplain())) {
                explainText.setText(currentWord.getExplain());//释义
            }
            //例句：英+中交替出现，英文例句用于选择题
            List<String> englishListList = new ArrayList<>();
            if (!StringUtils2.isEmpty(currentWord.getExample())) {
                String example = currentWord.getExample();
                String example1 = example.substring(example.indexOf("\n") + 1, example.length());//去掉第一行，取后面的例句
                String[] examples = example1.split("\n");//切割例句

                for (int i = 0; i < examples.length; i++) {
                    // Each line gets its own ColorTextView. Every line after the first gets a
                    // 20-pixel top margin, because setMargins takes pixels.
                    ColorTextView exampleText = new ColorTextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        params.setMargins(0, 20, 0, 0);
                    }
                    exampleText.setTextColor(Color.parseColor("#666666"));
                    exampleText.setTextSize(16);
                    exampleText.setLayoutParams(params);
                    // Highlights the word name with a leading space in red within each line.
                    exampleText.setHighlightText(examples[i], " " + currentWord.getWordName(), Color.parseColor("#fb5959"));
                    // Lines at even indexes are taken as English and collected for the cloze
                    // sentence; odd lines are only displayed. This assumes the lines alternate
                    // English then Chinese, starting with English.
                    if (i % 2 == 0) {
                        englishListList.add(examples[i]);
                    }
                    exampleLayout.addView(exampleText);
                }
            }

              /*接下来应该显示选择例句*/
              if (englishListList.size() != 0) {
                  boolean isShow = false;
                  for (int i = 0; i < englishListList.size(); i++) {
                      if (englishListList.get(i).contains(" " + currentWord.getWordName() + " ")) {
                          String replaceExample = englishListList.get(i).replace(" " + currentWord.getWordName() + " ", " ____ ");
                          selectWordText.setText(replaceExample);
                          isShow = true;
                          break;
                      } else if (StringUtils2.containsWord(englishListList.get(i), currentWord.getWordName())) {
                          String replaceExample = englishListList.get(i).replace(currentWord.getWordName(), "____");
                          selectWordText.setText(replaceExample);
                          isShow = true;
                          break;
                      }
                  }

                  // Shows the no-example string when no English line contains the word.
                  if (!isShow) {
                      selectWordText.setText(getString(R.string.newword_noexample));
                  }
              } else {
                  selectWordText.setText(getString(R.string.newword_noexample));
              }


                /*接下来应该显示下面的4个选项*/
              String[] words = new String[4];
              // Option texts come from wordList in order. The array has four fixed slots, so fewer
              // than four words leave null entries.
              for (int i = 0; i < wordList.size(); i++) {
                  words[i] = wordList.get(i).getWordName();
              }
              showOptions(words);
            }

        // The label block needs the subject word; views keep their layout defaults when it is
        // null.
        if (currentWord == null) {
            return;
        }
        //显示状态标签
        if (currentWord.isWrong() == 1) {
            wrongLabel.setVisibility(View.VISIBLE);
        }
        if (currentWord.isNew() == 1) {
            notKnownLabel.setVisibility(View.VISIBLE);
        }
        // At most one of the three review-round labels is shown, chosen by comparing against the
        // ReviewType values.
        if (currentWord.isReviewState() == TestPaperEnum.ReviewType.first.getType()) {
            firstTimeLabel.setVisibility(View.VISIBLE);
        } else if (currentWord.isReviewState() == TestPaperEnum.ReviewType.second.getType()) {
            secondTimeLabel.setVisibility(View.VISIBLE);
        } else if (currentWord.isReviewState() == TestPaperEnum.ReviewType.third.getType()) {
            globalLabel.setVisibility(View.VISIBLE);
        }
        if (WordRecordManager.getInstance().isHighFrequency(currentWord.getWordId())) {
            highFreqLabel.setVisibility(View.VISIBLE);
        }

    }

    /*    由单词列表生成4个选项，并标记出正确选项*/
    private void showOptions(String[] wordsText) {
        // Cleared so that a second call starts from an empty list rather than the single entry
        // left by the previous shuffle.
        optionList.clear();
            for (int i = 0; i < wordsText.length; i++) {
                Optioninfo option;
                // An option is correct when its text equals the subject word's name. If two
                // options share that name, both are marked correct, and the loop below keeps the
                // last one.
                if (currentWord.getWordName().equals(wordsText[i])) {
                    option = new Optioninfo();
                    option.setContent(wordsText[i]);
                    option.setIscorrect(true);
                } else {
                    option = new Optioninfo();
                    option.setContent(wordsText[i]);
                    option.setIscorrect(false);
                }
                optionList.add(option);
            }

            /*改变单词选项的顺序*/
            listsfinal = shuffleOptions(optionList);

            //正确选项是第几个？
            for (int i = 0; i < listsfinal.size(); i++) {
                if (listsfinal.get(i).iscorrect()) {
                    this.correctIndex = i;
                }
            }

            //保证数据处理完全之后加载数据
            if (listsfinal != null && listsfinal.size() > 0) {
                // Assumes exactly four entries, which shuffleOptions always returns.
                optionAView.setText(listsfinal.get(0).getContent());
                optionBView.setText(listsfinal.get(1).getContent());
                optionCView.setText(listsfinal.get(2).getContent());
                optionDView.setText(listsfinal.get(3).getContent());
            } else {
                Log.e("PriseWordsFragment", "listsfinal == null 背单词选项显示成默认了");
            }
        }

    /*打乱选项的位置：随机*/
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> options) {
        // Draws without replacement from a shrinking list, so each of the 24 orders is equally
        // likely. Example with [w0,w1,w2,w3]: first=2 takes w2, leaving [w0,w1,w3]; second=0 takes
        // w0, leaving [w1,w3]; third=1 takes w3; the last pick is w1, giving [w2,w0,w3,w1]. The
        // input must hold at least four entries, and three of them are removed from it.
        ArrayList<Optioninfo> reads = new ArrayList<>();
        int first = new Random().nextInt(4);//0-3
        reads.add(options.get(first));
        options.remove(options.get(first));//及时操作剩余的选项，下一次的random就要在前3个里面随机了，因为需要按顺序赋给索引

        int second = new Random().nextInt(3);//0-2
        reads.add(options.get(second));
        options.remove(options.get(second));//-->剩下2个，0-1

        int third = new Random().nextInt(2);//0-1
        reads.add(options.get(third));
        options.remove(options.get(third));

        reads.add(options.get(0));//最后一个

        return reads;
    }

    /*****************************************点击事件**********************************************/
    @Click({R.id.tv_konw_new, R.id.tv_test_new, R.id.tv_next_nwe,
            R.id.tv_prisenanlysis_new, R.id.tv_prisenext_new,
            R.id.tv_a_new, R.id.tv_b_new, R.id.tv_c_new, R.id.tv_d_new,
            R.id.videoplay_prise_new, R.id.rl_newtop})
    void onClick(View v) {
        // Dispatches on the clicked view's id; every bound click listener arrives here.
        switch (v.getId()) {
            // Both the top area and the play icon speak the subject word.
            case R.id.rl_newtop:
                PronounceUtils.playPronounce(getActivity(), currentWord.getWordName());
                break;
            case R.id.videoplay_prise_new:
                PronounceUtils.playPronounce(getActivity(), currentWord.getWordName());
                break;
            case R.id.tv_konw_new://标记为认识
                // The debounce keeps a double tap from recording the word twice and notifying the
                // activity twice.
                if(System.currentTimeMillis() - lastClickTime > 1000){
                    addDoneRecord();
                    lastClickTime = System.currentTimeMillis();
                   ((NewwordsActivity) getActivity()).onWordAnswered(currentWord);
                }
                break;
            case R.id.tv_test_new://测试
                // Logs an analytics event whose key is "dancijy_" followed by the current sku,
                // then swaps the card panel for the quiz panel.
                MobclickAgent.onEvent(context, StringUtils2.concat("dancijy_", String.valueOf(SkuManager.getInstance().getSku(false))));
                aboveLayout.setVisibility(View.GONE);
                belowLayout.setVisibility(View.VISIBLE);
                ((NewwordsActivity) getActivity()).hideZuming();
                break;
            case R.id.tv_next_nwe:
                ((NewwordsActivity) getActivity()).nextPage();
                break;
            // Passes the current word to the activity for its analysis view.
            case R.id.tv_prisenanlysis_new://解析
                ((NewwordsActivity) getActivity()).onWordShown(currentWord);
                break;
            case R.id.tv_prisenext_new://下一页
                ((NewwordsActivity) getActivity()).nextPage();
                break;
            case R.id.tv_a_new:
                if (!answered) {
                    // answered is set before grading, so a second tap on any option is ignored
                    // whether or not the first was right.
                    answered = true;
                    // Correct: the tapped option turns to the right-answer background, and the
                    // word is marked correct and removed through WordRecordManager. The activity
                    // then starts its check, and the word is counted as done. Wrong: the tapped
                    // option gets the wrong background, the correct option gets the right
                    // background, the word is marked wrong, and the know layout appears.
                    if (correctIndex == 0) {
                        optionAView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());//记录当前单词做对了
                        WordRecordManager.getInstance().removeWord(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).startCheckThread();
                        addDoneRecord();//做完的单词+1
                    } else if (1 == correctIndex) {//正确答案是B
                        optionAView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        optionBView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        knowLayout.setVisibility(View.VISIBLE);
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                    } else if (2 == correctIndex) {//正确答案是C
                        optionAView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        optionCView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {//正确答案是D
                        optionAView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        optionDView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_b_new:
                // Same grading as option A, with B at index 1.
                if (!answered) {
                    answered = true;
                    if (1 == correctIndex) {
                        optionBView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());//记录当前单词做对了
                        WordRecordManager.getInstance().removeWord(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).startCheckThread();
                        addDoneRecord();
                    } else if (correctIndex == 0) {
                        optionBView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        optionAView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        optionBView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        optionCView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        optionBView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        optionDView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_c_new:
                // Same grading as option A, with C at index 2.
                if (!answered) {
                    answered = true;
                    if (2 == correctIndex) {
                        optionCView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());//记录当前单词做对了
                        WordRecordManager.getInstance().removeWord(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).startCheckThread();
                        addDoneRecord();
                    } else if (correctIndex == 0) {
                        optionCView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        optionAView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        optionCView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        optionBView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        optionCView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        optionDView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_d_new:
                // Same grading as option A, with D at index 3.
                if (!answered) {
                    answered = true;
                    if (3 == correctIndex) {
                        optionDView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());//记录当前单词做对了
                        WordRecordManager.getInstance().removeWord(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).startCheckThread();
                        addDoneRecord();
                    } else if (correctIndex == 0) {
                        optionDView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        optionAView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionAView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        optionDView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        optionBView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionBView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        optionDView.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionDView.setTextColor(Color.parseColor("#ffffff"));
                        optionCView.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionCView.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());//记录当前单词做错了
                        knowLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Appends one entry each to the static lists WordLearnState.timeInfoList and rightWords. Both
     * the know button and a correct option call it, so a word reaching both paths is added twice.
     */
    private void addDoneRecord() {
        MissionTimeinfo info = new MissionTimeinfo();
        info.setIsdoneRight(true);
        WordLearnState.timeInfoList.add(info);
        WordLearnState.rightWords.add(currentWord);
    }

}
