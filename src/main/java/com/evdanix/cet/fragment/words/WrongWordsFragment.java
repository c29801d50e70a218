/*
 * Shows one four-choice question from a wrong-word review set inside a pager page and grades the
 * learner's single tap. initData reads the page index, test paper and question type from the
 * arguments, loads word details for the paper's answers, picks the subject word and passes it to
 * showWordInfo. showWordInfo fills the header and calls one of three option builders, and each of
 * those ends in buildOptions. buildOptions marks the correct option, shuffles the four into A–D
 * and stores the correct position in rightOptionTag, which both onOptionClick and the EventBus
 * handler onEvent read to colour the answer. The isClicked flag is shared by both, so only the
 * first tap counts and a reveal event after a tap does nothing.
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

import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.activity.words.wrongwords.WrongWordActivity;
import com.evdanix.cet.activity.words.wrongwords.WrongWordActivity_;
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
@EFragment(R.layout.fragement_wrongword)
public class WrongWordsFragment extends Fragment {

	/**
	 * Compared with the Integer posted on EventBus in onEvent; read from the "index" argument.
	 */
	private int pageIndex;//当前fragment在父Viewpager中位置
	private MissionTestPaper testPaper;
	/**
	 * Question type from the "subjecttype" argument: 2 offers word names for a shown meaning, 3
	 * offers meanings for a shown word, 4 offers word names for a blanked sentence; any other
	 * value fills only the header and tags.
	 */
	private int subjectType;
	/**
	 * The word being asked about, chosen by findSubjectWord; null when no loaded word is flagged
	 * as subject, and then showWordInfo draws nothing.
	 */
	private WordMissionLearn.WordLearn currentWord;
	@ViewById(R.id.tv_isnotknow_wrong)
	TextView isNewTag;
	@ViewById(R.id.tv_iswrong_wrong)
	TextView isWrongTag;
	@ViewById(R.id.tv_isfirsttime_wrong)
	TextView firstTimeTag;
	@ViewById(R.id.tv_issecondttime_wrong)
	TextView secondTimeTag;
	@ViewById(R.id.tv_isquanju_wrong)
	TextView fullReviewTag;
	@ViewById(R.id.tv_gaoping_wrong)
	TextView highScoreTag;
	@ViewById(R.id.rl_prise_yingtohan_wrong)
	RelativeLayout praiseYingToHanLayout;
	@ViewById(R.id.words_prise_wrong)
	TextView wordNameText;
	@ViewById(R.id.tv_fayin_prise_wrong)
	TextView pronText;
	@ViewById(R.id.videoplay_prise_wrong)
	ImageView playVideoButton;
	@ViewById(R.id.rl_fayin_wrong)
	RelativeLayout playSoundLayout;
	@ViewById(R.id.rl_prise_hantoying_wrong)
	RelativeLayout hanToYingLayout;
	@ViewById(R.id.tv_hantoying_wrong)
	TextView meaningText;
	@ViewById(R.id.rl_prise_selectword_wrong)
	RelativeLayout selectWordLayout;
	@ViewById(R.id.tv_selectword_wrong)
	TextView selectWordText;
	@ViewById(R.id.tv_a_wrong)
	TextView optionAText;
	@ViewById(R.id.tv_b_wrong)
	TextView optionBText;
	@ViewById(R.id.tv_c_wrong)
	TextView optionCText;
	@ViewById(R.id.tv_d_wrong)
	TextView optionDText;
	@ViewById(R.id.tv_prisenanlysis_wrong)
	TextView analysisText;
	@ViewById(R.id.tv_prisenext_wrong)
	TextView nextText;
	@ViewById(R.id.linearlayout_know_wrong)
	LinearLayout knowLayout;

	/**
	 * Raw answer words from the test paper, kept only to be passed to loadWordDetails.
	 */
	private List<WordMissionLearn.WordLearn> answerWords = new ArrayList<WordMissionLearn.WordLearn>();
	/**
	 * Detailed versions of the answer words; each entry supplies one option, so the builders
	 * expect four entries.
	 */
	private List<WordMissionLearn.WordLearn> wordList = new ArrayList<WordMissionLearn.WordLearn>();
	/**
	 * Unshuffled options in wordList order; shuffleOptions removes three of the four items from
	 * it, so only one is left afterwards.
	 */
	private ArrayList<Optioninfo> optionList = new ArrayList<Optioninfo>();
	/**
	 * Options in displayed order, with indices 0..3 mapping to A..D.
	 */
	ArrayList<Optioninfo> listsfinal;
	/**
	 * Position 0..3 of the correct option in listsfinal; it stays -1 until buildOptions finds a
	 * matching option, and with -1 no option is ever painted as right.
	 */
	private int rightOptionTag=-1;

	/**
	 * Set by the first tap on any of A–D; it blocks further grading and makes onEvent ignore
	 * reveal events.
	 */
	private boolean isClicked = false;
	private boolean isFragmentCreated = false;
	/**
	 * The EventBus registration here pairs with the unregister in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Reveals the right answer without grading when the posted Integer equals this page's index
	 * and no option has been tapped: it shows knowLayout and paints the correct option with the
	 * right-answer background. Example: with pageIndex 2 and rightOptionTag 1, posting 2
	 * highlights B, while posting 3, or posting 2 after a tap, changes nothing.
	 */
	@Subscribe
	public void onEvent(Integer index) {
		if (pageIndex == index&& !isClicked) {
			isFragmentCreated=true;
			knowLayout.setVisibility(View.VISIBLE);
			if (rightOptionTag == 0) {
				optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
				optionAText.setTextColor(Color.parseColor("#ffffff"));
			} else if (1 == rightOptionTag) {
				optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
				optionBText.setTextColor(Color.parseColor("#ffffff"));
			} else if (2 == rightOptionTag) {
				optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
				optionCText.setTextColor(Color.parseColor("#ffffff"));
			} else if (3 == rightOptionTag) {
				optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
				optionDText.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	}
	@AfterViews
	void initData() {
		// Arguments must be set; when "info" is absent or has no answers, wordList keeps its
		// current contents.
		Bundle arguments = getArguments();
		pageIndex = arguments.getInt("index");
		testPaper = (MissionTestPaper) arguments.getSerializable("info");
		subjectType = arguments.getInt("subjecttype");
		if (testPaper != null && testPaper.getAnswer() != null
				&& testPaper.getAnswer().size() > 0) {
			answerWords.clear();
			answerWords.addAll(testPaper.getAnswer());
			// wordList takes whatever loadWordDetails returns, not answerWords itself.
			List<WordMissionLearn.WordLearn> words = WordDataProcessor.getInstance().loadWordDetails(answerWords);
			wordList.clear();
			wordList.addAll(words);
		}
		// findSubjectWord has to run after wordList is filled, and showWordInfo reads the
		// currentWord it sets.
		currentWord=findSubjectWord();
		showWordInfo();
	}

	/**
	 * Fills the header from currentWord and leaves the layout's text in place for any empty value.
	 * It then builds the options for subjectType, sets the activity title and reveals status tags;
	 * the tags are only ever made visible here, never hidden.
	 */
	private void showWordInfo() {
		if (currentWord != null) {
			if (!StringUtils2.isEmpty(currentWord.getWordName())) {
				wordNameText.setText(currentWord.getWordName());
			}
			if (!StringUtils2.isEmpty(currentWord.getPron())) {
				pronText.setText("[" + currentWord.getPron() + "]");
			}
			if (!StringUtils2.isEmpty(currentWord.getEn_ch_explain())) {
				meaningText.setText(currentWord.getEn_ch_explain());
			}
			switch (subjectType) {
			case 2:
				showChineseToEnglishOptions();
				((WrongWordActivity_) getActivity()).setTitle("错词本.中英");
				break;
			case 3:
				showMeaningOptions();
				((WrongWordActivity_) getActivity()).setTitle("错词本.英中");
				break;
			case 4:
				showFillBlankOptions();
				((WrongWordActivity_) getActivity()).setTitle("错词本.选词填空");
				break;
			default:
				break;
			}
			if (currentWord.isWrong() == 1) {
				isWrongTag.setVisibility(View.VISIBLE);
			}
			if (currentWord.isNew() == 1) {
				isNewTag.setVisibility(View.VISIBLE);
			}
			// At most one of the three review tags shows, chosen by comparing the review state
			// with the first, second and third ReviewType values in that order.
			if (currentWord.isReviewState() == TestPaperEnum.ReviewType.first
					.getType()) {
				firstTimeTag.setVisibility(View.VISIBLE);
			} else if (currentWord.isReviewState() == TestPaperEnum.ReviewType.second
					.getType()) {
				secondTimeTag.setVisibility(View.VISIBLE);
			} else if (currentWord.isReviewState() == TestPaperEnum.ReviewType.third
					.getType()) {
				fullReviewTag.setVisibility(View.VISIBLE);
			}
			if (WordRecordManager.getInstance().isHighFrequency(currentWord.getWordId())) {
				highScoreTag.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 中->英;(汉选英)
	 */
	private void showChineseToEnglishOptions() {
		// Shows the meaning panel, hides the other two and offers the four words' names as
		// options.
		praiseYingToHanLayout.setVisibility(View.GONE);
		hanToYingLayout.setVisibility(View.VISIBLE);
		selectWordLayout.setVisibility(View.GONE);
		// Sized for four options; wordList must hold no more than four words, and shuffleOptions
		// later needs exactly four.
		String [] wordOptions=new String[4];
		for(int i=0;i<wordList.size();i++){
			wordOptions[i]=wordList.get(i).getWordName();
		}
		buildOptions(wordOptions);
	}

	/**
	 * Options are word names, as in type 2, while the prompt is an example sentence with the word
	 * blanked out, or the no-example string when no sentence fits.
	 */
	private void showFillBlankOptions() {
		praiseYingToHanLayout.setVisibility(View.GONE);
		hanToYingLayout.setVisibility(View.GONE);
		selectWordLayout.setVisibility(View.VISIBLE);
		boolean isOK = false;
		String [] wordOptions=new String[4];
		for(int i=0;i<wordList.size();i++){
			wordOptions[i]=wordList.get(i).getWordName();
		}
		buildOptions(wordOptions);
		List<String> isOk = new ArrayList<String>();
		if (!StringUtils2.isEmpty(currentWord.getExample())) {

			String example = currentWord.getExample();
			// Drops everything up to and including the first newline; with no newline, indexOf
			// gives -1, so the whole text is kept.
			example = example.substring(example.indexOf("\n") + 1,
					example.length());
			String[] temp1 = example.split("\n");
			// every other line is an example sentence
			for (int count = 0; count < temp1.length; count++) {
				if (count % 2 == 0) {
					isOk.add(temp1[count]);
				}
			}
		}
		if (isOk.size() != 0) {
			for (int i = 0; i < isOk.size(); i++) {
				if (isOk.get(i).contains(" " + currentWord.getWordName() + " ")) {
					String replace = isOk.get(i).replace(
							" " + currentWord.getWordName() + " ", " ____ ");
					this.selectWordText.setText(replace);
					isOK = true;
					break;
				} else if (StringUtils2.containsWord(isOk.get(i),
						currentWord.getWordName())) {
					String example = isOk.get(i).replace(
							currentWord.getWordName(), "____");
					this.selectWordText.setText(example);
					isOK = true;
					break;
				}
			}
			// Sentences exist, but none of them matched the word.
			if (!isOK) {
				this.selectWordText.setText(getString(R.string.newword_noexample));
			}
		} else {
			this.selectWordText.setText(getString(R.string.newword_noexample));
		}
	}

	/**
	 * 英->中;看单词选中文
	 */
	private void showMeaningOptions() {
		// Shows the word panel, hides the other two and offers the four words' Chinese
		// explanations as options.
		praiseYingToHanLayout.setVisibility(View.VISIBLE);
		hanToYingLayout.setVisibility(View.GONE);
		selectWordLayout.setVisibility(View.GONE);
		String [] meaningOptions=new String[4];
		for(int i=0;i<wordList.size();i++){
			meaningOptions[i]=wordList.get(i).getEn_ch_explain();
		}
		buildOptions(meaningOptions);
	}
/**
 * Scans every entry and keeps the last one flagged as subject, so with several flags the later one
 * wins; returns null on an empty list.
 */
private WordMissionLearn.WordLearn findSubjectWord(){
	WordMissionLearn.WordLearn modetailwords=null;
	if(wordList !=null && wordList.size()>0){
		for(int i=0;i<wordList.size();i++){
			if(wordList.get(i).getIsSubject()){
				modetailwords=wordList.get(i);
			}
		}
	}
	return modetailwords;
}
	/**
	 * Wraps each text in an Optioninfo marked correct when it equals the subject word's name, or
	 * for type 3 its explanation, then shuffles the options and shows them. If several options
	 * match, the loop after the shuffle keeps the last matching index.
	 */
	private void buildOptions(String [] meaningOptions) {
		optionList.clear();
		if (subjectType != 3) {
			for (int i = 0; i < meaningOptions.length; i++) {
				// currentWord's name is the receiver of equals, so a null option text just
				// compares unequal.
				if (currentWord.getWordName().equals(meaningOptions[i])) {
					Optioninfo optioninfo = new Optioninfo();
					optioninfo.setContent(meaningOptions[i]);
					optioninfo.setIscorrect(true);
					this.optionList.add(optioninfo);
				} else {
					Optioninfo optioninfo = new Optioninfo();
					optioninfo.setContent(meaningOptions[i]);
					optioninfo.setIscorrect(false);
					this.optionList.add(optioninfo);
				}
			}
		} else {
			for (int i = 0; i < meaningOptions.length; i++) {
				if (currentWord.getEn_ch_explain().equals(
						meaningOptions[i])) {
					Optioninfo optioninfo = new Optioninfo();
					optioninfo.setContent(meaningOptions[i]);
					optioninfo.setIscorrect(true);
					this.optionList.add(optioninfo);
				} else {
					Optioninfo optioninfo = new Optioninfo();
					optioninfo.setContent(meaningOptions[i]);
					optioninfo.setIscorrect(false);
					this.optionList.add(optioninfo);
				}
			}
		}
		// After this call, optionList holds only one item, so listsfinal is the only full list.
		listsfinal = shuffleOptions(optionList);
		for(int i=0;i<listsfinal.size();i++){
			if(listsfinal.get(i).iscorrect()){
				rightOptionTag=i;
			}
		}
		// Indices 0..3 are read directly, so four options are required here.
		if (listsfinal != null && listsfinal.size() > 0) {
			this.optionAText.setText(listsfinal.get(0).getContent());
			this.optionBText.setText(listsfinal.get(1).getContent());
			this.optionCText.setText(listsfinal.get(2).getContent());
			this.optionDText.setText(listsfinal.get(3).getContent());
		} else {
			Log.e("PriseWordsFragment", "listsfinal == null 背单词选项显示成默认了");
		}
	}

	/**
	 * 打乱选项顺序
	 */
	private ArrayList<Optioninfo> shuffleOptions(
			ArrayList<Optioninfo> sourcelist) {
		// Picks a random index among 4, then 3, then 2 remaining items and appends the last one,
		// so each of the 24 orders is equally likely; it needs exactly four items. Example: draws
		// 2, 0, 1 on [A,B,C,D] take C (leaving [A,B,D]), then A (leaving [B,D]), then D, then B,
		// giving [C,A,D,B].
		ArrayList<Optioninfo> lists = new ArrayList<Optioninfo>();
		Random random1 = new Random();
		int one = random1.nextInt(4);
		lists.add(sourcelist.get(one));
		sourcelist.remove(sourcelist.get(one));
		Random random2 = new Random();
		int two = random2.nextInt(3);
		lists.add(sourcelist.get(two));
		sourcelist.remove(sourcelist.get(two));
		Random random3 = new Random();
		int three = random3.nextInt(2);
		lists.add(sourcelist.get(three));
		sourcelist.remove(sourcelist.get(three));
		lists.add(sourcelist.get(0));
		return lists;
	}

	@Click({ R.id.rl_fayin_wrong, R.id.tv_prisenanlysis_wrong,
			R.id.tv_prisenext_wrong, R.id.tv_a_wrong, R.id.tv_b_wrong,
			R.id.tv_c_wrong, R.id.tv_d_wrong, R.id.videoplay_prise_wrong })
	void onOptionClick(View view) {
		// The speaker and analysis views act at any time, and Next advances only when the
		// activity's timeUp is true.
		switch (view.getId()) {
		case R.id.rl_fayin_wrong:
			PronounceUtils.playPronounce(getActivity(), currentWord.getWordName());
			break;
		case R.id.tv_prisenanlysis_wrong:
			((WrongWordActivity) getActivity()).showWordLearn(currentWord);
			break;
		case R.id.tv_prisenext_wrong:
			if (((WrongWordActivity) getActivity()).timeUp) {
				((WrongWordActivity) getActivity()).nextQuestion();
			}
			break;
		// Every option case follows one pattern. The first tap sets isClicked. If the tapped
		// position equals rightOptionTag, it is painted right, the word is marked correct, the
		// activity countdown starts and the answer is recorded. Otherwise the activity's
		// backPressed is set, the tapped option is painted wrong, the right option is painted
		// right and knowLayout appears. With rightOptionTag at -1, the tap is used up but nothing
		// is painted.
		case R.id.tv_a_wrong:
			if (!isClicked) {
				isClicked = true;
				if (rightOptionTag == 0) {
					optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					WordRecordManager.getInstance().markCorrect(currentWord.getWordId());
					((WrongWordActivity) getActivity()).startCountdown();
					recordRightAnswer();
				} else if (1 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionAText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (2 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionAText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (3 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionAText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Same pattern as A, with B (index 1) as the tapped position.
		case R.id.tv_b_wrong:
			if (!isClicked) {
				isClicked = true;
				if (1 == rightOptionTag) {
					optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					WordRecordManager.getInstance().markCorrect(currentWord.getWordId());
					((WrongWordActivity) getActivity()).startCountdown();
					recordRightAnswer();
				} else if (rightOptionTag == 0) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionBText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (2 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionBText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (3 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionBText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Same pattern, with C (index 2) as the tapped position.
		case R.id.tv_c_wrong:
			if (!isClicked) {
				isClicked = true;
				if (2 == rightOptionTag) {
					optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					WordRecordManager.getInstance().markCorrect(currentWord.getWordId());
					((WrongWordActivity) getActivity()).startCountdown();
					recordRightAnswer();
				} else if (rightOptionTag == 0) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionCText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (1 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionCText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (3 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionCText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Same pattern, with D (index 3) as the tapped position.
		case R.id.tv_d_wrong:
			if (!isClicked) {
				isClicked = true;
				if (3 == rightOptionTag) {
					optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					WordRecordManager.getInstance().markCorrect(currentWord.getWordId());
					((WrongWordActivity) getActivity()).startCountdown();
					recordRightAnswer();
					}
				else if (rightOptionTag == 0) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionDText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionAText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (1 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionDText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionBText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} else if (2 == rightOptionTag) {
					((WrongWordActivity) getActivity()).backPressed=true;
					optionDText
							.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
					optionDText.setTextColor(Color.parseColor("#ffffff"));
					optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
					optionCText.setTextColor(Color.parseColor("#ffffff"));
					this.knowLayout.setVisibility(View.VISIBLE);
				} 
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Appends a done-right time record and the current word to the static lists on WordLearnState,
	 * which outlive this fragment; wrong answers add nothing there.
	 */
	private void recordRightAnswer() {
		MissionTimeinfo info=new MissionTimeinfo();
		info.setIsdoneRight(true);
		WordLearnState.timeInfoList.add(info);
		WordLearnState.rightWordList.add(currentWord);
	}
	 /**统计集成使用*/
	@Override
	public void onPause() {
		// Stops the NBS fragment session before super.onPause, passing whether the fragment is
		// still visible, and mirrors the start in onStart.
		NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), isVisible());
		super.onPause();
	}
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
		super.onStart();
	}
}
