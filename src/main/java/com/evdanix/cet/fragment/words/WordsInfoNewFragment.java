/*
 * Shows the detail card for one vocabulary word and lets the user add it to or drop it from their
 * recite list. The word id travels in the fragment arguments and is copied into wordId by
 * initWordId after the views are bound. onResume then calls refreshWordInfo, which reads the word
 * and its linked rows from the word database and fills each section. Sections with no data are
 * hidden. The per-user state (isCollected and the status icons) is set from WordRecordManager. The
 * click handlers later flip isCollected and the add icon to keep them matching the stored record.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.Bianxi;
import com.evdanix.cet.entity.BianxiDetail;
import com.evdanix.cet.entity.Example;
import com.evdanix.cet.entity.Lianxiang;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.evdanix.cet.entity.WordsBianxiRel;
import com.evdanix.cet.entity.WordsExampleRel;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.utils.PronounceUtils;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.ColorTextView;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet4.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_word_newinfo)
public class WordsInfoNewFragment extends BaseFragment {

	@ViewById(R.id.word_name)
	TextView wordNameView;
	
	@ViewById(R.id.word_yb)
	TextView wordPhoneticView;
	
	@ViewById(R.id.word_explain)
	TextView explainView;
	
	@ViewById(R.id.re_words_cingxing)
	RelativeLayout partOfSpeechLayout;
	
	@ViewById(R.id.re_words_bianxi)
	RelativeLayout confusableLayout;
	
	@ViewById(R.id.re_words_lianxiang)
	RelativeLayout associationLayout;

	@ViewById(R.id.re_words_example)
	RelativeLayout exampleLayout;
	
	@ViewById(R.id.re_words_cizu)
	RelativeLayout phraseLayout;
	
	@ViewById(R.id.re_words_yy)
	RelativeLayout soundLayout;
	
	@ViewById(R.id.text_words_cingxingdetails)
	ColorTextView partOfSpeechDetails;
	
	@ViewById(R.id.text_words_lianxiangdetails)
	ColorTextView associationDetails;
	
	@ViewById(R.id.text_words_bianxidetails)
	ColorTextView confusableDetails;
	
	@ViewById(R.id.text_words_exampledetails)
	ColorTextView exampleDetails;
	
	@ViewById(R.id.text_words_yydetails)
	ColorTextView soundDetails;
	
	@ViewById(R.id.text_words_cizudetails)
	ColorTextView phraseDetails;

	@ViewById(R.id.scrollView_words_info)
	ScrollView scrollView;

	@ViewById(R.id.img_words_shengci3)
	ImageView reciteIcon;

	@ViewById(R.id.img_words_cuoci3)
	ImageView wrongIcon;

	@ViewById(R.id.img_words_shoci3)
	ImageView reviewIcon;

	@ViewById(R.id.img_words_gaopin)
	ImageView highFrequencyIcon;

	@ViewById(R.id.img_word_addnewword)
	ImageView addWordIcon;
	
	@ViewById(R.id.voice)
	RelativeLayout voiceLayout;


	public WordsInfoNewFragment() {

	}


	/**
	 * Id of the word to show; read from the "id" argument in initWordId, or set directly by
	 * createWithId on a reused instance.
	 */
	int wordId;
	/**
	 * True while the word is in the user's recite list; set by refreshWordInfo from the stored
	 * state and flipped by the click handlers. It decides whether a click adds or removes the
	 * word.
	 */
	boolean isCollected;
	Words word;
	/**
	 * Single instance handed out by createWithId, so repeated calls show different words in the
	 * same fragment.
	 */
	protected WordsInfoNewFragment_ cachedFragment;

	// Returns a cached instance; the id is applied to it on every call
	public WordsInfoNewFragment_ createWithId(int wordId) {
		// On the first call the bundle becomes the instance's arguments. Later calls overwrite its
		// "id" and also set wordId, because initWordId does not run again until the views are
		// rebuilt.
		Bundle args = new Bundle();
		args.putInt("id", wordId);
		if (cachedFragment == null) {
			cachedFragment = new WordsInfoNewFragment_();
			cachedFragment.setArguments(args);
		} else {
			cachedFragment.getArguments().putInt("id", wordId);
			cachedFragment.wordId = wordId;
		}
		return cachedFragment;
	}

	@AfterViews
	void initWordId() {
		Bundle args = getArguments();
		wordId = args.getInt("id");
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshWordInfo();
	}

	/**
	 * Builds every section from the database on each resume. A DbException stops the remaining
	 * sections, but whatever was already set stays on screen.
	 */
	void refreshWordInfo() {

		// Scrolls back to the top so a reused instance showing a new word doesn't keep the
		// previous scroll offset.
		scrollView.scrollTo(0, 0);
		
		try {
			
			word = DbManager.getWordDb().findById(Words.class, wordId);
			// An unknown id leaves all views as they were.
			if (word == null) {
				return;
			}
			
			wordNameView.setText(word.getWord());
			explainView.setText("中: " + word.getExplain());
			wordPhoneticView.setText("音: " + word.getPron());			// 音标
			
			// Start 词性
			String cingXingDetail = "";
			boolean isVisable = false;
			// Each non-empty inflected form adds its label, value and a newline. The section is
			// hidden only when none of the seven forms is present.
			if (!StringUtils2.isEmpty(word.getBijiaoji())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_bijiaoji) + word.getBijiaoji() + "\n";
				isVisable = true;
			}
			if (!StringUtils2.isEmpty(word.getZuigaoji())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_zuigaoji) + word.getZuigaoji() + "\n";
				isVisable = true;
			}
			if (!StringUtils2.isEmpty(word.getFushu())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_fushu) + word.getFushu() + "\n";
				isVisable = true;
			}
			if (!StringUtils2.isEmpty(word.getGuoqushi())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_guoqushi) + word.getGuoqushi() + "\n";
				isVisable = true;
			}
			if (!StringUtils2.isEmpty(word.getGuoqufenci())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_guoqufenci) + word.getGuoqufenci() + "\n";
				isVisable = true;
			}
			if (!StringUtils2.isEmpty(word.getXianzaifenci())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_xianzaifenci) + word.getXianzaifenci() + "\n";
				isVisable = true;
			}
			if (!StringUtils2.isEmpty(word.getSandan())) {
				cingXingDetail = cingXingDetail + context.getString(R.string.info_sandan) + word.getSandan() + "\n";
				isVisable = true;
			}
			
			partOfSpeechDetails.setHighlightText(cingXingDetail, word.getWord(), context.getResources().getColor(R.color.color11));
			
			if (!isVisable) {
				partOfSpeechLayout.setVisibility(View.GONE);
			}
			// End 词性

			// Start辨析
			String biXiDetails = "";
			// The confusable-words note is stored per word. Its detail rows are reached through
			// WordsBianxiRel by bianxi id, then looked up one by one by detail id.
			Bianxi bianxi = (Bianxi)DbManager.getWordDb().findFirst(Selector.from(Bianxi.class).where("wordid", "=", wordId));
			if (bianxi != null) {
				List<WordsBianxiRel> rels = DbManager.getWordDb().findAll(
						Selector.from(WordsBianxiRel.class).where("bianxiid", "=", bianxi.getId()));
				if (rels != null) {
					
					String bianxiWord = ""; 
					for (int i = 0; i < rels.size(); i++) {
						BianxiDetail detail=(BianxiDetail)DbManager.getWordDb().findFirst(
								Selector.from(BianxiDetail.class).where("id", "=", rels.get(i).getDetailid()));
						if (detail != null) {
							// For details A and B the loop yields the header "A,B\n" and the body
							// "A:ctxA\nB:ctxB". The last index ends the header with a newline and
							// leaves the body without one.
							if (i == (rels.size()-1) ) {
								bianxiWord = bianxiWord + detail.getWord()+"\n";
								biXiDetails = biXiDetails + detail.getWord() + ":" + detail.getContext();
							} else {
								bianxiWord = bianxiWord + detail.getWord()+",";
								biXiDetails = biXiDetails + detail.getWord() + ":" + detail.getContext() + "\n";
							}
						}
					}
					// The final text is the header, then the note's own text and a newline, then
					// the per-word lines. When rels is null, biXiDetails stays empty and the
					// section is hidden below.
					String remark = bianxiWord+bianxi.getContext()+"\n";
					biXiDetails = remark+biXiDetails;
				}
			}
			
			confusableDetails.setHighlightText(biXiDetails, word.getWord(), context.getResources().getColor(R.color.color11));
			
			if (biXiDetails.length()==0) {
				confusableLayout.setVisibility(View.GONE);
			}
			// End辨析

			// Start联想
			List<Lianxiang> lianxiangs = DbManager.getWordDb().findAll(
					Selector.from(Lianxiang.class).where("wordid", "=", word.getId()));
			
			String lianXiangDetail = "";
			// Each associated word is looked up by its relid and written as "word:explain", one
			// per line. Rows whose word is missing or empty are skipped.
			for (int i = 0; i < lianxiangs.size(); i++) {
				Words tempWord = (Words) DbManager.getWordDb().findFirst(
						Selector.from(Words.class).where("id", "=", lianxiangs.get(i).getRelid()));
				if (tempWord != null && !StringUtils2.isEmpty(tempWord.getWord())) {
					if (i == (lianxiangs.size() - 1)) {
						lianXiangDetail = lianXiangDetail + tempWord.getWord() + ":" + tempWord.getExplain();
					} else {
						lianXiangDetail = lianXiangDetail + tempWord.getWord() + ":" + tempWord.getExplain() + "\n";
					}
				}
			}
			associationDetails.setHighlightText(lianXiangDetail, word.getWord(), context.getResources().getColor(R.color.color11));
			
			if (lianXiangDetail.length()==0) {
				associationLayout.setVisibility(View.GONE);
			}
			// End联想

			// Start词组
			String cizu = word.getCizu();
			if (StringUtils2.isEmpty(cizu)) {
				phraseLayout.setVisibility(View.GONE);
			} else {
				phraseLayout.setVisibility(View.VISIBLE);
				// Plain substring replacement, so both opening and closing h4 and h5 tags are
				// rewritten before the HTML is rendered.
				cizu = cizu.replace("h4", "h6").replace("h5", "h10");
				phraseDetails.setText(Html.fromHtml(cizu));
			}
			// End词组

			// Start例句
			List<WordsExampleRel> exampleWordRels = DbManager.getWordDb().findAll(
					Selector.from(WordsExampleRel.class).where("wordid", "=", word.getId()));
			String exampleWords = "";
			if (exampleWordRels != null) {
				for (int i = 0; i < exampleWordRels.size(); i++) {
					// The relation's exampleid is matched against the example's interrelate_id
					// column, not its id. Each found example adds its English line, a newline,
					// then its translation.
					Example example = (Example) DbManager.getWordDb().findFirst(
							Selector.from(Example.class).where("interrelate_id",
							"=",exampleWordRels.get(i).getExampleid()));
					if (example != null) {
						if(i==exampleWordRels.size()-1){
							exampleWords = exampleWords+example.getEnglish()+"\n"+example.getContext();
						}else {
							exampleWords = exampleWords+example.getEnglish()+"\n"+example.getContext()+"\n";
						}
					}
				}
			}
			exampleDetails.setHighlightText(exampleWords, word.getWord(), context.getResources().getColor(R.color.color11));
			
			if (exampleWords.length()==0) {
				exampleLayout.setVisibility(View.GONE);
			}
			// End例句

			// Start英文释义
			if (!StringUtils2.isEmpty(word.getEnglish())) {
				// Rendered as HTML. When the English definition is empty the text view keeps
				// whatever it held before.
				soundDetails.setText(Html.fromHtml(word.getEnglish()));
			}
			// End英文释义

			WordStateTable wst = WordRecordManager.getInstance().getWordState(word.getId(), LoginHelper.getInstance().getUserId());
			// The state is per user id. A word with no stored state shows no status icons and
			// keeps isCollected unchanged.
			if (wst != null) {
				if (wst.getIsnew()==1) {
					reciteIcon.setVisibility(View.VISIBLE);
					addWordIcon.setImageResource(R.drawable.words_cihuibiaocika_yizhangwo);
					isCollected = true;
				}
				
				if (wst.getIswrong() == 1) {
					wrongIcon.setVisibility(View.VISIBLE);
				}
				
				// Review states first and zero share one icon, second and third each have their
				// own, and any other value shows none.
				if  (wst.getReview_state() == TestPaperEnum.ReviewType.first.getType()
						|| wst.getReview_state() == TestPaperEnum.ReviewType.zero.getType()) {
					reviewIcon.setVisibility(View.VISIBLE);
					reviewIcon.setImageResource(R.drawable.souci3x);
				} else if (wst.getReview_state() == TestPaperEnum.ReviewType.second.getType()) {
					reviewIcon.setVisibility(View.VISIBLE);
					reviewIcon.setImageResource(R.drawable.erci_3x);
				} else if (wst.getReview_state() == TestPaperEnum.ReviewType.third.getType()) {
					reviewIcon.setVisibility(View.VISIBLE);
					reviewIcon.setImageResource(R.drawable.quanju_3x);
				}
			}

			
			if (WordRecordManager.getInstance().isHighFrequency(word.getId())) {
				highFrequencyIcon.setVisibility(View.VISIBLE);
				highFrequencyIcon.setImageResource(R.drawable.gaoping_3x);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void init() {

	}

	@SuppressWarnings("static-access")
	@Click(R.id.img_word_addnewword)
	public void onAddWordClick() {
		// The analytics event key is "shengcizw_" followed by the current sku value.
		if (isCollected) {
			MobclickAgent.onEvent(context, StringUtils2.join("shengcizw_", String.valueOf(SkuManager.getInstance().getSku(false))));
			// 第一次点击已掌握某单词的时候弹dialog提醒
			if (SpUtils.getBoolean(context, "isFirstClickYiZhangWo", true)) {
				new ConfirmDialog(activity, getString(R.string.cet_is_remove_shengci), getString(R.string.cet_text_yes), getString(R.string.cet_text_no),
						new ConfirmDialog.OnButtonClickListener() {

							@Override
							public void submit() {
								SpUtils.putBoolean(context, "isFirstClickYiZhangWo", false);
								removeFromReciteList();
							}
						}).show();
			} else {
				removeFromReciteList();
			}
		} else {
			// The icon and isCollected change even when logged out, but the record is only written
			// for a logged-in user.
			addWordIcon.setImageResource(R.drawable.words_cihuibiaocika_yizhangwo);
			if (LoginHelper.getInstance().isLogin()) {
				WordRecordManager.getInstance().addWord(activity, wordId);
			}

			reciteIcon.setVisibility(View.VISIBLE);
			isCollected = true;
		}
	}

	/**
	 * Reverses the add path: restores the word-book icon, deletes the stored record, hides the
	 * recite icon and clears isCollected.
	 */
	private void removeFromReciteList() {
		addWordIcon.setImageResource(R.drawable.words_cihuibiaocika_shengciben);
		WordRecordManager.getInstance().removeWord(wordId);
		reciteIcon.setVisibility(View.GONE);
		isCollected = false;
	}

	@Click(R.id.voice)
	public void onWordNameClick() {
		// Speaks the text currently in the name view, which refreshWordInfo fills; before that it
		// holds whatever the layout provides.
		PronounceUtils.playPronounce(getActivity(), wordNameView.getText().toString());
	}
	
}
