/*
 * Hosts one listening exercise as a pager of question pages and limits how far forward the user
 * may go. onActivityCreated reads the title and articleId from the arguments and starts
 * loadExercise. A successful fetch runs setupViewPager, which builds the adapter, sets the pager's
 * highest reachable index and picks the start page through resolveStartIndex. Later, onPause2
 * unlocks the next page and raises that index, and onResume2 advances one page. setUserVisibleHint
 * refreshes or submits the current child page as this fragment is shown or hidden, and load
 * failures appear in loadingLayout, whose click reruns the fetch.
 */
package com.evdanix.cet.listening.exercise.view;

import app.audio.ListeningStageCalculator;
import app.callbacks.PageActions;
import app.listen.ListenAnswerView;
import app.listen.PlaybackView;
import app.util.FragmentUtils;
import app.util.SpUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cet.listening.ListeningCountdownView;
import cet.listening.ListeningExerciseContract;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import listening.ListeningExerciseApi;
import listening.ListeningExerciseRepository;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class ListeningExerciseParentFragment extends BaseFragment implements ListeningCountdownView {

    /**
     * Assigned in onCreateView. Any method that touches these views needs that to have run first;
     * only setUserVisibleHint checks viewPager for null.
     */
    TextView titleView;
    LoadingLayout loadingLayout;
    ListeningExerciseViewPager viewPager;

    /**
     * Created with the fragment and used both for the network fetch and for the answered-count and
     * title lookups when the pager is built.
     */
    ListeningExerciseApi presenter = new ListeningExerciseRepository();
    ListeningStageCalculator bundleHelper = new ListeningStageCalculator();

    long articleId;
    /**
     * Compared with computeStage(getArguments()) in setupViewPager and onPause2; a match puts the
     * pager in read-only mode (isOnlyCanLook / onlyCanLook).
     */
    private int exerciseType = 2;

    /**
     * 第一次打开时，找到上次退出时所在练习项的index
     */
    private int resolveStartIndex(long articleId,
                                  ListeningExerciseApi presenter, List<ListeningExercise.TitlesBean> titles,
                                  int startIndex, boolean onlyCanLook) {

        // 非只读模式下已做完全部题目时，从第一题开始
        if ((!onlyCanLook) && (startIndex >= titles.size())) {
            // 已经做到了最后一题
            return 0;
        }

        // The saved position is keyed by articleId in the "learning_which_exercise_on_exit" store;
        // -1 comes back when nothing was saved for this article.
        long lastExerciseName = SpUtils.getLong(getContext(),
                "learning_which_exercise_on_exit", String.valueOf(articleId), -1L);

        // indexOfTitle turns the saved value into a page index, or null when no title matches. A
        // match always wins over the answered count that arrived as startIndex.
        Integer indexOfTitle = presenter.indexOfTitle(titles, lastExerciseName);
        if (indexOfTitle != null) {
            startIndex = indexOfTitle;
        } else if (startIndex >= titles.size()) {
            // Only reached in read-only mode, because the early return already handles an
            // out-of-range startIndex otherwise. It clamps to the last page: 5 titles with a
            // startIndex of 5 start on index 4.
            startIndex = titles.size() - 1;
        }

        return startIndex;
    }

    /**
     * Runs once per successful fetch. The steps are ordered so that resolveStartIndex and the
     * final switch check both see the maximum index set just before them.
     */
    private void setupViewPager(ListeningExercise listeningExercise) {
        List<ListeningExercise.TitlesBean> titles = listeningExercise.getTitles();
        long articleId = listeningExercise.getId();
        // Evaluated against the same arguments as in onPause2, so both methods agree on read-only
        // mode.
        boolean isOnlyCanLook = bundleHelper.computeStage(getArguments()) == exerciseType;

        ListeningExerciseFragmentVpAdapter viewPagerAdapter = new ListeningExerciseFragmentVpAdapter(
                getChildFragmentManager(), titles, articleId, isOnlyCanLook);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of n-1 keeps the child fragments of all n questions created while paging;
        // ViewPager treats values below 1 as 1.
        viewPager.setOffscreenPageLimit(titles.size() - 1);

        // The value from findLastAnsweredCount becomes the highest selectable index. With a value
        // of 3, pages 0 to 3 are reachable and selecting page 4 snaps back to 3.
        int lastPosition = presenter.findLastAnsweredCount(titles);
        viewPager.setMaximumCanExerciseIndex(lastPosition);

        // Passes the articleId field taken from the arguments, not the fetched exercise id, so the
        // saved position is looked up under the key from the arguments.
        int startIndex = resolveStartIndex(ListeningExerciseParentFragment.this.articleId, presenter, titles, lastPosition, isOnlyCanLook);
        /*
         * 第一次打开时，找到上次最后一个练习项
         */
        viewPager.setCurrentItem(startIndex);
        // The pager starts with canSwitchNext false, which would swallow forward swipes on page 0
        // even though later pages are already unlocked. For example, max 2 and start 0 enables
        // swiping to page 1.
        if (startIndex == 0 && viewPager.getMaximumCanExerciseIndex() > 0) {
            // 起始位置为0且已有可练习的后续题目时，允许切换到下一题
            viewPager.setIsCanSwitchNext(true);
        }
    }

    /**
     * Bound to loadingLayout. A click only gets here in the failure states that leave the layout
     * clickable.
     */
    private void onRetryClick(View v) {
        loadExercise();
    }

    /**
     * The bundle is expected to carry "articleId", read with getLong, and may carry
     * "articleTitle"; onActivityCreated reads both.
     */
    public static ListeningExerciseParentFragment newInstance(Bundle bundle) {
        ListeningExerciseParentFragment fragment = new ListeningExerciseParentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
    }

    /**
     * Fetches the exercise for the current user and articleId. The callbacks move loadingLayout
     * from loading either to the pager or to one of three error states.
     */
    private void loadExercise() {
        presenter.fetchExercise(UserHelper.INSTANCE.getUSERID(), articleId, new OnHttpResponseListenner2<ListeningExercise>() {

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
                loadingLayout.showLoading();
                // Unclickable while loading, so a tap cannot start a second fetch.
                loadingLayout.setClickable(false);
                addDisposable(disposable);
            }

            @Override
            public void onSuccsess(@Nullable ListeningExercise beanResult) {
                loadingLayout.hideLoading();
                loadingLayout.setClickable(false);
                setupViewPager(beanResult);
            }

            @Override
            public void onFailure(@Nullable ListeningExercise beanResult, @NotNull Throwable t) {

                // The throwable is reduced to a cause string and compared with the
                // HttpApiWrongState constants. Anything unrecognised falls to the generic
                // load-failed branch.
                String failureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(t);
                if (HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET().equals(failureCause)) {
                    loadingLayout.showNoNetwork();
                    // Clickable, so a tap retries through onRetryClick.
                    loadingLayout.setClickable(true);
                } else if (HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO().equals(failureCause)) {
                    loadingLayout.showNoData();
                    // The no-data state stays unclickable, so tapping it does not refetch.
                    loadingLayout.setClickable(false);
                } else {
                    loadingLayout.showLoadFailed();
                    loadingLayout.setClickable(true);
                }
            }
        });
    }

    /**
     * Needs loadingLayout, so it must run after onCreateView.
     */
    private void bindRetryListener() {
        loadingLayout.setOnClickListener(this::onRetryClick);
    }

    /**
     * 根据答题情况决定是否允许滑动
     */
    @Override
    public void onPause2() {
        // True on the last page, e.g. current item 4 of 5 pages.
        boolean onLastArticlePosition = viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount();
        boolean onlyCanLook = bundleHelper.computeStage(getArguments()) == exerciseType;
        // On the last page outside read-only mode nothing is unlocked, because there is no next
        // page to open.
        if (onLastArticlePosition && !onlyCanLook) {
            return;
        }

        // Enables forward swiping before the maximum grows. With max 2 this makes page 3
        // selectable without snapping back.
        viewPager.setIsCanSwitchNext(true);
        // 回答完一题，则当前序号的可练习数目+1
        viewPager.increaseMaximumIndex();
    }

    @Override
    public void onResume2() {
        boolean onLastArticlePosition = viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount();
        // There is nothing left to advance to. If the host activity implements ListenAnswerView,
        // it is asked to pause playback instead.
        if (onLastArticlePosition) {
            if (getActivity() instanceof ListenAnswerView) {
                ListenAnswerView answerView = (ListenAnswerView) getActivity();
                answerView.pausePlayback();
            }

            return;
        }

        // This selection goes through the pager's onPageSelected check. It snaps back if the page
        // is past the maximum index while forward switching is off.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        // The title falls back to an empty string when the argument is absent.
        String fixCode = arguments.getString("articleTitle", "");
        // Must be set before loadExercise, which sends it with the request and also keys the saved
        // position.
        articleId = arguments.getLong("articleId");
        titleView.setText(fixCode);

        loadExercise();
        bindRetryListener();
    }

    @Override
    public @androidx.annotation.Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @androidx.annotation.Nullable ViewGroup container,
                      @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the inflation. The same pattern wraps
        // super in the lifecycle overrides below.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment", container);
        View view = inflater.inflate(R.layout.cet_fragment_listening_exercise_parent, container, false);
        titleView = (TextView) view.findViewById(R.id.listening_exercise_fragment_parent_title_tv);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.listening_exercise_fragment_parent_loading_layout);
        viewPager = (ListeningExerciseViewPager) view.findViewById(R.id.listening_exercise_vp);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
        return view;
    }

    @Override
    public long getRemainingTime() {
        // Returns the parent fragment's playback position when the parent implements PlaybackView,
        // otherwise 0.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PlaybackView) {
            PlaybackView playbackView = (PlaybackView) parentFragment;
            return playbackView.getPosition();
        }

        return 0;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

        Fragment mCurrentFragment;
        // This can run before onCreateView or before the adapter is set. Each missing piece leaves
        // no current page, and only a log line follows.
        if (isDetached() || viewPager == null ||
                viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
            mCurrentFragment = null;
        } else {
            int currentItem = viewPager.getCurrentItem();
            // FragmentUtils looks up the child fragment that the adapter created for the current
            // index.
            mCurrentFragment = FragmentUtils.findViewPagerFragment(getChildFragmentManager(), viewPager, currentItem);
        }

        if (mCurrentFragment == null) {
            Log.d("ListeningExerciseParentFragment", "mCurrentFragment = null ,  isVisibleToUser = " + isVisibleToUser);
        } else {
            Log.d("ListeningExerciseParentFragment", "mCurrentFragment != null ,  isVisibleToUser = " + isVisibleToUser + ", mCurrentFragmentName = " + mCurrentFragment.getClass().getSimpleName());
        }

        if (mCurrentFragment != null) {
            // Becoming visible refreshes the current page. Becoming hidden calls onSubmit on it,
            // so leaving this fragment submits the open question.
            if (isVisibleToUser) {
                if (mCurrentFragment instanceof PageActions) {
                    PageActions pageActions = (PageActions) mCurrentFragment;
                    pageActions.onRefresh();
                }
            } else {
                if (mCurrentFragment instanceof ListeningExerciseContract) {
                    ListeningExerciseContract listeningExerciseFragment = (ListeningExerciseContract) mCurrentFragment;
                    listeningExerciseFragment.onSubmit();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
    }
}
