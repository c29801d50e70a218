/*
 * Shows one four-choice vocabulary question from a mission test paper and records how the learner
 * answered it. After the views are bound, loadArguments reads the question's position, its paper
 * and its question type from the arguments bundle, loads details for the paper's answer words and
 * picks the subject word; showWordInfo then fills the prompt and tags, and one of three option
 * builders hands four texts to fillOptions, which shuffles them and stores the correct position in
 * correctIndex. A tap on A–D is handled once per question, because of the clicked and answered
 * flags. An EventBus Integer equal to this question's index reveals the answer instead and counts
 * an untapped question as wrong.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.words.intelligencewords.IntelligentceActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.utils.PronounceUtils;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
@EFragment(R.layout.fragement_intelligenceword)
public class IntelligenceWordsFragment extends Fragment {
    /**
     * Tag views that showWordInfo makes visible according to the word's wrong, new, review-state
     * and high-frequency flags; nothing in this class hides them again.
     */
    @ViewById(R.id.tv_isnotknow_intelligence)
    TextView tvNotKnow;
    @ViewById(R.id.tv_iswrong_intelligence)
    TextView tvWrong;
    @ViewById(R.id.tv_isfirsttime_intelligence)
    TextView tvFirstReview;
    @ViewById(R.id.tv_issecondttime_intelligence)
    TextView tvSecondReview;
    @ViewById(R.id.tv_isquanju_intelligence)
    TextView tvWholeReview;
    @ViewById(R.id.tv_gaoping_intelligence)
    TextView tvHighFreq;

    /**
     * Prompt panel shown only for question type 3 and hidden by the other two builders; the word
     * and its pronunciation are still written for every type.
     */
    @ViewById(R.id.rl_prise_yingtohan_intelligence)
    RelativeLayout rlPraiseEnToCn;
    @ViewById(R.id.words_prise_intelligence)  //词汇显示
    TextView tvPraiseWord;
    @ViewById(R.id.tv_fayin_prise_intelligence)
    TextView tvPraisePronounce;
    @ViewById(R.id.videoplay_prise_intelligence)
    ImageView ivPraiseVideo;
    /**
     * Tapping this area plays the current word's pronunciation through PronounceUtils.
     */
    @ViewById(R.id.rl_fayin_intelligence)
    RelativeLayout rlPronounce;

    /**
     * Prompt panel shown only for question type 2; tvHanToEn receives the word's Chinese
     * explanation in showWordInfo whatever the type.
     */
    @ViewById(R.id.rl_prise_hantoying_intelligence)
    RelativeLayout rlPraiseHanToEn;
    @ViewById(R.id.tv_hantoying_intelligence)
    TextView tvHanToEn;

    /**
     * Prompt panel shown only for question type 4; tvSelectWord gets an example sentence with the
     * word blanked, or the no-example string.
     */
    @ViewById(R.id.rl_prise_selectword_intelligence)
    RelativeLayout rlPraiseSelectWord;
    @ViewById(R.id.tv_selectword_intelligence)
    TextView tvSelectWord;

    /**
     * Options A, B, C and D show options positions 0, 1, 2 and 3, the same numbering that
     * correctIndex uses.
     */
    @ViewById(R.id.tv_a_intelligence) //A选项
    TextView tvOptionA;
    @ViewById(R.id.tv_b_intelligence) //B选项
    TextView tvOptionB;
    @ViewById(R.id.tv_c_intelligence) //C选项
    TextView tvOptionC;
    @ViewById(R.id.tv_d_intelligence) //D选项
    TextView tvOptionD;

    /**
     * The analysis and next buttons both hand work to the host IntelligentceActivity.
     */
    @ViewById(R.id.tv_prisenanlysis_intelligence)
    TextView tvPraiseAnalysis;
    @ViewById(R.id.tv_prisenext_intelligence)
    TextView tvPraiseNext;

    /**
     * Made visible after a wrong tap or when the answer is revealed by the EventBus event, but not
     * after a correct tap.
     */
    @ViewById(R.id.linearlayout_know_intelligence)
    LinearLayout llKnow;

    /**
     * answerList copies the paper's answer entries; wordLearns holds the details loaded for them
     * and is the only source of option texts, one per slot, up to four.
     */
    private List<WordMissionLearn.WordLearn> answerList = new ArrayList<>();
    private List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
    /**
     * The wordLearns entry flagged as subject; it stays null when none is flagged, and
     * showWordInfo then leaves every view as laid out.
     */
    private WordMissionLearn.WordLearn currentWord;
    /**
     * Rebuilt in every fillOptions call; shuffleOptions removes each entry it picks from this same
     * list while building its result.
     */
    private ArrayList<Optioninfo> optionInfos = new ArrayList<>();   //所有的单词的选项内容和是否是答案
    /**
     * Shuffled options; the entry at position i is shown on option i, so A is position 0.
     */
    ArrayList<Optioninfo> options;      //打乱之后的选项和答案顺序

    /**
     * Stays -1 when no option text matches the subject word; a tap then only sets clicked, and the
     * event highlights nothing.
     */
    private int correctIndex=-1;   //答案所在的位置
    /**
     * Set only by onEvent, after which all four option taps are ignored.
     */
    private boolean answered=false;  //此题是否已答题

    /**
     * Position of this question, matched against the Integer posted on EventBus to decide whether
     * onEvent acts.
     */
    private int index;
    private int total;
    private MissionTestPaper testPaper;
    /**
     * Only 2, 3 and 4 build options; any other value leaves the option texts as laid out and
     * correctIndex at -1.
     */
    private int subjectType;
    /**
     * Set by the first accepted tap, so later taps are ignored and onEvent does not mark the word
     * wrong a second time.
     */
    private boolean clicked  = false;  //此题是否已经点击（A/B/C/D）答案

    //获取数据
    @AfterViews
    void loadArguments() {
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        total = bundle.getInt("total");
        testPaper = (MissionTestPaper) bundle.getSerializable("info");
        subjectType = bundle.getInt("subjecttype");

        //获取选项中的单词词义内容等
        if (testPaper != null && testPaper.getAnswer() != null && testPaper.getAnswer().size() > 0) {
            answerList.clear();
            answerList.addAll(testPaper.getAnswer());
            List<WordMissionLearn.WordLearn> list = WordDataProcessor.getInstance().loadWordDetails(answerList);
            wordLearns.clear();
            wordLearns.addAll(list);
        }

        // currentWord must be set before showWordInfo, because fillOptions compares every option
        // text against it.
        currentWord = findSubjectWord();
        showWordInfo();
    }

    /**
     * Empty fields are skipped so the layout text stays; the word, the pronunciation in brackets
     * (pron p shows as "[p]") and the explanation are written for every question type before the
     * type picks which panel is seen.
     */
    private void showWordInfo() {
        if (currentWord != null) {
            if (!StringUtils2.isEmpty(currentWord.getWordName())) tvPraiseWord.setText(currentWord.getWordName());
            if (!StringUtils2.isEmpty(currentWord.getPron())) tvPraisePronounce.setText("[" + currentWord.getPron() + "]");
            if (!StringUtils2.isEmpty(currentWord.getEn_ch_explain())) tvHanToEn.setText(currentWord.getEn_ch_explain());

            // Each case shows its own prompt panel, hides the other two and fills the four
            // options.
            switch (subjectType) {   //判断是第几类题
                case 2:  //汉译英
                    showWordOptions();
                    break;
                case 3: //英译汉
                    showExplainOptions();
                    break;
                case 4:  //情景选词
                    showExampleOptions();
                    break;
            }

            // These flags are ints and only the value 1 shows the tag.
            if (currentWord.isWrong() == 1) tvWrong.setVisibility(View.VISIBLE);   //此单词答错过？
            if (currentWord.isNew() == 1) tvNotKnow.setVisibility(View.VISIBLE);  //此单词不认识？
            //此单词复习类型？
            if (currentWord.isReviewState() == TestPaperEnum.ReviewType.first.getType()) {
                tvFirstReview.setVisibility(View.VISIBLE);
            } else if (currentWord.isReviewState() == TestPaperEnum.ReviewType.second.getType()) {
                tvSecondReview.setVisibility(View.VISIBLE);
            } else if (currentWord.isReviewState() == TestPaperEnum.ReviewType.third.getType()) {
                tvWholeReview.setVisibility(View.VISIBLE);
            }

            // High frequency is looked up by word id in WordRecordManager rather than read from
            // the word entry.
            if (WordRecordManager.getInstance().isHighFrequency(currentWord.getWordId()))
                tvHighFreq.setVisibility(View.VISIBLE);  //此单词高频 ？
        }
    }

    //汉译英：显示中文释义，选项为单词
    private void showWordOptions() {
        rlPraiseEnToCn.setVisibility(View.GONE);
        rlPraiseHanToEn.setVisibility(View.VISIBLE);
        rlPraiseSelectWord.setVisibility(View.GONE);

        String[] words = new String[4];
        for (int i = 0; i < wordLearns.size(); i++) {
            words[i] = wordLearns.get(i).getWordName();
        }
        fillOptions(words);
    }

    //情景选词：例句显示，选项为单词
    private void showExampleOptions() {
        boolean istihuan = false;  //是否替换成功
        rlPraiseEnToCn.setVisibility(View.GONE);
        rlPraiseHanToEn.setVisibility(View.GONE);
        rlPraiseSelectWord.setVisibility(View.VISIBLE);

        String[] Names = new String[4];  //保存4个单词的名字
        for (int i = 0; i < wordLearns.size(); i++) {
            Names[i] = wordLearns.get(i).getWordName();
        }
        fillOptions(Names);

        //处理例句显示
        ArrayList<String> liststrs = new ArrayList<String>();  //保存例句的英文部分
        if (!StringUtils2.isEmpty(currentWord.getExample())) {
            String example = currentWord.getExample();
            // Drops everything up to the first line break; with no break indexOf gives -1, so the
            // substring starts at 0 and keeps the whole text.
            String strnew = example.substring(example.indexOf("\n") + 1, example.length());   //去掉第一行之后的例句内容
            String[] strs = strnew.split("\n");

            for (int i = 0; i < strs.length; i++) {
                if (i % 2 == 0) {
                    liststrs.add(strs[i]);
                }
            }
        }

        if (liststrs.size() == 0) {
            tvSelectWord.setText(getString(R.string.newword_noexample));
        } else {
            // Stops at the first line that can be blanked, so later lines are never shown.
            for (int i = 0; i < liststrs.size(); i++) {
                if (liststrs.get(i).contains(" " + currentWord.getWordName() + " ")) {
                    String liju = liststrs.get(i).replace(" " + currentWord.getWordName() + " ", " ____ ");
                    tvSelectWord.setText(liju);
                    istihuan = true;
                    break;
                } else if (StringUtils2.containsWord(liststrs.get(i), currentWord.getWordName())) {
                    String liju = liststrs.get(i).replace(currentWord.getWordName(), "____");
                    tvSelectWord.setText(liju);
                    istihuan = true;
                    break;
                }
            }
            // Example lines exist but none could be blanked, so the prompt falls back to the same
            // no-example text.
            if (!istihuan) {
                tvSelectWord.setText(getString(R.string.newword_noexample));
            }
        }
    }



    //英译汉：显示单词，选项为中文释义
    private void showExplainOptions() {
        rlPraiseEnToCn.setVisibility(View.VISIBLE);
        rlPraiseHanToEn.setVisibility(View.GONE);
        rlPraiseSelectWord.setVisibility(View.GONE);

        String[] words = new String[4];
        for (int i = 0; i < wordLearns.size(); i++) {
            words[i] = wordLearns.get(i).getEn_ch_explain();
        }
        fillOptions(words);
    }

    //获取单词learn对象
    private WordMissionLearn.WordLearn findSubjectWord() {
        WordMissionLearn.WordLearn learn = null;
        if (wordLearns != null && wordLearns.size() > 0) {
            for (int i = 0; i < wordLearns.size(); i++) {
                learn = wordLearns.get(i).getIsSubject() ? wordLearns.get(i) : learn;
            }
        }

        return learn;
    }

    //设置4个选项的内容，并记录正确选项的位置
    private void fillOptions(String[] words) {
        optionInfos.clear();
        if (subjectType != 3) {  //仅英译汉题的选项为中文释义
            for (int i = 0; i < words.length; i++) {
                if (currentWord.getWordName().equals(words[i])) {  //当前单词名字与words中哪个单词能对上就为那个设为true，说明那个是正确选项
                    Optioninfo optioninfo = new Optioninfo();
                    optioninfo.setContent(words[i]);
                    optioninfo.setIscorrect(true);
                    optionInfos.add(optioninfo);
                } else {
                    Optioninfo optioninfo = new Optioninfo();
                    optioninfo.setContent(words[i]);
                    optioninfo.setIscorrect(false);
                    optionInfos.add(optioninfo);
                }
            }
        } else {
            for (int i = 0; i < words.length; i++) {
                if (currentWord.getEn_ch_explain().equals(words[i])) {  //当前单词释义与words中哪个释义能对上就为那个设为true，说明那个是正确选项
                    Optioninfo optioninfo = new Optioninfo();
                    optioninfo.setContent(words[i]);
                    optioninfo.setIscorrect(true);
                    optionInfos.add(optioninfo);
                } else {
                    Optioninfo optioninfo = new Optioninfo();
                    optioninfo.setContent(words[i]);
                    optioninfo.setIscorrect(false);
                    optionInfos.add(optioninfo);
                }
            }
        }

        // Example: texts apple, pear, plum, fig with subject plum give flags F, F, T, F; a shuffle
        // to fig, plum, apple, pear sets correctIndex to 1, so B is right.
        options = shuffleOptions(optionInfos);

        //记录答案所在的位置
        for(int i=0;i<options.size();i++){
            if(options.get(i).iscorrect()==true){
                correctIndex=i;
            }
        }

        if (options != null && options.size() > 0) {
            // Positions 0 to 3 go to A to D, the same mapping that the tap handlers and onEvent
            // compare with correctIndex.
            tvOptionA.setText(options.get(0).getContent());
            tvOptionB.setText(options.get(1).getContent());
            tvOptionC.setText(options.get(2).getContent());
            tvOptionD.setText(options.get(3).getContent());
        } else {
            Log.e("IntelligenceWordsFragment", "listsfinal == null 背单词选项显示成默认了");
        }
    }

    //选项内容的随机排列
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> optionInfos) {
        ArrayList<Optioninfo> optionInfoList = new ArrayList<>();
        int k = new Random().nextInt(4);   //生成0-3的随机数
        optionInfoList.add(optionInfos.get(k));
        optionInfos.remove(optionInfos.get(k));

        k = new Random().nextInt(3);   //生成0-2的随机数
        optionInfoList.add(optionInfos.get(k));
        optionInfos.remove(optionInfos.get(k));

        k = new Random().nextInt(2);     //生成0-1的随机数
        optionInfoList.add(optionInfos.get(k));
        optionInfos.remove(optionInfos.get(k));

        optionInfoList.add(optionInfos.get(0));

        return optionInfoList;    //打乱之后的optioninfos
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragment tracing starts before super.onCreate, and the bus registration follows so that
        // onEvent can receive posts for the whole life of the fragment.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);   //注册Eventbus
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the default bus would keep this
        // fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);      //解除注册Eventbus
    }

    @Subscribe
    public void onEvent(Integer index) {
        Log.e("evntbus", "" + index);    //测试接受传过来的参数
        if (this.index==index){      //当前就是切换到的题目
            // A question left untapped counts as wrong; answered then blocks any later tap.
            if(!clicked){  //如果用户点过选项就不用再记录了
                //用户没有选过任何选项，记为答错
                WordRecordManager.getInstance().markWrong(currentWord.getWordId());
            }
            answered=true;
            llKnow.setVisibility(View.VISIBLE);
            //标出正确答案
            if (correctIndex == 0) {
                tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionA.setTextColor(Color.parseColor("#ffffff"));
            } else if (1 == correctIndex) {
                tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionB.setTextColor(Color.parseColor("#ffffff"));
            } else if (2 == correctIndex) {
                tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionC.setTextColor(Color.parseColor("#ffffff"));
            } else if (3 == correctIndex) {
                tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionD.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Click({R.id.tv_prisenextwords_intelligence, R.id.tv_prisenanlysis_intelligence, R.id.tv_a_intelligence, R.id.tv_b_intelligence, R.id.tv_c_intelligence, R.id.tv_d_intelligence, R.id.tv_prisenext_intelligence, R.id.rl_fayin_intelligence})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_fayin_intelligence:  //发音
                PronounceUtils.playPronounce(getActivity(), currentWord.getWordName());
                break;
            case R.id.tv_prisenanlysis_intelligence:  //解析
                ((IntelligentceActivity)getActivity()).showWordAnalysis(currentWord);
                break;
            // Moves on only while the host's isAnswerLocked is true; otherwise the tap does
            // nothing.
            case R.id.tv_prisenext_intelligence: //点击下一步
                if(((IntelligentceActivity)getActivity()).isAnswerLocked){
                    ((IntelligentceActivity)getActivity()).nextQuestion();
                }
                break;
            // Accepted only once per question and only before the answer is revealed. A correct
            // tap marks the word correct, starts the host's loading, saves it as learned under the
            // sku from SkuManager and records the right answer; a wrong tap sets the host's
            // isExiting, gives the tapped option the words_dacuo_dikuang3x background and the
            // correct one words_dadui_dikuang3x, marks the word wrong and shows llKnow.
            case R.id.tv_a_intelligence:   //选了A选项
                if(!clicked && !answered){
                    clicked=true;
                    if (correctIndex == 0) {   //选项A为正确
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());

                        ((IntelligentceActivity)getActivity()).startLoading();

                        int paper_type =  SkuManager.getInstance().getSku(false);
                        WordRecordManager.getInstance().saveLearnedWord(paper_type,currentWord.getWordId());

                        //增加答对的题目数量
                        recordRightAnswer();
                    } else if (1 == correctIndex) {     //用户选A，A错，B对
                        ((IntelligentceActivity)getActivity()).isExiting=true;

                        tvOptionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));

                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));

                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());

                        llKnow.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {     //用户选A，A错，C对
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));

                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());

                        llKnow.setVisibility(View.VISIBLE);

                    } else if (3 == correctIndex) {     //用户选A，A错，D对
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));

                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));

                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());

                        llKnow.setVisibility(View.VISIBLE);
                    }

                }

                break;
            // Same as option A, with option B at position 1 as the tapped choice.
            case R.id.tv_b_intelligence:
                if(!clicked && !answered){
                    clicked=true;
                    if (1 == correctIndex) {
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));

                        ((IntelligentceActivity)getActivity()).startLoading();

                        int paper_type =  SkuManager.getInstance().getSku(false);
                        WordRecordManager.getInstance().saveLearnedWord(paper_type,currentWord.getWordId());

                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());

                        //增加答对的题目数量
                        recordRightAnswer();
                    } else if (correctIndex == 0) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Same as option A, with option C at position 2 as the tapped choice.
            case R.id.tv_c_intelligence:
                if(!clicked && !answered){
                    clicked=true;
                    if ( 2 == correctIndex) {
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));

                        ((IntelligentceActivity)getActivity()).startLoading();

                        int paper_type =  SkuManager.getInstance().getSku(false);
                        WordRecordManager.getInstance().saveLearnedWord(paper_type,currentWord.getWordId());

                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());

                        //增加答对的题目数量
                        recordRightAnswer();
                    } else if ( correctIndex == 0 ) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));

                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Same as option A, with option D at position 3 as the tapped choice.
            case R.id.tv_d_intelligence:
                if(!clicked && !answered){
                    clicked=true;
                    if ( 3 == correctIndex) {
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));

                        ((IntelligentceActivity)getActivity()).startLoading();

                        int paper_type =  SkuManager.getInstance().getSku(false);
                        WordRecordManager.getInstance().saveLearnedWord(paper_type,currentWord.getWordId());

                        WordRecordManager.getInstance().markCorrect(currentWord.getWordId());

                        //增加答对的题目数量
                        recordRightAnswer();
                    } else if (correctIndex == 0) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((IntelligentceActivity)getActivity()).isExiting=true;
                        tvOptionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        //单词答错,把此单词收集到易错词里面
                        WordRecordManager.getInstance().markWrong(currentWord.getWordId());
                        llKnow.setVisibility(View.VISIBLE);
                    }
                }
            
                break;
        }
    }

    /**
     * Adds to static lists on WordLearnState that every fragment instance shares: one
     * MissionTimeinfo marked as right plus the word itself. Because clicked blocks repeat taps,
     * each instance adds at most one pair.
     */
    private void recordRightAnswer(){
        MissionTimeinfo missionTimeinfo=new MissionTimeinfo();
        missionTimeinfo.setIsdoneRight(true);
        WordLearnState.timeInfos.add(missionTimeinfo);
        WordLearnState.rightWords.add(currentWord);
    }

    @Override
    public void onPause() {
        // Ends the tracing session for this fragment before super.onPause, mirroring the start in
        // onStart.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Starts the tracing session before super.onStart; onPause ends it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
