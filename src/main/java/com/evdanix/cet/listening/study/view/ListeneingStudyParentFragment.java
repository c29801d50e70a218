/*
 * Steps a learner through an article's sentences one at a time, showing each in a child
 * ListeningStudyFragment inside the loading container. Two indices drive everything:
 * currentStudyIndex is how far study has progressed, and reviewIndex is -1 outside review. getMode
 * picks reviewIndex when it is set, so every lookup, tag and progress label follows the index on
 * screen. restoreState asks the presenter to load sentences, setSentences shows the one at the
 * current index, and the ok and previous buttons move the indices and redraw. Both indices survive
 * recreation in a saved Bundle, and a parent that is a PlaybackView receives progress and stop
 * calls.
 */
package com.evdanix.cet.listening.study.view;

import listening.data.ListeningDataRepository;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listening.presenter.SentencePresenterImpl;

import ui.listening.ListeningView;

import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.listening.ListenBaseFragment;
import com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

import app.helper.StringUtils2;

import app.listen.PlaybackView;

import listening.data.ListeningDataSource;

import app.listening.presenter.SentencePresenter;

@NBSInstrumented
public class ListeneingStudyParentFragment extends ListenBaseFragment implements ListeningView {

    /**
     * Only disposed in onDestroyView, together with the presenter.
     */
    ListeningDataSource sentenceLoader = new ListeningDataRepository();
    TextView titleView;
    TextView progressView;
    LoadingLayout loadingLayout;
    TextView okButton;
    TextView previousButton;
    ProgressBar okProgressBar;

    private long paperId = -1L;
    private String articleTitle;
    private long articleId = -1L;
    /**
     * Read from the bundle with a default of 1. It feeds the progress label and the last-sentence
     * check in review, separately from sentences.size().
     */
    private int sentenceCount;
    /**
     * Furthest sentence index reached in study. Once it reaches sentences.size(), clampIndex
     * switches to review.
     */
    private int currentStudyIndex = 0;
    /**
     * -1 means not reviewing; 0 and up is the index being reviewed. isPlaying and getMode both key
     * off this value.
     */
    private int reviewIndex = -1;
    /**
     * The same Bundle instance read in onActivityCreated. onSaveInstanceState writes the indices
     * back into it before storing it.
     */
    private Bundle studyBundle;

    SentencePresenter studyPresenter = new SentencePresenterImpl(this);
    /**
     * Null until setSentences runs. getCurrentSentence handles null, but other readers expect the
     * list to be set.
     */
    ArrayList<ListeningSencenceInfo> sentences = null;

    // Once every sentence has been studied, switch to review mode starting at the first one.
    private void clampIndex(ArrayList<ListeningSencenceInfo> sentences) {
        // Returns early while review is active, so an ongoing review position is never reset to 0.
        // Example: with 5 sentences and currentStudyIndex 5, reviewIndex becomes 0, so getMode
        // returns 0 instead of an out-of-range 5.
        if (isPlaying()) return;
        if (currentStudyIndex >= sentences.size()) {
            reviewIndex = 0;
        }
    }

    private void resetReviewIndex() {
        reviewIndex = -1;
    }

