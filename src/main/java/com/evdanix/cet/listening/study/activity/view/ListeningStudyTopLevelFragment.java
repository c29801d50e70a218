/*
 * Hosts a two-tab study screen: a study tab whose content depends on the current stage, and an
 * article list tab. It also drives moving between the articles of a paper. Per-article state such
 * as ids, exercise counts and stage lives in the host activity's page bundle, which
 * getStudyArguments reads and setupViewPager hands to the adapter. A load through articleLoader
 * first shows the loading layout; success arrives in showProgress, which stores the counts and
 * builds the pager, while failure makes the layout clickable for a retry. Switching articles posts
 * a record, and onRecordSaved then rebuilds the study tab for the new article.
 */
package com.evdanix.cet.listening.study.activity.view;

import listening.data.ListeningDataSource;
import listening.data.ListeningDataRepository;
import listening.data.ListeningArgumentsFactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.index.ListenPaperListActivity;
import com.evdanix.cet.listening.other.OnPageChangeListener;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import app.helper.ListenProgressManager;
import app.helper.StringUtils2;

import app.util.FragmentUtils;

import app.audio.ListeningStageCalculator;

import listen.data.ListenRepository;
import listen.data.ListenRepositoryImpl;

import app.http.StatusListener;
import app.http.SuccessListener;

import listen2.ListenAllOriginalDao;

import dialog.ListenDialog;

import app.listening4.ListeningCallback;
import app.listening4.ListeningPresenter;

import app.listen.ListenAnswerView;
import app.listen.PlaybackView;
import app.listen.StudyTabItem;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import article.ArticleIndexFinder;

import io.reactivex.disposables.Disposable;

