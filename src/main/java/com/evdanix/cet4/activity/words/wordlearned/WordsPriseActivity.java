/*
 * Runs a timed word quiz over one group of a mission. Each word of the group becomes a
 * PriseWordsFragment_ page in a view pager, while the header shows that word's name, pronunciation
 * and explanation and a countdown runs beside it. The words come either straight from the "info"
 * and "missioninfo" intent extras or, when those are absent, from the mission loaded through the
 * presenter and handled in onMissionLoaded. A 1-based position ties the pager page, the header and
 * the audio button to the same word, and advanceToNext moves it forward and restarts the
 * countdown. When the screen pauses during a study session, onPause stores the reached word and
 * the time and answer counts through StudyRecorder.
 */
package com.evdanix.cet4.activity.words.wordlearned;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.words.wordlearned.view.WordsPriseView;
import com.evdanix.cet4.adapter.FragmentListAdapter;
import com.evdanix.cet4.data.usermanager.StudyRecorder;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.entity.WordMissionLearn;
import com.evdanix.cet4.fragment.words.PriseWordsFragment_;
import com.evdanix.cet4.util.AudioPlayer;
import com.evdanix.cet4.util.BackgroundImages;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.NoScrollViewPager;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The activity is its own listener for both scale animations and the WordsPriseView handed to the
 * presenter.
 */
@NBSInstrumented
@EActivity(R.layout.activity_prise)
public class WordsPriseActivity extends FragmentActivity implements Animation.AnimationListener, WordsPriseView {
	@ViewById(R.id.tv_time_prise)
	TextView timeText;
	@ViewById(R.id.pb_time_prise)
	ProgressBar timeProgress;
	@ViewById(R.id.pb_time_red_prise)
	ProgressBar timeRedProgress;
	@ViewById(R.id.learnword_vp_prise)
	NoScrollViewPager viewPager;
	Thread timerThread;
	/**
	 * Seconds left on the current word's countdown; advanceToNext resets it to 20.
	 */
	int secondsLeft = 20;

	private ScaleAnimation showAnimation;
	ScaleAnimation hideAnimation;
	/**
	 * Built with this activity; onDestroy clears every pending callback and message on it.
	 */
	Handler handler = new WordsPriseHandler(this);
	@ViewById(R.id.iv_backgroud_prise)
	SimpleDraweeView backgroundView;
	private Bitmap bitmap;
	@ViewById(R.id.img_action_back)
	RelativeLayout backLayout;
	@ViewById(R.id.textview_action_title)
	TextView titleText;

	private com.facebook.imagepipeline.i.a_2 imageRequest;
	private com.facebook.drawee.g.a_2 controller;

	@ViewById(R.id.words_analysis_bar_prise)
	RelativeLayout analysisBar;
	@ViewById(R.id.rl_analysis_prise_top)
	RelativeLayout analysisTop;
	@ViewById(R.id.textview_wordanalysis_prise)
	TextView wordText;
	@ViewById(R.id.textview_fayinanalysis_prise)
	TextView pronText;
	@ViewById(R.id.videoplay_analysis_prise)
	ImageView videoButton;
	@ViewById(R.id.textview_explain_analysis_prise)
	TextView explainText;
	@ViewById(R.id.rl_shouhui_prise_prise)
	RelativeLayout recallLayout;
	/**
	 * Words of the group picked from the intent's mission; stays null when the screen loads its
	 * mission through the presenter.
	 */
	ArrayList<WordMissionLearn.WordLearn> groupWords;
	/**
	 * Words of the group picked in onMissionLoaded; showCurrentWord and the audio click fall back
	 * to this list only when groupWords is null.
	 */
	ArrayList<WordMissionLearn.WordLearn> pendingWords;
	private ArrayList<Fragment> fragments;
	private com.evdanix.cet4.activity.words.wordlearned.presenter.WordLearnedPresenter presenter;
	private WordMissionLearn mission;
	private WordMissionLearn.WordLearn currentWord;
	@Extra
	boolean highWords;
	// 用于控制动画播放速度
	private long animationDuration = 500;
	/**
	 * Chapter, mission, group and word numbers read from the intent on the presenter path only; -1
	 * means not supplied.
	 */
	private int chapterNo = -1;
	private int missionNo = -1;
	private int groupNo = -1;
	private int wordIndex = -1;
	public long startTime = 0;
	public boolean isBackPressed = false;
	public boolean isAnswered = false;
	/**
	 * Only read here, in onPause, where it decides whether the saved word number is the current
	 * one or the next one.
	 */
	public boolean isAdvancing = false;
	public ArrayList<WordMissionLearn.WordLearn> getWords() {
		return words;
	}