    /**
     * Puts the fragment in the container under the tag for the current index, so setSentences can
     * find it later with findFragmentByTag. State loss is allowed so the commit still runs after
     * state is saved, and the base class's hostFragment is pointed at the fragment shown.
     */
    private void showSentenceFragment(ArrayList<ListeningSencenceInfo> sentenceList, @NonNull Fragment fragment) {
        sentences = sentenceList;
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment, getFragmentTag(getMode())).disallowAddToBackStack()
                .commitAllowingStateLoss();
        hostFragment = fragment;
    }

    /**
     * In review, index sentenceCount - 1 stops through hideSentences. The entry just before the
     * study position leaves review and returns there, and any other index moves one forward. The
     * last-sentence check wins when both match. Example: currentStudyIndex 3 with reviewIndex 2
     * clears review and calls setCurrentIndex(3). Outside review, the presenter decides the next
     * sentence.
     */
    private void onOkClicked(View view) {
        if (isPlaying()) {
            if (reviewIndex == sentenceCount - 1) {
                hideSentences();
            } else if (reviewIndex == currentStudyIndex - 1) {
                resetReviewIndex();
                setCurrentIndex(currentStudyIndex);
            } else {
                moveToNext();
            }
        } else {
            resetReviewIndex();
            studyPresenter.nextSentence();
        }
    }

    private void onPreviousClicked(View view) {
        // Index 0 is the first sentence, so instead of moving, a custom toast layout says so,
        // placed 167dp above the bottom.
        if (getMode() == 0) {
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(167.0F));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(LayoutInflater.from(context).inflate(R.layout.cet_toast_listen_already_is_first, null));
            toast.show();
        } else {
            moveToPrevious();
        }
    }

    public static ListeneingStudyParentFragment newInstance(Bundle bundle) {
        ListeneingStudyParentFragment fragment = new ListeneingStudyParentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Moves only the review index forward. The progress label and ok text are refreshed before
     * setSentences shows the fragment for the new index.
     */
    private void moveToNext() {
        reviewIndex++;
        resetPlayer();
        stopPlayback();
        setSentences(sentences);
    }

    @Override
    public void hideSentences() {
        // Passes sentenceCount to the parent's setSpeed and then calls stopPlaying. Nothing
        // happens when the parent is not a PlaybackView.
        if (getParentFragment() instanceof PlaybackView) {
            ((PlaybackView) getParentFragment()).setSpeed(sentenceCount);
            ((PlaybackView) getParentFragment()).stopPlaying();
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        // clampIndex runs right after the assignment, so an index past the last sentence becomes
        // review of sentence 0 before getMode is used. The final cast has no instanceof check, so
        // here the parent must be a PlaybackView.
        currentStudyIndex = currentIndex;
        clampIndex(sentences);
        resetPlayer();
        stopPlayback();
        setSentences(sentences);
        ((PlaybackView) getParentFragment()).setSpeed(currentIndex);
    }

    @Override
    public long getElapsedTime() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof PlaybackView) {
            PlaybackView view = (PlaybackView) fragment;
            return view.getDuration();
        } else return -1;
    }

    @Override
    public void setSentences(ArrayList<ListeningSencenceInfo> sentences) {
        // clampIndex must come before getMode so that sentences.get never sees an index equal to
        // the list size. A child already registered under this index's tag is reused. A new one is
        // built from the sentence's original text, translation and voice only when none is found.
        clampIndex(sentences);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(getFragmentTag(getMode()));
        if (fragment == null) {
            ListeningSencenceInfo sencenceInfo = sentences.get(getMode());
            fragment = ListeningStudyFragment.newInstance(sencenceInfo.getOriginal(), sencenceInfo.getTranslation(),
                    sencenceInfo.getVoice());
        }
        showSentenceFragment(sentences, fragment);
    }

    @Override
    public void resetPlayer() {
        // Shows a one-based position. Example: getMode() 2 with sentenceCount 10 gives 3/10.
        progressView.setText(StringUtils2.concat(getMode() + 1, "/", sentenceCount));
    }

    @Override
    public void pausePlayback() {
        // These ListeningView callbacks map onto LoadingLayout states. pausePlayback shows content
        // and play shows loading, while showError, onDestroy2 and resume show the failure, empty
        // and no-network states.
        loadingLayout.onSuccess();
    }

    @Override
    public ListeningSencenceInfo getCurrentSentence() {
        return sentences == null ? null : sentences.get(getMode());
    }

    @Override
    public boolean isPlaying() {
        // Reports whether review mode is active. Only reviewIndex is consulted.
        return reviewIndex > -1;
    }

    @Override
    public int getProgressPercent() {
        return sentenceCount;
    }

    @Override
    public ProgressBar getProgressBar() {
        return okProgressBar;
    }

    @Override
    public void play() {
        loadingLayout.showLoading();
    }

    public String getFragmentTag(int index) {
        // One tag per sentence position: the child class name, a colon and the index, e.g. index 2
        // ends in ":2".
        return StringUtils2.concat(ListeningStudyFragment.class.getName(), ":", index);
    }

    @Override
    public void stopPlayback() {
        // Sets the ok button label. The last-sentence check comes first, so on the final sentence
        // the next-chapter text wins even during review.
        if ((getMode() + 1 == sentences.size())) {
            getContentView().setText(R.string.cet_listening_study_ok_next_chapter);
        } else if (isPlaying()) {
            getContentView().setText(R.string.cet_listening_study_next);
        } else {
            getContentView().setText(R.string.cet_listening_study_ok);
        }
    }

    public void restoreState(Bundle bundle) {
        // Missing keys fall back to sentenceCount 1, an empty title, study index 0 and no review.
        // titleView must already exist, which holds because onActivityCreated follows
        // onCreateView. Loading starts only after both indices are set.
        paperId = bundle.getLong("paperId");
        articleId = bundle.getLong("articleId");
        sentenceCount = bundle.getInt("articleListeningSencenceNumber", 1);
        articleTitle = bundle.getString("articleTitle", "");
        currentStudyIndex = bundle.getInt("currentStudyWithNumber", 0);
        reviewIndex = bundle.getInt("current_review_index", -1);
        titleView.setText(articleTitle);
        studyPresenter.loadSentences();
    }

    @Override
    public long getDuration() {
        return articleId;
    }

    @Override
    public int getMode() {
        // Index of the sentence on screen: the review index while reviewing, otherwise the study
        // position.
        return reviewIndex > -1 ? reviewIndex : currentStudyIndex;
    }

    @Override
    public void showSettings() {
        // Wires only the ok button. The previous button is wired in pause, so both callbacks are
        // needed before both buttons respond.
        getContentView().setOnClickListener(this::onOkClicked);
    }

    @Override
    public TextView getTitleView() {
        return previousButton;
    }

    @Override
    public TextView getContentView() {
        return okButton;
    }

    @Override
    public int getRepeatCount() {
        return currentStudyIndex;
    }

    public void moveToPrevious() {
        // Entering review from study starts one before the study position: currentStudyIndex 3
        // sets reviewIndex to 3 and then to 2. At review index 0 the decrement gives -1, which
        // leaves review, so callers keep getMode above 0 as onPreviousClicked does.
        if (reviewIndex == -1) {
            reviewIndex = currentStudyIndex;
        }
        reviewIndex--;
        resetPlayer();
        stopPlayback();
        setSentences(sentences);
    }

    @Override
    public void onDestroy2() {
        loadingLayout.showNoData();
    }

    @Override
    public Context getHostContext() {
        return ApplicationHelper.Companion.getMAppContext();
    }

    @Override
    public long getUserId() {
        return UserHelper.INSTANCE.getUSERID();
    }

    @Override
    public long getStartTime() {
        Fragment fragment = getParentFragment();
        // Reads the parent's position. The fallback here is 0, whereas getElapsedTime falls back
        // to -1.
        if (fragment instanceof PlaybackView) {
            PlaybackView view = (PlaybackView) fragment;
            return view.getPosition();
        } else return 0;
    }

    @Override
    public void showError() {
        loadingLayout.showLoadFailed();
    }

    @Override
    public FrameLayout getContainer() {
        // This is the R.id.container view, which also hosts the child sentence fragments.
        return loadingLayout;
    }

    @Override
    public long getSentenceTime() {
        return paperId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle;
        // A bundle saved by an earlier instance wins over the arguments, so the study and review
        // indices survive recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("saveInstanceCurrentStudyBundle")) {
            bundle = savedInstanceState.getBundle("saveInstanceCurrentStudyBundle");
        } else {
            bundle = getArguments();
        }
        studyBundle = bundle;
        restoreState(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment", container);
        View view = inflater.inflate(R.layout.cet_fragment_listening_study_parent, container, false);
        titleView = view.findViewById(R.id.article_title_tv);
        progressView = view.findViewById(R.id.study_progress_tv);
        loadingLayout = view.findViewById(R.id.container);
        okButton = view.findViewById(R.id.listen_ok_btn);
        previousButton = view.findViewById(R.id.listen_previous_btn);
        okProgressBar = view.findViewById(R.id.listen_ok_progress_bar);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        studyPresenter.destroy();
        sentenceLoader.dispose();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The indices go into studyBundle before it is stored, under the same keys restoreState
        // reads back.
        studyBundle.putInt("currentStudyWithNumber", currentStudyIndex);
        studyBundle.putInt("current_review_index", reviewIndex);
        outState.putBundle("saveInstanceCurrentStudyBundle", studyBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void pause() {
        previousButton.setOnClickListener(this::onPreviousClicked);
    }

    @Override
    public void resume() {
        loadingLayout.showNoNetwork();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the remaining lifecycle overrides wrap the super call with NBS agent session
        // calls and add no other behavior.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