@NBSInstrumented
public class ListeningStudyTopLevelFragment extends BaseFragment implements
  PlaybackView {

  /**
   * The order fixes the tab positions: index 0 is the study tab and index 1 the list tab. initTabs
   * and the adapter's getCount and getItem all index this array.
   */
  public static final int[] tabTitleIds = {
    R.string.cet_listen_studying,
    R.string.cet_listen_list
  };

  /**
   * Read from the arguments on first creation only, and cleared the first time setupViewPager uses
   * it, so the list tab is preselected at most once.
   */
  boolean pitchOnListenListTab;
  /**
   * Seconds of study so far; onSaveInstanceState saves it and onActivityCreated restores it.
   */
  private long studyTotalUseTime;
  /**
   * Wall-clock milliseconds of the latest resume or getPosition call, where the next elapsed-time
   * measurement starts.
   */
  long lastResumeTime;
  CommonTabLayout tabLayout;
  ArrayList<CustomTabEntity> tabs;
  ListeningStudyTopLevelFragmentViewPager viewPager;
  LoadingLayout loadingLayout;

  private ListenAllOriginalDao studyTimeRecorder = new ListenAllOriginalDao();
  ListeningDataSource studyRecordApi = new ListeningDataRepository();
  ListenRepository studyProgressApi = new ListenRepositoryImpl();
  /**
   * Presenter built with this fragment as its view; results of loadExercise come back through the
   * PlaybackView methods below.
   */
  ListeningCallback articleLoader = new ListeningPresenter(this);

  /**
   * Asks whether to continue an article that already has progress. An article counts as finished
   * only when both its studied sentence number and its studied title number have reached their
   * totals; for example, 12 of 12 sentences with 3 of 4 titles is not finished. For a finished
   * article, the confirm button moves on to the following article instead of continuing this one.
   */
  private void showContinueStudyDialog(final ListenArticle studyArticle) {
    final boolean allExercisesFinished = (studyArticle.getStudySentenceNo() >= studyArticle.getSentenceNum());
    final boolean allListeningTitlesFinish = (studyArticle.getStudyTitleNo() >= studyArticle.getTitleNum());
    final boolean isLastChapter = (allExercisesFinished && allListeningTitlesFinish);
    String message =
      StringUtils2.concat(getString(R.string.cet_listening_study_already_has_record), "\n", studyArticle.getName());

    if (isLastChapter) {
      message = StringUtils2.concat(message, "(", getString(R.string.cet_listening_study_end), ")");
    }
    int ok = isLastChapter ? R.string.cet_listening_study_next_chapter : R.string.cet_listening_continue_study;
    final String confirmText = getString(ok);
    final String cancelText = getString(R.string.cet_listening_study_restudy_chapter);

    new ListenDialog(getActivity(), message, confirmText, cancelText, new ListenDialog.ListenDialogCancelListener() {

      @Override
      public void alertPopComfirmClick() {
        if (isLastChapter) {
          List<ListenArticle> list = ListenProgressManager.getInstance().getArticles();
          ArticleIndexFinder findIndex = new ArticleIndexFinder();
          int index = findIndex.indexOf(list, studyArticle.getId());
          boolean isLastArticle = index == list.size() - 1;


          // The paper's last article offers a switch to the next paper. Otherwise a next article
          // with no progress starts at once, and one with progress gets this same dialog again.
          if (isLastArticle) {
            showSwitchNextPaperDialog();
          } else {
            ListenArticle nextArticle = list.get(index + 1);

            if (nextArticle.getStudySentenceNo() <= 0) {
              notifyActivityReset();
              startArticleStudy(nextArticle);
            } else {
              showContinueStudyDialog(nextArticle);
            }
          }
        } else {
          // Unfinished article: the activity is reset first, then the record is posted and the
          // article reloaded.
          notifyActivityReset();
          startArticleStudy(studyArticle);
        }
      }

      @Override
      public void alertPopConcelClick() {
        // Restart: the chosen article's progress is cleared before it is studied again.
        resetStudyProgress(studyArticle);
      }
    }).show();
  }

  /**
   * Shown when the current article is the paper's last; confirming opens the paper list through
   * backToPaperList.
   */
  private void showSwitchNextPaperDialog() {
    String confirmText = getString(R.string.cet_listening_study_switch_next_paper_alert);
    String okText = getString(R.string.cet_listening_study_switch_next_paper_ok);
    String cancelText = getString(R.string.cet_listening_study_switch_next_paper_no);

    new ListenDialog(getActivity(), confirmText, okText, cancelText, () -> backToPaperList()).show();
  }

  private void registerPageChangeListener() {

    // Every page change, from a swipe or from setCurrentItem, hides the activity's loading
    // indicator; the cast requires the host activity to implement ListenAnswerView.
    viewPager.addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        Log.d("StudyTopLevelFragment", "listening_study_vp onPageSelected position = " + position);

        ListenAnswerView activity = (ListenAnswerView)getActivity();
        activity.hideLoading();
        NBSActionInstrumentation.onPageSelectedExit();
      }
    });
  }

  /**
   * Posts the user's study record for the article. When the flag callback arrives, whatever its
   * value, the study tab is switched to that article through onRecordSaved and the article is
   * marked current in ListenProgressManager. Each of the three callbacks dismisses the progress
   * dialog.
   */
  private void startArticleStudy(final ListenArticle article) {
    super.showProgressDialog();

    studyProgressApi.submitRecord(UserHelper.INSTANCE.getUSERID(), article.getPaperId(), article.getId(),
      new StatusListener() {
        @Override
        public void onStatusCode(int statusCode) {
          dismissProgressDialog();
        }

        @Override
        public void onStart() {
          dismissProgressDialog();
        }

        @Override
        public void onFlag(boolean flag) {
          dismissProgressDialog();
          onRecordSaved(article.getId(), article.getSentenceNum(), article.getStudySentenceNo(), article.getName());
          ListenProgressManager.getInstance().setCurrentId(article.getId());
        }
      });
  }

  /**
   * Submits a study record for the article. Only on success does it zero the studied sentence
   * number, on the article object and in ListenProgressManager, and restart the article; onError
   * changes nothing.
   */
  private void resetStudyProgress(final ListenArticle article) {
    int userId = UserHelper.INSTANCE.getUSERID();

    studyRecordApi.submitStudyRecordWithCallback(
      userId, article.getPaperId(), article.getId(), new SuccessListener() {
        @Override
        public void onSuccsess(Object result) {

          article.setStudySentenceNo(0);
          ListenProgressManager.getInstance().setSentenceProgress(
            article.getId(), 0);

          notifyActivityReset();
          startArticleStudy(article);
        }

        @Override
        public void onError(Object e) {
        }
      });
  }

  /**
   * Finds a tab's position by comparing its resolved title string with the titles built in
   * initTabs, so initTabs must have run first; returns -1 when no title matches.
   */
  private int indexOfTab(int value) {
    String s = getResources().getString(value);

    for (int i = 0; i < tabs.size(); i++) {
      CustomTabEntity item = tabs.get(i);

      if (item.getTabTitle().equals(s)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Moves on from the article whose id is in the page bundle, following the order of
   * ListenProgressManager's article list. A next article with a studied sentence number of 0 or
   * below gets the switch confirmation; one with progress gets the continue dialog.
   */
  private void goToNextArticle() {
    List<ListenArticle> list = ListenProgressManager.getInstance().getArticles();
    ArticleIndexFinder findIndex = new ArticleIndexFinder();
    long currentArticleId = getStudyArguments().getLong("articleId");
    int index = findIndex.indexOf(list, currentArticleId);
    boolean isLastArticle = index == list.size() - 1;

    if (isLastArticle) {
      showSwitchNextPaperDialog();
    } else {
      ListenArticle nextArticle = list.get(index + 1);

      if (nextArticle.getStudySentenceNo() <= 0) {
        confirmSwitchArticle(nextArticle);
      } else {
        showContinueStudyDialog(nextArticle);
      }
    }
  }

  /**
   * Builds the entries in tabTitleIds order, each with a checked and an unchecked icon, so
   * indexOfTab results match pager positions.
   */
  private void initTabs() {
    int[] titleIds = ListeningStudyTopLevelFragment.tabTitleIds;
    CustomTabEntity item;

    item = new StudyTabItem(getString(titleIds[0]), R.drawable.cet_listen_tab1_checked, R.drawable.cet_listen_tab1_uncheck);
    tabs = new ArrayList<>();
    tabs.add(item);
    item = new StudyTabItem(getString(titleIds[1]), R.drawable.cet_listen_tab2_checked, R.drawable.cet_listen_tab2_uncheck);
    tabs.add(item);
    tabLayout.setTabData(tabs);
  }

  private void onNotCompleteOk() { goToNextArticle(); }
  /**
   * Retry after a failed load: clicks are disabled so that a second tap cannot start another
   * request, then the current article's exercise is reloaded.
   */
  private void onLoadingRetryClick(View v) {
    loadingLayout.setClickable(false);
    long articleId = getStudyArguments().getLong("articleId");
    articleLoader.loadExercise(UserHelper.INSTANCE.getUSERID(), articleId);
  }
  private void startArticleAfterSwitch(ListenArticle article) {
    notifyActivityReset();
    startArticleStudy(article);
  }
  /**
   * Opens the paper list with this paper preselected, then finishes the host activity.
   */
  private void backToPaperList() {
    Context context = getContext();
    Intent intent = new Intent(context, ListenPaperListActivity.class);
    long paperId = getStudyArguments().getLong("paperId");
    intent.putExtra(ListenPaperListActivity.EXTRA_SELECTED_ID, paperId);
    startActivity(intent);
    getActivity().finish();
  }

  /**
   * The flag travels in the arguments so that it survives recreation; onActivityCreated reads it
   * only when there is no saved state.
   */
  public static ListeningStudyTopLevelFragment newInstance(boolean pitchOnListenListTab) {
    ListeningStudyTopLevelFragment fragment = new ListeningStudyTopLevelFragment();
    Bundle args = new Bundle();

    args.putBoolean("pitchOnListenListTab", pitchOnListenListTab);
    fragment.setArguments(args);
    return fragment;
  }

  private void hideLoading() {
    loadingLayout.onSuccess();
  }

  /**
   * Both notify helpers check the activity type first, so they do nothing when the host does not
   * implement ListenAnswerView.
   */
  private void notifyActivityUserPaper(long userPaperId) {
    FragmentActivity activity = getActivity();
    if (activity instanceof ListenAnswerView) {
      ((ListenAnswerView) activity).seekTo(userPaperId);
    }
  }

  private void notifyActivityReset() {
    FragmentActivity activity = getActivity();
    if (activity instanceof ListenAnswerView) {
      ((ListenAnswerView) activity).resumePlayback();
    }
  }

  /**
   * Shows the study tab at a stage: a positive stage is stored as look_back_stage, while 0 or
   * below removes it. The attached study-tab fragment is removed and the transaction executed at
   * once, because FragmentPagerAdapter reuses an attached fragment for a position and would
   * otherwise never call getItem for the new stage. setupViewPager then makes a fresh adapter from
   * the bundle.
   */
  private void showStudyStage(int stage) {
    int studyTab = indexOfTab(R.string.cet_listen_studying);
    int currentTab = viewPager.getCurrentItem();

    if (currentTab != studyTab) {
      viewPager.setCurrentItem(studyTab);
    }
    if (stage > 0) {
      getStudyArguments().putInt("look_back_stage", stage);
    } else {
      getStudyArguments().remove("look_back_stage");
    }

    FragmentManager fragmentManager = getChildFragmentManager();
    Fragment fragment = FragmentUtils.findViewPagerFragment(fragmentManager, viewPager, studyTab);

    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    fragmentManager.executePendingTransactions();

    setupViewPager(getStudyArguments());
    ((ListenAnswerView)getActivity()).showError();
  }

  /**
   * exerciseNo is the number studied and exerciseNum the total; onExerciseCompleted compares the
   * two.
   */
  private void saveExerciseNo(int exerciseNo) {
    getStudyArguments().putInt("exerciseNo", exerciseNo);
  }

  private void saveExerciseNum(int exerciseNum) {
    getStudyArguments().putInt("exerciseNum", exerciseNum);
  }

  /**
   * Clicks stay disabled until a load fails, when hideProgress or pausePlaying enables them.
   */
  private void bindLoadingClick() {
    loadingLayout.setOnClickListener(v -> onLoadingRetryClick(v));
    loadingLayout.setClickable(false);
  }

  private void setStudyTotalUseTime(long studyTotalUseTime) { this.studyTotalUseTime = studyTotalUseTime; }
  private void saveUserPaperId(long userPaperId) {
    getStudyArguments().putLong("userPaperId", userPaperId);
  }

  private void confirmSwitchArticle(ListenArticle article) {
    String confirmText = getString(R.string.cet_listening_study_switch_next_paper_alert1);
    String okText = getString(R.string.cet_listening_study_switch_next_paper_ok);
    String cancelText = getString(R.string.cet_listening_study_switch_next_paper_no);

    new ListenDialog(getActivity(), confirmText, okText, cancelText, () -> startArticleAfterSwitch(article)).show();
  }

  /**
   * With no article list, it goes back to the paper list. Otherwise, a stage other than 5 from
   * ListeningStageCalculator first asks for confirmation that the incomplete article should be
   * left, and its confirm button runs goToNextArticle; stage 5 goes there directly.
   */
  @Override
  public void stopPlaying() {
    List<ListenArticle> articleList = ListenProgressManager.getInstance().getArticles();

    if (articleList == null || articleList.size() == 0) {
      Context context = getContext();
      Intent intent = new Intent(context, ListenPaperListActivity.class);
      long paperId = getStudyArguments().getLong("paperId");
      intent.putExtra(ListenPaperListActivity.EXTRA_SELECTED_ID, paperId);

      startActivity(intent);
      getActivity().finish();

      return;
    }

    ListeningStageCalculator stageCalculator = new ListeningStageCalculator();
    int stage = stageCalculator.computeStage(getStudyArguments());

    if (stage != 5) {
      new ListenDialog(getActivity(), getString(R.string.cet_listening_not_complete_alert),
        getString(R.string.cet_listening_not_complete_ok),
        getString(R.string.cet_listening_not_complete_no),
        () -> onNotCompleteOk()).show();
    } else {
      goToNextArticle();
    }
  }

  /**
   * Load failure: shows the failed state and enables clicks, so a tap retries through
   * onLoadingRetryClick.
   */
  @Override
  public void hideProgress() {
    loadingLayout.showLoadFailed();
    loadingLayout.setClickable(true);
  }

  /**
   * Returns the stored user paper id, or -1 when showProgress has not stored one yet.
   */
  @Override
  public long getDuration() {
    return getStudyArguments().getLong("userPaperId", -1);
  }

  public void returnToStudy() {
    onPrepared();
  }

  /**
   * Returns to the plain study view, since a stage of 0 removes look_back_stage.
   */
  @Override
  public void onPrepared() {
     showStudyStage(0);
  }

  /**
   * Selects the study tab without rebuilding its fragment.
   */
  @Override
  public void onCompletion() {
    int studyTab = indexOfTab(R.string.cet_listen_studying);
    viewPager.setCurrentItem(studyTab);
  }

  /**
   * Called when a load starts: shows the loading state and registers the subscription with the
   * base fragment.
   */
  @Override
  public void setPlayerListener(Disposable disposable) {
    loadingLayout.showLoading();
    super.addDisposable(disposable);
  }

  /**
   * Successful load: the exercise total, studied count and user paper id are stored in the page
   * bundle before the pager is built, because the adapter's getItem reads that bundle to choose
   * the study-tab fragment.
   */
  @Override
  public void showProgress(
    int maxExercisesCount,
    int studiedExerciseCount,
    long userPaperId, long studyTotalUseTime) {

    this.hideLoading();
    saveExerciseNum(maxExercisesCount);
    saveExerciseNo(studiedExerciseCount);
    saveUserPaperId(userPaperId);
    setStudyTotalUseTime(studyTotalUseTime);
    setupViewPager(getStudyArguments());

    ListenAnswerView activity = (ListenAnswerView)getActivity();

    activity.onPlayFinished();
  }

  @Override
  /*
  * @return total study time in seconds
  */
  public long getPosition() {
    // Adds the whole seconds since the last resume or call, plus one, so a call within the same
    // second still counts; for example, 4,500 ms elapsed gives 4 + 1 = 5 seconds. Resetting
    // lastResumeTime keeps the next call from counting the same span again. Only this increment,
    // cast to int, goes to the recorder.
    long secondsUsed = (System.currentTimeMillis() - lastResumeTime) / 1000 + 1;

    studyTotalUseTime += secondsUsed;
    lastResumeTime = System.currentTimeMillis();
    studyTimeRecorder.addListenTime((int)secondsUsed);

    return studyTotalUseTime;
  }

  /**
   * Every study value comes from the host's page bundle, so this fragment needs an attached
   * ListeningStudyActivity.
   */
  public Bundle getStudyArguments() {
    ListeningStudyActivity activity = (ListeningStudyActivity)getActivity();

    return activity.getPageBundle();
  }

  /**
   * Selects the study tab for the article just recorded, and stops there if it is already the
   * bundle's article. Otherwise the old study fragment is removed at once so that the adapter will
   * build a new one. New arguments are made for the article and passed to the activity's
   * restoreState, and its exercise is loaded; the pager is rebuilt when showProgress runs.
   */
  @Override
  public void onRecordSaved(
    long recordId, int mse, int studyNo, String articleName) {
    int studyTab = indexOfTab(R.string.cet_listen_studying);

    viewPager.setCurrentItem(studyTab);
    long currentArticleId = getStudyArguments().getLong("articleId");

    if (recordId == currentArticleId) {
      return;
    }

    FragmentManager fragmentManager = getChildFragmentManager();
    Fragment fragment = FragmentUtils.findViewPagerFragment(fragmentManager, viewPager, studyTab);

    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    fragmentManager.executePendingTransactions();

    Bundle bundle;
    ListeningArgumentsFactory factory = new ListeningArgumentsFactory();
    long paperId = getStudyArguments().getLong("paperId");
    String paperTitle = getStudyArguments().getString("paperTitle");

    bundle = factory.createArguments(paperId, recordId, mse, studyNo, articleName, paperTitle);
    FragmentActivity activity = getActivity();
    if (activity instanceof ListenAnswerView) {
      ((ListenAnswerView) activity).restoreState(bundle);
    }

    UserHelper userHelper = UserHelper.INSTANCE;

    articleLoader.loadExercise(userHelper.getUSERID(), recordId);
  }

  /**
   * Replaces the adapter on every call and relinks the tab layout. The list-tab preselection flag
   * is consumed on first use, so later rebuilds keep the current tab choice.
   */
  public void setupViewPager(Bundle arguments) {
    ListeningStudyViewPagerAdapter adapter = new ListeningStudyViewPagerAdapter(getChildFragmentManager(),
      arguments, viewPager);

    viewPager.setAdapter(adapter);
    tabLayout.setViewPager(viewPager);
    if (pitchOnListenListTab) {
      pitchOnListenListTab = false;
      int listensTab = indexOfTab(R.string.cet_listen_list);

      viewPager.setCurrentItem(listensTab);
    }
  }

  /**
   * Same failed state as hideProgress, so a tap retries the load.
   */
  @Override
  public void pausePlaying() {
    loadingLayout.showLoadFailed();
    loadingLayout.setClickable(true);
  }

  /**
   * Unlike showStudyStage(0), a stage of 0 or below here leaves the pager and look_back_stage
   * untouched.
   */
  public void showStageIfPositive(int stage) {
    if (stage <= 0) {
      return;
    }

    showStudyStage(stage);
  }

  @Override public void init() { }
  /**
   * Marks the start of a timing span; onResume calls this so that time spent paused is not
   * counted.
   */
  @Override
  public void releasePlayer() {
    lastResumeTime = System.currentTimeMillis();
  }

  @Override
  public void setSpeed(int speed) {
    getStudyArguments().putInt("currentStudyWithNumber", speed);
  }

  /**
   * Records the studied count and notifies the activity only when it equals the stored total; for
   * example, with exerciseNum 10 a count of 10 calls seekTo and a count of 9 does not. A missing
   * total reads as 0.
   */
  public void onExerciseCompleted(long userPaperId, int studiedExerciseCount) {
    saveExerciseNo(studiedExerciseCount);
    int exerciseNum = getStudyArguments().getInt("exerciseNum");
    boolean exercisesFinished = studiedExerciseCount == exerciseNum;

    if (exercisesFinished) {
      notifyActivityUserPaper(userPaperId);
    }
  }

  /**
   * Tabs and the page listener are set up before any load, so indexOfTab and setupViewPager find
   * tabs. With saved time, the pager is rebuilt from the bundle without a request; otherwise the
   * current article's exercise is loaded, and showProgress builds the pager.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initTabs();
    registerPageChangeListener();
    Bundle arguments = getArguments();
    if (savedInstanceState == null) {
      pitchOnListenListTab = arguments.getBoolean("pitchOnListenListTab", false);
    } else {
      pitchOnListenListTab = false;
    }

    // Restore saved state
    if (savedInstanceState != null &&
      savedInstanceState.containsKey("study_total_use_time")) {
        studyTotalUseTime = savedInstanceState.getLong("study_total_use_time");
        setupViewPager(getStudyArguments());

        ListenAnswerView activity = (ListenAnswerView)getActivity();

        activity.onPlayFinished();
    } else {
      long articleId = getStudyArguments().getLong("articleId");
      articleLoader.loadExercise(UserHelper.INSTANCE.getUSERID(), articleId);
    }

    bindLoadingClick();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment", container);
    View rootView = inflater.inflate(R.layout.cet_fragment_listening_study_top_level, container,
      false);

    tabLayout = rootView.findViewById(R.id.leftcycle_viewpager_tab_layout);
    viewPager = rootView.findViewById(R.id.listening_study_vp);
    loadingLayout = rootView.findViewById(R.id.loading_view);
    NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment");
    return rootView;
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
    super.onPause();

    // Uses the same whole-seconds-plus-one rule as getPosition; lastResumeTime is reset only on
    // the next resume.
    long secondsUsed = (System.currentTimeMillis() - lastResumeTime) / 1000 + 1;

    studyTotalUseTime += secondsUsed;
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment");
    super.onResume();
    releasePlayer();

    NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment");
  }

  /**
   * Saving the total lets onActivityCreated skip the reload after recreation.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putLong("study_total_use_time", studyTotalUseTime);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(this.getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}
