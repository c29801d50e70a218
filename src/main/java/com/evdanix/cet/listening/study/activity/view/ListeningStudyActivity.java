package com.evdanix.cet.listening.study.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.NBaseActivity;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordBottomDialog;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.data.LongHolder;
import app.listen.ListenAnswerView;
import listen.ListeningHost;
import org.greenrobot.eventbus.EventBus;
import ui.dialog2.OnDismissListener;
import ui.dialog2.PopupView;

/**
 * Listening study screen: one outer page per entry of pageTypes (0 = the study tabs of
 * ListeningStudyTopLevelFragment), which read the paper/article of ListeningArgumentsFactory's
 * bundle through getPageBundle(). A tapped word of a page opens the word lookup sheet (PopupView).
 */
public class ListeningStudyActivity extends NBaseActivity implements ListeningHost, PopupView, ListenAnswerView {

    private static final String EXTRA_PAGE_BUNDLE = "pageBundle";
    private static final String EXTRA_PITCH_ON_LIST_TAB = "pitchOnListenListTab";

    /** Outer pages, by type (see ListeningStudyViewPagerAdapter2). */
    public static int[] pageTypes = {0, 1};

    private Bundle pageBundle;
    private boolean pitchOnListenListTab;
    private ListeningStudyTopLevelFragmentViewPager pager;
    private SelectWordBottomDialog wordSheet;
    private CetListenAnswerBottomSheetBehavior<SelectWordBottomDialog> wordSheetBehavior;
    private OnDismissListener wordDismissListener;
    /** Set by resumePlayback, cleared by pausePlayback/onPlayFinished: answering waits meanwhile. */
    private boolean listening;

    public static void start(Context context, Bundle arguments) {
        startWithTab(context, arguments, false);
    }

    /** pitchOnListenListTab: open on the article list tab instead of the studying tab. */
    public static void startWithTab(Context context, Bundle arguments, boolean pitchOnListenListTab) {
        Intent intent = new Intent(context, ListeningStudyActivity.class);
        intent.putExtra(EXTRA_PAGE_BUNDLE, arguments);
        intent.putExtra(EXTRA_PITCH_ON_LIST_TAB, pitchOnListenListTab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public Bundle getPageBundle() {
        return pageBundle;
    }

    /** The pages play nothing while the screen is in the background. */
    @Override
    public boolean isPlaybackBlocked() {
        return paused2;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.cet_activity_listening_study;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pageBundle = getIntent().getBundleExtra(EXTRA_PAGE_BUNDLE);
        if (pageBundle == null) {
            pageBundle = new Bundle();
        }
        pitchOnListenListTab = getIntent().getBooleanExtra(EXTRA_PITCH_ON_LIST_TAB, false);
    }

    @Override
    public void initAfterViews() {
        pager = findViewById(R.id.vp_listening_study);
        pager.setAdapter(new ListeningStudyViewPagerAdapter2(getSupportFragmentManager(), pitchOnListenListTab));
        wordSheet = findViewById(R.id.listening_select_word_sheet);
        wordSheet.setSelectWordBottomDialogView(this);
        wordSheetBehavior = CetListenAnswerBottomSheetBehavior.from(wordSheet);
        wordSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        wordSheetBehavior.setBottomSheetCallback(new CetListenAnswerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && wordDismissListener != null) {
                    OnDismissListener listener = wordDismissListener;
                    wordDismissListener = null;
                    listener.onDismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /** The outer page shown now. */
    @Override
    public int getCurrentIndex() {
        return pager == null ? 0 : pager.getCurrentItem();
    }

    /** Looks the word up in the sheet; the listener runs when the sheet closes. */
    @Override
    public void showDialog(String word, OnDismissListener listener) {
        if (wordSheet == null) {
            return;
        }
        wordDismissListener = listener;
        wordSheet.loadWord(word);
        wordSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void hideDialog() {
        if (wordSheetBehavior != null) {
            wordSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public int getDialogState() {
        return wordSheetBehavior == null ? BottomSheetBehavior.STATE_HIDDEN : wordSheetBehavior.getState();
    }

    @Override
    public CetListenAnswerBottomSheetBehavior getBottomSheetBehavior() {
        return wordSheetBehavior;
    }

    /** The report's 逐句听: back to the study tabs, rebuilt for the stage reached. */
    @Override
    public void showAnswer() {
        pager.setCurrentItem(0);
        Fragment study = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        if (study instanceof ListeningStudyTopLevelFragment) {
            ((ListeningStudyTopLevelFragment) study).returnToStudy();
        }
    }

    @Override
    public void dismissSheet() {
        hideDialog();
    }

    /** The pages show their own loading and error states. */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
        hideDialog();
    }

    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public void resumePlayback() {
        listening = true;
    }

    @Override
    public void pausePlayback() {
        listening = false;
    }

    /** Every title of the exercise is answered: the report page shows the report of this user paper. */
    @Override
    public void seekTo(long progress) {
        LongHolder userPaper = new LongHolder();
        userPaper.timestamp = progress;
        EventBus.getDefault().postSticky(userPaper);
        pager.setCurrentItem(1);
    }

    @Override
    public void onPlayFinished() {
        listening = false;
    }

    /** The study tabs read the arguments of the article switched to. */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        pageBundle = savedInstanceState;
    }

    /** The fragment of the outer page shown now (FragmentPagerAdapter's tag), or null. */
    @Override
    public Fragment getFragment() {
        if (pager == null) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onDestroyExtra() {
    }
}