	/**
	 * Time in milliseconds when the current word was shown, reset by initViews and advanceToNext.
	 */
	public long getStartTime() {
		return startTime;
	}


	/**
	 * The list the pager was built from; advanceToNext and onPause compare position against its
	 * size.
	 */
	public ArrayList<WordMissionLearn.WordLearn> words = new ArrayList<>();
	private boolean isLastGroup = false;
	/**
	 * 1-based word number, so word n is read at list index n - 1, for example position 1 reads
	 * index 0.
	 */
	public int position = 1;
	boolean isFinished = false;
	private int chapterLast;
	private int missionLast;

	@Click({ R.id.img_action_back, R.id.iv_backgroud_prise, R.id.rl_analysis_prise_top })
	void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.img_action_back:
			isBackPressed = true;
			showQuitDialog();
			break;
		case R.id.rl_analysis_prise_top:

			// Plays the header word from whichever list is loaded, preferring groupWords, so it
			// matches what showCurrentWord displays.
			if (groupWords != null)
				AudioPlayer.playWord(this, groupWords.get(position - 1).getWordName());
			else {
				if(pendingWords!=null)
					AudioPlayer.playWord(this, pendingWords.get(position - 1).getWordName());
			}
			break;
		case R.id.iv_backgroud_prise:
			// Cycles the background through indexes 0 to 8: from 8 the increment gives 9, which
			// wraps back to 0.
			BackgroundImages.currentIndex++;
			if (BackgroundImages.currentIndex == 9) {
				BackgroundImages.currentIndex = 0;
			}
			// Builds an image request from the newly selected background image and a controller
			// for it, the same way initViews sets the first background.
			imageRequest = com.facebook.imagepipeline.i.b_2.a(ImageLoader.getUri(BackgroundImages.images[BackgroundImages.currentIndex]))
					.b(true).a(new com.facebook.imagepipeline.common.d_2(200, 400))
					.a(true).m();
			controller =  com.facebook.drawee.a.a.c_2.a().a(true)
					.b(imageRequest)
					.k();
			backgroundView.setController(controller);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key is consumed and returns true, so the activity is not closed here; leaving
		// goes through the quit dialog instead.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			isBackPressed = true;
			showQuitDialog();
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
	/**
	 * Asks the learner to confirm leaving; the choice is handled by QuitDialogListener.
	 */
	private void showQuitDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.warning_words),
				getString(R.string.jixu_study), getString(R.string.no_jixu_study), new QuitDialogListener(this));
		dialog.show();
	}

	@AfterViews
	public void initViews() {
		titleText.setText(getString(R.string.wordprise_title));
		imageRequest = com.facebook.imagepipeline.i.b_2.a(ImageLoader.getUri(BackgroundImages.images[BackgroundImages.currentIndex]))
				.b(true).a(new com.facebook.imagepipeline.common.d_2(200, 400)).a(true)
				.m();
		controller =  com.facebook.drawee.a.a.c_2.a().a(true)
        .b(imageRequest)
        .k();
		backgroundView.setController(controller);
		initAnimations();
		// Both extras must be present for the direct path; if either is missing the mission is
		// loaded by chapter and mission number instead.
		currentWord = (WordMissionLearn.WordLearn) getIntent().getSerializableExtra("info");
		mission = (WordMissionLearn) getIntent().getSerializableExtra("missioninfo");
		chapterLast = getIntent().getIntExtra("chapterLast", -1);
		missionLast = getIntent().getIntExtra("missionLast", -1);
		if (currentWord != null
				&& mission != null) {
			// Group ids are 1-based, so group 3 reads the mission's group list at index 2.
			groupWords = (ArrayList<WordMissionLearn.WordLearn>) mission.getGroupList().get(currentWord.getGroupId() - 1).getWordList();
			Log.e("wordsprise",
					"test_forceclear" + groupWords.toString());
			// Marks the last group when its id equals the group count, for example group 5 of 5;
			// setupPager passes this on to each page as "islast".
			if (currentWord.getGroupId() == mission.getGroupList().size())
				isLastGroup = true;
		} else {
			Log.e("wordsprise",
					"test_force");
			chapterNo = getIntent().getIntExtra("chapter", -1);
			missionNo = getIntent().getIntExtra("mission", -1);
			groupNo = getIntent().getIntExtra("group", -1);
			wordIndex = getIntent().getIntExtra("wordindex", -1);
			// On this path groupWords stays null, so the pager is built later, in onMissionLoaded.
			presenter = new com.evdanix.cet4.activity.words.wordlearned.presenter.WordLearnedPresenter(this, this, 1);
			presenter.loadMission(highWords, chapterNo, missionNo,
					UserInfoManager.getInstance().getUserId());
		}
		// On the direct path the quiz always starts at the group's first word, whatever word
		// number the intent carried.
		if (groupWords != null && groupWords.size() > 0) {
			setupPager(groupWords);
			wordIndex = 1;
		}
		startTime = System.currentTimeMillis();
		// On the presenter path position takes the intent's "wordindex", so a resumed group starts
		// at that 1-based word.
		position = wordIndex;
		showCurrentWord();
		bindRecallClick();
	}

	final void showCurrentWord() {
		// Fields whose text is empty keep their previous value rather than being blanked.
		if (groupWords != null && groupWords.size() > 0) {
			WordMissionLearn.WordLearn word = groupWords.get(position - 1);
			if (!StringUtils.isEmpty(word.getWordName()))
				wordText.setText(word.getWordName());
			if (!StringUtils.isEmpty(word.getPron()))
				pronText.setText(word.getPron());
			if (!StringUtils.isEmpty(word.getExplain()))
				explainText.setText(word.getExplain());
		} else if(pendingWords!=null&&pendingWords.size()>0) {
			WordMissionLearn.WordLearn word = pendingWords.get(position - 1);
			if (!StringUtils.isEmpty(word.getWordName()))
				wordText.setText(word.getWordName());
			if (!StringUtils.isEmpty(word.getPron()))
				pronText.setText(word.getPron());
			if (!StringUtils.isEmpty(word.getExplain()))
				explainText.setText(word.getExplain());
		}
	}

	private void bindRecallClick() {
		recallLayout.setOnClickListener(new RecallClickListener(this));
	}

	private void initAnimations() {
		// Both animations keep the width and scale the height between one and two times, with the
		// pivot at the view's right edge and one view height above its top; showAnimation shrinks
		// from double height to normal, hideAnimation grows back.
		showAnimation = new ScaleAnimation(1, 1, 2, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, -1);
		showAnimation.setDuration(animationDuration);
		showAnimation.setInterpolator(new LinearInterpolator());
		showAnimation.setAnimationListener(this);

		hideAnimation = new ScaleAnimation(1, 1, 1, 2, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, -1);
		hideAnimation.setDuration(animationDuration);
		hideAnimation.setInterpolator(new LinearInterpolator());
		hideAnimation.setAnimationListener(this);
	}

	/**
	 * Builds one page per word and starts the countdown, so the timer only runs once a pager
	 * exists.
	 */
	private void setupPager(ArrayList<WordMissionLearn.WordLearn> data) {
		words = data;
		fragments = new ArrayList<>();
		fragments.clear();
		for (int i = 0; i < data.size(); i++) {
			PriseWordsFragment_ f = new PriseWordsFragment_();
			Bundle extra = new Bundle();
			// Each page gets its own word, its 0-based index and the shared mission settings
			// through its arguments bundle.
			extra.putSerializable("info", data.get(i));
			extra.putSerializable("missioninfo", mission);
			extra.putInt("index", i);
			extra.putBoolean("islast", isLastGroup);
			extra.putBoolean("highWords", highWords);
			extra.putInt("groupsize", mission.getGroupList().size());
			extra.putInt("chapterLast", chapterLast);
			extra.putInt("missionLast", missionLast);
			f.setArguments(extra);
			fragments.add(f);
		}
		FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		Log.e("wordsprise",
				"test_force" + fragments.size());
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.setFragments(fragments);
		// Page changes are not observed here; the word shown in the header moves only through
		// advanceToNext.
		viewPager.setOnPageChangeListener(null);
		viewPager.setCurrentItem(wordIndex - 1);
		viewPager.setNoScroll(true);
		Log.e("wordsprise",
				"test_force" + viewPager.getId());
		startTimer();
	}
	final void  startTimer() {
		timerThread = new CountdownThread(this);
		timerThread.start();
	}

	/**
	 * Prepares the next word: clears the answer flags, restarts the 20-second countdown and moves
	 * pager and header one word forward.
	 */
	public void advanceToNext() {
		isBackPressed = false;
		isAnswered = false;
		startTime = System.currentTimeMillis();
		secondsLeft = 20;
		// The progress bar uses ten units per second, so a full 20 seconds shows as 200.
		timeProgress.setProgress(secondsLeft * 10);
		timeText.setText(secondsLeft + "s");
		position++;
		viewPager.setCurrentItem(position - 1);
		// Past the last word, for example position 11 in a group of 10, the header is left as it
		// was, while the timer still restarts below.
		if (position <= words.size()) {
			showCurrentWord();
		}
		startTimer();
	}

	/**
	 * Sets the bar visible as the animation starts, so it appears growing in from double height.
	 */
	public void showAnalysis() {
		analysisBar.startAnimation(showAnimation);
		analysisBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The activity listens to both animations but takes no action at start, end or repeat.
	 */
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
	 * The save runs on its own thread, started with this activity.
	 */
	public void saveProgress() {
		new SaveProgressThread(this).start();
	}

	@Override
	public void onMissionLoaded(WordMissionLearn mission) {
		// A null mission is ignored without any message.
		if (mission != null) {
			this.mission = mission;
			Log.e("wordsprise",
					"test_force" + this.mission.toString());
			if (mission.getGroupList() != null && mission.getGroupList().size() > 0) {
				// groupNo is the 1-based group from the intent, so group 2 reads index 1.
				pendingWords = (ArrayList<WordMissionLearn.WordLearn>) mission.getGroupList().get(groupNo - 1).getWordList();
				Log.e("wordsprise",
						"test_force" + pendingWords.toString());
				if (groupNo == this.mission.getGroupList().size())
					isLastGroup = true;
				// Fills the header from pendingWords before the pager exists; groupWords is null
				// on this path, so showCurrentWord falls through to pendingWords.
				showCurrentWord();
				setupPager((ArrayList<WordMissionLearn.WordLearn>) mission.getGroupList().get(groupNo - 1).getWordList());
			} else {
				Toast.makeText(this, "数据加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		// Progress is saved only while a study session is running; otherwise pausing stores
		// nothing.
		if (StudySession.isStudying) {
			// A continued session adds the totals saved before it to the current time and answer
			// counts; a new session stores the current counts alone.
			if (StudySession.isContinued) {
				// Without the "info" word the ids come from the intent numbers rather than from
				// currentWord.
				if (currentWord == null) {
					if (isAdvancing) {
						// When advancing on the last word, for example position 10 of 10, the
						// current word is saved and hasNextWord becomes false; otherwise, say
						// position 4, word 5 is saved.
						if (position + 1 > words.size()) {
							StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
									chapterNo, missionNo, groupNo,
									position, StudySession.savedStudyTime + StudySession.getStudyTime(),
									StudySession.savedRightCount + StudySession.getRightCount(),
									StudySession.savedWrongCount + StudySession.getWrongCount(),
									1,
									false, 0, 0);
							StudySession.hasNextWord = false;
						} else {
							StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
									chapterNo, missionNo, groupNo,
									position + 1, StudySession.savedStudyTime + StudySession.getStudyTime(),
									StudySession.savedRightCount + StudySession.getRightCount(),
									StudySession.savedWrongCount + StudySession.getWrongCount(),
									1,
									false, 0, 0);
							StudySession.hasNextWord = true;
						}

					} else {
						StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
								chapterNo, missionNo, groupNo,
								position, StudySession.savedStudyTime + StudySession.getStudyTime(),
								StudySession.savedRightCount + StudySession.getRightCount(),
								StudySession.savedWrongCount + StudySession.getWrongCount(),
								1,
								false, 0, 0);
						StudySession.hasNextWord = true;
					}
				} else {
					if (isAdvancing) {
						if (position + 1 > words.size()) {
							StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
									currentWord.getChapterId(), currentWord.getMissionId(),
									currentWord.getGroupId(), position, StudySession.savedStudyTime + StudySession.getStudyTime(),
									StudySession.savedRightCount + StudySession.getRightCount(),
									StudySession.savedWrongCount + StudySession.getWrongCount(),
									1,
									false, 0, 0);
							StudySession.hasNextWord = false;
						} else {
							StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
									currentWord.getChapterId(), currentWord.getMissionId(),
									currentWord.getGroupId(), position + 1, StudySession.savedStudyTime + StudySession.getStudyTime(),
									StudySession.savedRightCount + StudySession.getRightCount(),
									StudySession.savedWrongCount + StudySession.getWrongCount(),
									1,
									false, 0, 0);
							StudySession.hasNextWord = true;
						}
					} else {
						StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
								currentWord.getChapterId(), currentWord.getMissionId(),
								currentWord.getGroupId(), position, StudySession.savedStudyTime + StudySession.getStudyTime(),
								StudySession.savedRightCount + StudySession.getRightCount(),
								StudySession.savedWrongCount + StudySession.getWrongCount(),
								1,
								false, 0, 0);
						StudySession.hasNextWord = true;
					}
				}
			} else {
				// The ids come from currentWord, or from the intent numbers when the screen was
				// started without the "info" extra.
				int saveChapter = currentWord == null ? chapterNo : currentWord.getChapterId();
				// The same branches as the continued case, but without the earlier saved totals.
				int saveMission = currentWord == null ? missionNo : currentWord.getMissionId();
				int saveGroup = currentWord == null ? groupNo : currentWord.getGroupId();
				if (isAdvancing) {
					if (position + 1 > words.size()) {
						StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
								saveChapter, saveMission,
								saveGroup, position, StudySession.getStudyTime(),
								StudySession.getRightCount(), StudySession.getWrongCount(),
								1, false, 0, 0);
						StudySession.hasNextWord = false;
					} else {
						StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
								saveChapter, saveMission,
								saveGroup, position + 1, StudySession.getStudyTime(),
								StudySession.getRightCount(), StudySession.getWrongCount(),
								1, false, 0, 0);
						StudySession.hasNextWord = true;
					}
				} else {
					StudyRecorder.getInstance().saveWordProgress((highWords ? 1 : 0),
							saveChapter, saveMission,
							saveGroup, position, StudySession.getStudyTime(),
							StudySession.getRightCount(), StudySession.getWrongCount(),
							1, false, 0, 0);
					StudySession.hasNextWord = true;
				}
			}
		}
		// The save runs before the platform's own pause handling.
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			bitmap.recycle();
		}
		// Removes every queued callback and message so none reaches the activity after it is
		// destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Interrupts the countdown thread started most recently and drops the reference to it.
		if (timerThread != null) {
			timerThread.interrupt();
			timerThread = null;
		}
		super.onDestroy();
	}

	/**
	 * Only the default state is saved; position, countdown and the word lists are not stored in
	 * the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
