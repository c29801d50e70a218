/*
 * Shows one listening exercise as a page: it plays the question audio, shows the question sentence
 * with words hidden until revealed, hosts an option child fragment, and opens a bottom sheet with
 * the correct answer and analysis after answering. newInstance packs the exercise into arguments;
 * onCreateView binds views and registers with EventBus; onActivityCreated reads the arguments,
 * configures the views and adds the option fragment, so the views must exist before it runs. An
 * answer flows through showOptionAnswer, which closes the word dialog, then showOptionResult,
 * which fills the answer sheet, scrolls the chosen option into view and may show a translation
 * guide once. Word lookup goes through the host activity when it implements PopupView, and shared
 * state is mainly checkedOption (empty means unanswered) and the bottom padding of the scroll
 * content, which bottomPaddingAnimator animates back to zero.
 */
package com.evdanix.cet.listening.exercise.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.PageActions;
import app.listen.ListenAnswerView;
import app.report3.GuideViewEvent;
import app.rx.Callback2;
import app.helper.ImageLoadHelper;
import app.util.DensityUtils;
import app.util.SpUtils;
import app.util.ToastUtils2;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyTopLevelFragment;
import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.cet.view.guide.GuideBuilder;
import com.evdanix.cet.view.guide.GuideController;
import com.evdanix.cet.view.guide.SimpleGuideItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import cet.listening.ListeningExerciseContract;
import cet.listening.ListeningCountdownView;
import cet.listening.ListeningExerciseStorage;
import cet.listening.ListeningPlaceholder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.HashMap;

import ui.dialog2.PopupView;

/**
 * Serves as the contract view for ListeningExerciseStorage and the option items, as the
 * PageActions receiver for the host, and as the callback of its own answer bottom sheet.
 */
@NBSInstrumented
public class ListeningExerciseItemFragment extends BaseFragment  implements ListeningExerciseContract, PageActions, CetListenAnswerBottomSheetBehavior.BottomSheetCallback {

    private String title;
    private String translate;
    private String voice;
    private  int allExerciseNum;
    private  int howManyExercise;// 练习的第几题
    private String answer;
    private HashMap<String, String> optionsTranslate;
    private HashMap<String, String> options;
    private String analyzeText;
    private long userPaperId;
    private long exerciseId;
    /**
     * Label of the chosen option; null or empty means unanswered, which selects sentence stage 1
     * and makes the next answer count as the first one for the guide. readArguments takes it from
     * saved state first and falls back to the server's user answer.
     */
    private String checkedOption;
    private long articleId;


    private static final String TAG = ListeningExerciseItemFragment.class.getSimpleName();
    private CetListenAnswerBottomSheetBehavior answerBehavior;
    private TextView analyzeTv;
    private TextView answerTv;
    private ImageView closeArrowIv;
    private SimpleDraweeView nextPageArrowSdv;
    private ViewGroup bottomSheetVg;
    private ListeningSentenceView sentenceView;
    private TextView exerciseIndicatorTv;
    private TextView examineAllTopicTv;
    private ListeningPlayer player;
    private ConstraintLayout scrollViewChild;
    private ValueAnimator bottomPaddingAnimator; // 底部添加padding，使选词弹框显示出来
    private ListeningExerciseItemScrollView scrollView;
    /**
     * Built only in showTranslateGuide; setUserVisibleHint dismisses it when the page stops being
     * visible.
     */
    private GuideController guideController;

    /**
     * Set by onRetry and consumed by onRefresh, which then replays the voice once and clears it.
     */
    boolean pendingPlay = false;

    /**
     * Every input travels through the arguments bundle so the fragment can be re-created;
     * readArguments reads the same keys back, while inExerciseStage is read directly in
     * onActivityCreated with a default of true.
     */
    public static ListeningExerciseItemFragment newInstance(ListeningExercise.TitlesBean exercise,
                                                            int allExerciseNum,
                                                            int howManyExercise,
                                                            long userPaperId,
                                                            boolean isInExerciseStage) {
        ListeningExerciseItemFragment fragment = new ListeningExerciseItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("exercises", exercise);
        arguments.putInt("allExerciseNum", allExerciseNum);
        arguments.putInt("howManyExercise", howManyExercise);
        arguments.putLong("userPaperId", userPaperId);
        arguments.putBoolean("inExerciseStage", isInExerciseStage);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Created during field initialization with this fragment as its contract; it restores option
     * state for an option item and saves progress in onDestroyView.
     */
    ListeningExerciseStorage answerRecorder = new ListeningExerciseStorage(this);

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the view setup below, since title, voice, counts and checkedOption all
        // come from it; if the exercise entry is missing it returns early and those fields keep
        // their defaults.
        readArguments(getArguments(), savedInstanceState);

        // For the third of ten exercises this shows "3/10".
        exerciseIndicatorTv.setText(howManyExercise + "/" + allExerciseNum);
        player.setListeningPlayerView(this);
        bindPlayerClick();
        boolean userVisibleHint = getUserVisibleHint();
        Log.d("ListeningExerciseItemFragment",hashCode()+" onActivityCreated() userVisibleHint = "+userVisibleHint);
        // Plays immediately only if the page is already visible; otherwise setUserVisibleHint
        // starts playback when the page becomes visible.
        if (userVisibleHint) player.play(voice);

        // Unanswered pages start at stage 1 with a reveal button and a callback for when every
        // word has been uncovered; answered pages go straight to stage 3 with the translation
        // long-press enabled.
        if (TextUtils.isEmpty(checkedOption)) {
            sentenceView.setViewStage(1);
            examineAllTopicTv.setOnClickListener(this::onWordsRevealClick);
            sentenceView.setOnAllWordHideToShow(this::onAllWordsShown);
        } else {
            sentenceView.setViewStage(3);
            sentenceView.setOnLongClickListener(translateLongClickListener);
        }
        sentenceView.setText(title);
        sentenceView.setQueryWordCallBack(this::onQueryWord);
        closeArrowIv.setOnClickListener(this::onCloseArrowClick);

        //----消费底部抽屉区域的点击事件
        bottomSheetVg.setOnClickListener(ListeningExerciseItemFragment::onBottomSheetClick);
        // 默认为练习阶段
        boolean inExerciseStage = getArguments().getBoolean("inExerciseStage", true);

        // Hidden only on the last exercise outside the exercise stage: 10 of 10 in review hides
        // the arrow, while 10 of 10 in the exercise stage keeps it.
        nextPageArrowSdv.setVisibility(!inExerciseStage && howManyExercise == allExerciseNum ? View.GONE : View.VISIBLE);
        nextPageArrowSdv.setOnClickListener(this::onNextPageClick);

        // Lets onStateChanged react to the sheet, chiefly to remove extra bottom padding.
        answerBehavior.addBottomSheetCallback(this);

        // Loads the arrow from a drawable resource with animations set to play automatically.
        DraweeController controller =
            Fresco.newDraweeControllerBuilder().setUri(ImageLoadHelper.resourceUri(R.drawable.cet_listen_answer_next_page_arrow))
            .setAutoPlayAnimations(true)
            .build();
        nextPageArrowSdv.setController(controller);

        //----设置输入抽屉高度----//
        ViewGroup.LayoutParams layoutParams = bottomSheetVg.getLayoutParams();
        // Example at density 3: a 2000 px screen gives 1000 + 39 = 1039 px, above the 570 px
        // minimum, so 1039 is used; a 1000 px screen gives 539, which is raised to 570.
        int height = (int) (DensityUtils.screenHeight(context) * 0.5 + DensityUtils.dp2px(context, 13f));
        // 最小高度限制为190dp，默认高度为屏幕高度的50%加13dp
        layoutParams.height = height < DensityUtils.dp2px(context, 190f) ? DensityUtils.dp2px( context, 190f) : height;
        bottomSheetVg.setLayoutParams(layoutParams);

        //----添加选项fragment
        addOptionFragment(savedInstanceState);
    }

    /**
     * 添加 选项fragment
     */
    private void addOptionFragment(@Nullable Bundle savedInstanceState) {
        // After re-creation the child fragment manager already holds the option fragment under its
        // tag, so adding another would show the options twice.
        if (savedInstanceState != null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(ListeningExerciseOptionFragment.TAG);
            if (null != fragment && fragment instanceof ListeningExerciseOptionFragment)
                return;
        }
        ListeningExerciseOptionFragment fragment =
            ListeningExerciseOptionFragment.newInstance(options, optionsTranslate, checkedOption, computeAnswerIndex(checkedOption), answer, articleId, howManyExercise);
        getChildFragmentManager()
            .beginTransaction()
            .add(R.id.listening_exercise_option_fragment_layout, fragment, ListeningExerciseOptionFragment.TAG)
            .commit();
    }

    private static void onBottomSheetClick(View v) {
    }

    /**
     * 点击播放器播放。
     */
    private void onPlayerClick(View v) {

        // While the audio is still downloading the tap is ignored and only a toast is shown.
        if (player.isDownloading()) {
            ToastUtils2.showTextToast(getContext(), "下载中，请稍后");
            return;
        }
        player.play(voice);
    }

    private void bindPlayerClick() {
        player.setOnClickListener(this::onPlayerClick);
    }


    /**
     * 点击下一页
     */
    private void onNextPageClick(View v) {
        // The tap is forwarded as onResume2 only when the parent is a ListeningCountdownView; with
        // any other parent it does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListeningCountdownView) {
            ListeningCountdownView countdownView = (ListeningCountdownView) parentFragment;
            countdownView.onResume2();
        }
    }

    /**
     * 收起答案区
     */
    private void onCloseArrowClick(View v) {
        collapseAnswerSheet();
    }

    /**
     * 收起答案区
     */
    public void collapseAnswerSheet() {
        //----恢复padding为0----//
        resetBottomPadding();

        // State 5 is the value onStateChanged, onQueryWord and onAnswerSheetSettled compare
        // against; the padding reset above is already started when the sheet changes state.
        answerBehavior.setState(5);
    }

    /**
     * 点击显示题目
     */
    private void onWordsRevealClick(View v) {
        // Revealing is one-way: the button is disabled and the all-shown callback dropped so
        // onAllWordsShown cannot run after stage 2 is set.
        v.setClickable(false);
        sentenceView.setOnAllWordHideToShow(null);
        sentenceView.setViewStage(2);
        sentenceView.setOnLongClickListener(translateLongClickListener);
    }

    /**
     * 全部单词显示后的回调
     */
    private void onAllWordsShown() {
        // Reached when the user uncovers every word one by one; it does the same cleanup as
        // onWordsRevealClick but leaves the stage unchanged.
        examineAllTopicTv.setClickable(false);
        sentenceView.setOnAllWordHideToShow(null);
        sentenceView.setOnLongClickListener(translateLongClickListener);
    }

    /**
     * 底部答案区状态改变
     */
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Log.e("CetListenAnswerBottomSheetBehavior", "state = " + newState);
        // Only state 5 with nonzero padding can get past these checks and reset the padding.
        if (newState == 4) {
            return;
        }
        if (newState != 5) {
            return;
        }
        if (getBottomPadding() == 0) {
            return;
        }
        FragmentActivity activity = getActivity();
        // When the host is a PopupView whose dialog state is anything other than 5, the padding is
        // kept in place.
        if (activity instanceof PopupView && ((PopupView) activity).getDialogState() != 5) {
            return;
        }
        resetBottomPadding();
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onPageIdle() {
    }

    @Override
    public CetListenAnswerBottomSheetBehavior getBottomSheetBehavior() {
        return answerBehavior;
    }

    /**
     * 获取paperId
     */
    @Override
    public long getPaperId(){
        return userPaperId;
    }

    @Override
    public long getExerciseId(){
        return exerciseId;
    }

    @Override
    public long getCourseId() {
        // Returns the parent countdown's remaining time when the parent is a
        // ListeningCountdownView, and 0 otherwise.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListeningCountdownView) {
            ListeningCountdownView countdownView = (ListeningCountdownView) parentFragment;
            return countdownView.getRemainingTime();
        }
        return 0L;
    }

    /**
     *  用户是否可以作答
     *  能否选择答案
     */
    @Override
    public boolean isEnabled() {
        // The host activity must implement ListenAnswerView, since it is cast without a check;
        // answering is refused while it reports listening.
        if (((ListenAnswerView) getActivity()).isListening()) {
            return false;
        }

        // When nested, answering is allowed only if the parent page is the visible one; a
        // top-level fragment is always enabled.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            return parentFragment.getUserVisibleHint();
        }
        return true;
    }

    private void readArguments(Bundle arguments, Bundle savedInstanceState) {
        // A missing exercise leaves every field untouched, including checkedOption.
        Serializable serializable = arguments.getSerializable("exercises");
        if (null == serializable) {
            return;
        }
        ListeningExercise.TitlesBean bean = (ListeningExercise.TitlesBean) serializable;
        ListeningExercise.TitlesBean.UserAnswerBean userAnswerBean = bean.getUserAnswer();

        title = bean.getTitle();
        translate = bean.getTranslate();
        voice = bean.getVoice();
        allExerciseNum = arguments.getInt("allExerciseNum");
        howManyExercise = arguments.getInt("howManyExercise");
        options = bean.getOptions();
        optionsTranslate = bean.getOptionsTranslate();
        answer = bean.getAnswer();
        analyzeText = bean.getAnalyzeText();
        userPaperId = arguments.getLong("userPaperId");

        // The saved label wins over the server answer: a saved "B" is kept even if the server
        // recorded "A", and the server answer is only used when the saved one is null or empty.
        if (savedInstanceState != null) {
            checkedOption = savedInstanceState.getString("checkedLabel");
        }

        if(TextUtils.isEmpty(checkedOption)){
            if(userAnswerBean!=null){
                checkedOption = userAnswerBean.getAnswer();
            }
        }

        exerciseId = bean.getId();
        articleId = bean.getArticleId();//文章id
    }

    /**
     * 保存当前选项
     */
    @Override
    public void onSaveInstanceState(@NonNull  Bundle outState) {
        // The key must match the one readArguments reads back.
        outState.putString("checkedLabel", checkedOption);
        super.onSaveInstanceState(outState);
    }

    public void setCheckedOption(String checkedLabel) {
        this.checkedOption = checkedLabel;
        //----处理完成后回调
        Fragment parentFragment = getParentFragment();
        // Walks up the parent chain until a ListeningStudyTopLevelFragment; this fragment must be
        // nested under one, because reaching a null parent would throw.
        while (!(parentFragment instanceof ListeningStudyTopLevelFragment)) { // 找到ListeningStudyTopLevelFragment祖辈
            parentFragment = parentFragment.getParentFragment();
        }
        ListeningStudyTopLevelFragment listeningStudyTopLevelFragment = (ListeningStudyTopLevelFragment) parentFragment;
        // Reports completion with the paper id and this exercise's position, after the new label
        // is stored.
        listeningStudyTopLevelFragment.onExerciseCompleted(userPaperId, howManyExercise);
    }

    /**
     * Closes any open word dialog, then shows the translation in a popup below the sentence and
     * tints the sentence until the popup is dismissed.
     */
    View.OnLongClickListener translateLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            onSubmit();

            View popView = LayoutInflater.from(getContext()).inflate(R.layout.cet_pop_listening_exercise_translate,null);
            PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 点击外部区域隐藏PopupWindow
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            TextView translateTv = popView.findViewById(R.id.translate_tv);
            translateTv.setText(translate);
            // The vertical offset is minus the rounded-up half of the triangle height: a height of
            // 15 gives 15 / 2 = 7, so the popup is pulled up by 15 - 7 = 8 pixels.
            int triangleHeight = popView.findViewById(R.id.triangle_view).getLayoutParams().height;
            PopupWindowCompat.showAsDropDown(popupWindow, v, 0, -(triangleHeight - triangleHeight/2), Gravity.BOTTOM);

            sentenceView.setBackgroundColor(getResources().getColor(R.color.cet_listening_sentence_show_translateing));

            popupWindow.setOnDismissListener(this::restoreBackground);
            NBSActionInstrumentation.onLongClickEventExit();
            // Returning false reports the long click as not consumed.
            return false;
        }

        private void restoreBackground() {
            // Color 0 is fully transparent, clearing the tint set when the popup opened.
            sentenceView.setBackgroundColor(0);
        }

    };

    /**
     * 关闭选词dialog
     */
    @Override
    public void onSubmit() {
        // Only a PopupView host owns a word dialog; with any other host nothing happens, and the
        // sentence's querying word is not cleared either.
        FragmentActivity activity = getActivity();
        if (activity instanceof PopupView) {
            PopupView popupView = (PopupView) activity;
            popupView.hideDialog();
            clearSentenceView();
        }
    }

    @Override
    public void onRefresh() {
        // Replays only if onRetry asked for it, and clears the flag first so one retry leads to
        // one playback.
        if (pendingPlay) {
            pendingPlay = false;
            player.play(voice);
        }
    }

    @Override
    public void onRetry() {
        pendingPlay = true;
    }

    @Subscribe
    public void onExerciseReportFragmentVisibleEvent(ListeningPlaceholder event) {
        // When a ListeningPlaceholder event arrives, the word dialog is closed and, if audio is
        // playing, its download is cancelled.
        onSubmit();
        if (player != null && player.isPlaying()) player.cancelDownload();
    }

    /**
     * 查询选过的答案
     */
    @Override
    public void showOptionSelected(ListeningExerciseOptionItemView optionItemView) {
        // Delegates to the storage, keyed by article and exercise id, to mark the option as
        // previously chosen.
        answerRecorder.restoreOptionState(getContext(), optionItemView, articleId, exerciseId);
    }

    /**
     * 显示选项作答结果
     */
    @Override
    public void showOptionResult(ListeningExerciseOptionItemView optionItemView, String label) {
        // Read before scrolling, so the guide is shown only when no option had been recorded at
        // this moment.
        final boolean firstTime = TextUtils.isEmpty(checkedOption);
        showCorrectAnswer();

        // The scroll callback receives the final scroll offset; the guide step ignores it and
        // depends only on firstTime.
        scrollToOption(optionItemView, height -> showGuideAfterDelay(firstTime, optionItemView, label, height));
    }

    /**
     * 选项被选中
     */
    @Override
    public void showOptionAnswer(ListeningExerciseOptionItemView optionItemView, String label) {
        // The word dialog is closed before the result is shown, so it cannot cover the answer
        // sheet.
        this.onSubmit();
        showOptionResult(optionItemView, label);
    }

    /**
     * 滚动到选择的选项，使选项出现在屏幕中
     */
    public void scrollToOption(View optionItemView, Callback2<Integer> callback) {
        // 停止底部padding动画
        if (null != bottomPaddingAnimator) {
            // end() runs before the listeners are removed, so onAnimationEnd still sets the
            // padding to 0 before the fixed 103dp padding below replaces it.
            bottomPaddingAnimator.end();
            bottomPaddingAnimator.removeAllUpdateListeners();
            bottomPaddingAnimator.removeAllListeners();
            bottomPaddingAnimator = null;
        }

        setBottomPadding(DensityUtils.dp2px(context, 103f));
        // Example at density 3 with a 1500 px scroll view: 103dp is 309 px, leaving 1191 px of
        // visible space. An option 200 px tall at offset 1400 needs 200 + 1400 - 1191 = 409 px of
        // scroll; one at offset 300 gives a negative value, which is clamped to 0.
        int showDifference = scrollView.getMeasuredHeight() - DensityUtils.dp2px(context, 103f);

        int height = optionItemView.getMeasuredHeight();
        int calculated;
        if (optionItemView.getMeasuredHeight() > showDifference) {
            calculated = height - showDifference + getViewOffsetInScroll(optionItemView, 0);
        } else {
            calculated = height + getViewOffsetInScroll(optionItemView, 0) - showDifference;
        }

        final int h = calculated < 0 ? 0 : calculated;
        // Posted 50 ms later so a layout pass can apply the new padding before the scroll position
        // is set.
        scrollView.postDelayed(() -> scrollToPosition(h, callback), 50);
    }

    private void scrollToPosition(final int h, Callback2<Integer> callback) {
        if (scrollView != null) {
            // The scroll jumps instantly while the guide may still appear, so the option is
            // already in place as the guide's anchor; after the guide has been dismissed once, the
            // flag is false and scrolling is smooth.
            if (SpUtils.getBoolean(getContext(), "listening_exercise_guide_can_try_show", true)) {
                scrollView.scrollTo(0, h);
            } else {
                scrollView.smoothScrollTo(0, h);
            }
            // The callback runs only if the scroll view still exists; otherwise no guide follows.
            callback.onSuccess(h);
        }
    }

    private void showGuideAfterDelay(boolean firstTime, ListeningExerciseOptionItemView optionItemView, String label, Integer height) {
        if (firstTime) {
            //----滚动后显示引导页----//
            optionItemView.postDelayed(() -> showOptionTranslate(label, optionItemView), 50);
        }
    }

    /**
     * 在指定的位置显示选项的翻译
     *
     * @param label            选项标签
     * @param optionItemView 显示引导界面的位置
     */
    private void showOptionTranslate(String label, ListeningExerciseOptionItemView optionItemView) {
        // An option without a translation entry shows no guide.
        if (optionsTranslate.containsKey(label)) {
            String translate = optionsTranslate.get(label);
            showTranslateGuide(optionItemView, translate);
        }
    }

    /**
     * 显示作答后的结果
     */
    public void showCorrectAnswer() {
        // Moves the sheet to state 4, which onStateChanged ignores, then fills in the formatted
        // correct answer and the analysis text.
        answerBehavior.setState(4);
        //显示答案和解析
        answerTv.setText(getString(R.string.listen_right_answer_format, answer));
        analyzeTv.setText(analyzeText);
    }

    @Override
    public void onBackPressed() {
        // Back presses reach the countdown only as onPause2, and only when the parent is a
        // ListeningCountdownView.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListeningCountdownView) {
            ListeningCountdownView countdownView = (ListeningCountdownView) parentFragment;
            countdownView.onPause2();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        // Playback stops whenever the fragment pauses, whether or not the page is visible.
        pausePlayer();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView, so each view lifetime holds exactly one
        // registration.
        EventBus.getDefault().unregister(this);
        if (null != player) {
            player.cancelDownload();
        }

        // Sheet state and visibility are saved along with the article and exercise ids while
        // answerBehavior still refers to this view's sheet; the word dialog is closed afterwards.
        int state = answerBehavior.getState();
        answerRecorder.saveExerciseProgress(getContext(), articleId, exerciseId, getUserVisibleHint(), state); // 记录练习进度
        onSubmit();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment", container);
        View viewRoot = inflater.inflate(R.layout.cet_fragment_listening_exercise, container, false);

        exerciseIndicatorTv = (TextView) viewRoot.findViewById(R.id.exercise_indicator_tv);
        examineAllTopicTv = (TextView) viewRoot.findViewById(R.id.examine_all_topic_tv);
        bottomSheetVg = (ViewGroup) viewRoot.findViewById(R.id.bottom_sheet_vg);

        closeArrowIv = (ImageView)  viewRoot.findViewById(R.id.listen_answer_close_arrow_iv);
        answerTv = (TextView)  viewRoot.findViewById(R.id.listen_answer_tv);
        analyzeTv = (TextView)  viewRoot.findViewById(R.id.listen_analyze_content_tv);
        nextPageArrowSdv = (SimpleDraweeView)  viewRoot.findViewById(R.id.listen_answer_next_page_arrow_sdv);

        // bottomSheetVg must carry this behavior in the layout for the lookup to succeed.
        answerBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetVg);
        sentenceView = (ListeningSentenceView) viewRoot.findViewById(R.id.listening_exercise_sentence_view);
        player = (ListeningPlayer)  viewRoot.findViewById(R.id.listening_exercise_player);

        scrollViewChild = (ConstraintLayout) viewRoot.findViewById(R.id.exercise_scrollview_child);
        scrollView = (ListeningExerciseItemScrollView)  viewRoot.findViewById(R.id.exercise_scrollview);
        // Registered with the view, not in onCreate, matching the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
        return viewRoot;
    }

    /**
     * @param isVisibleToUser  是否可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("ListeningExerciseItemFragment",hashCode()+" setUserVisibleHint() isVisibleToUser = "+isVisibleToUser);
        if (isVisibleToUser) {
            // Playback starts only when the report page is not showing and the player is not
            // already playing; the player is still null if this runs before onCreateView.
            if (!isReportFragmentVisible()) {
                if (player != null && !player.isPlaying()) player.play(voice);
            }
        } else {
            //----不可见时关闭引导
            if (guideController != null) {
                // The dismiss listener is cleared before the guide is closed on page change.
                guideController.setDismissListener(null);
                guideController.dismiss();
            }
            // When hidden, any playing download is cancelled and the word dialog closed, so audio
            // and dialogs do not carry over to the next page.
            if (player != null && player.isPlaying()) player.cancelDownload();
            onSubmit();
        }
    }

    /**
     * True only when the host is a ListenAnswerView whose getFragment() is non-null and reports a
     * visible hint; every other case yields false.
     */
    private boolean isReportFragmentVisible() {
        boolean reportFragmentVisible = false;
        Activity parentActivity = getActivity();
        if (null != parentActivity && parentActivity instanceof ListenAnswerView) {
            Log.d("ListeningExerciseItemFragment","parentActivity = "+parentActivity.getLocalClassName());
            ListenAnswerView listeningExerciseActivity = (ListenAnswerView) parentActivity;
            Fragment fragment = listeningExerciseActivity.getFragment();
            if (null != fragment){
                boolean userVisibleHint = fragment.getUserVisibleHint();
                Log.d("ListeningExerciseItemFragment","getListeningExerciseReportFragmentVisible()  null != listeningExerciseReportFragment , userVisibleHint ="+userVisibleHint);
                reportFragmentVisible = userVisibleHint;
            }else {
                Log.d("ListeningExerciseItemFragment","getListeningExerciseReportFragmentVisible()   null == listeningExerciseReportFragment ");
            }
        }else {
            Log.d("ListeningExerciseItemFragment","parentActivity = null");
        }
        return reportFragmentVisible;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.evdanix.cet.listening.exercise.view.ListeningExerciseItemFragment");
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(saveInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideViewShow(GuideViewEvent event){
        // Delivered on the main thread, so the player is stopped on the UI thread whenever any
        // guide view appears.
        pausePlayer();
    }

    /**
     * 停止播放
     */
    private void pausePlayer() {
        if (null != player) {
            player.stopPlayback();
        }
    }

    /**
     * 检测页面的可滚动高度，如果超出剩余可滚动距离，则添加可滚动距离，为使选词结果显示出来，所需的滚动距离
     */
    private void adjustScrollPadding() {
        // Index 1 holds the on-screen y of the scroll view's top.
        int[] svLocationYs = new int[2]; // scrollview纵坐标
        scrollView.getLocationOnScreen(svLocationYs);
        int svChildMeasuredHeight = scrollViewChild.getMeasuredHeight();
        int screenHeight = DensityUtils.screenHeight(getContext());
        // Example at density 3: on a 2000 px screen with the scroll view at y 200 and content 1700
        // px tall, 100 px remain below; the dialog needs 585 px, so padding of 585 - 258 = 327 px
        // is added.
        int svChildMarginScreenButtom = screenHeight - svLocationYs[1] - svChildMeasuredHeight;
        //----计算scrollView滚动量----//
        int selectWordDialogHeight = DensityUtils.dp2px(getContext(), 195f);
        Log.d(ListeningExerciseItemFragment.class.getSimpleName(),
            "selectWordDialogHeight = " + selectWordDialogHeight + " , svChildMarginScreenButtom = " + svChildMarginScreenButtom + " , svLocationY[1] = " + svLocationYs[1] + " , svChildMeasuredHeight = " + svChildMeasuredHeight + " , screenHeight = "
                + screenHeight);
        // Content already ends far enough above the screen bottom for the dialog to fit, so no
        // padding is added.
        if (svChildMarginScreenButtom > selectWordDialogHeight) {
            return;
        }

        // 停止底部padding动画
        if (null != bottomPaddingAnimator) {
            bottomPaddingAnimator.end();
            bottomPaddingAnimator.removeAllUpdateListeners();
            bottomPaddingAnimator.removeAllListeners();
            bottomPaddingAnimator = null;
        }

        int svBottomScreenMargin = DensityUtils.dp2px(getContext(), 86f);
        int svChildMaxPaddingButtom = selectWordDialogHeight - svBottomScreenMargin;
        Log.d(ListeningExerciseItemFragment.class.getSimpleName(),
            "svBottomScreenMargin = " + svBottomScreenMargin + " , svChildMaxPaddingButtom = " + svChildMaxPaddingButtom);
        setBottomPadding(svChildMaxPaddingButtom);
    }

    /**
     * 重置底部的padding
     */
    private void resetBottomPadding() {
        if (null != bottomPaddingAnimator) {
            bottomPaddingAnimator.end();
            bottomPaddingAnimator.removeAllUpdateListeners();
            bottomPaddingAnimator.removeAllListeners();
            bottomPaddingAnimator = null;
        }

        if (getBottomPadding() == 0) {
            return;
        }
        // Animates from the current padding down to 0 over 200 ms; the end listener then sets
        // exactly 0.
        bottomPaddingAnimator = ValueAnimator.ofInt(getBottomPadding(), 0);
        bottomPaddingAnimator.addUpdateListener(this::onPaddingAnimated);
        bottomPaddingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when end() is called early from the stop code in scrollToOption,
                // adjustScrollPadding or this method, so the padding always lands on 0 first.
                setBottomPadding(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        bottomPaddingAnimator.setDuration(200);
        bottomPaddingAnimator.start();
    }

    private void onPaddingAnimated(ValueAnimator animator) {
        // Skips updates if the content view is gone.
        if (scrollViewChild != null) {
            setBottomPadding((Integer) animator.getAnimatedValue());
        }
    }

    public void setBottomPadding(int bottom) {
        scrollViewChild.setPadding(0, 0, 0, bottom);
    }

    public int getBottomPadding() {
        return scrollViewChild.getPaddingBottom();
    }

    /**
     * 选词dialog的回调
     */
    private void onAnswerSheetSettled() {
        //恢复掉已经加padding的部分
        if(5 == answerBehavior.getState()){
            // Padding is removed only if the answer sheet is in state 5; the querying word is
            // cleared in every case.
            resetBottomPadding();
        }
        clearSentenceView();
    }

    /**
     * 查询单词,弹出选词dialog
     */
    private void onQueryWord(String word) {
        // Any sheet state other than 5 is collapsed before the word dialog opens.
        if(answerBehavior.getState() != 5){
            collapseAnswerSheet();
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof PopupView) {
            PopupView popupView = (PopupView) activity;
            // Padding is added before the dialog is shown so the content can be scrolled up above
            // it.
            adjustScrollPadding();
            popupView.showDialog(word, this::onAnswerSheetSettled);
            clearSentenceView();
        }
    }


    /**
     * 重置文本显示
     */
    public void clearSentenceView() {
        if (null != sentenceView) {
            sentenceView.clearQueryingWord();
        }
    }

    /**
     * 获取当前状态下的选项
     */
    private int computeAnswerIndex(String checkedLabel) {
        // Delegates to the option item view, comparing the checked label with the correct answer.
        return ListeningExerciseOptionItemView.computeState(checkedLabel, answer);
    }

    /**
     * 获取view在整个scrollview中的position
     */
    private int getViewOffsetInScroll(View view, int i) {
        // Sums getTop of the view and each ancestor below the scroll view's direct child; an
        // option at top 40 inside a list at top 500 gives 540. The view must be inside the scroll
        // view, since otherwise the walk reaches a parent that is not a View.
        View parent = (View) view.getParent();
        if (parent.getId() != R.id.exercise_scrollview) {
            return getViewOffsetInScroll(parent, i + view.getTop());
        }
        return i;
    }

    private void onGuideKnowClick(View view) {
        if (guideController != null) {
            guideController.dismiss();
        }
    }

    private void onGuideNotRemindClick(View view) {
        // Turning the guide off here is stored permanently and checked by isGuideEnabled on later
        // answers.
        saveGuideEnabled(false);
        if (guideController != null) {
            guideController.dismiss();
        }
    }

    /**
     * 设置 是否允许弹出引导
     *
     * @param enabled 是否允许弹出引导
     */
    private void saveGuideEnabled(boolean enabled) {
        // A separate flag from "listening_exercise_guide_can_try_show"; both must allow it before
        // a guide is shown.
        SpUtils.putBoolean(context, "LISTEN_EXERCISE_GUIDE_ENABLE", enabled);
    }

    /**
     * 显示翻译引导
     */
    public void showTranslateGuide(View anchorView, String tip) {
        // This flag becomes false once any guide built here is dismissed through its listener.
        if (!SpUtils.getBoolean(getContext(), "listening_exercise_guide_can_try_show", true)) return;
        if (!isGuideEnabled()) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        builder.setGravity(0)
            .setOffsetDp(DensityUtils.dp2px(context, 8.5f))
            .setBackgroundAlpha(153)
            .setCancelable(false)
            .setShowArrow(true)
            .setAnchorView(anchorView)
            .setDismissListener(new GuideBuilder.GuideDismissListener() {
                @Override
                public void onDismiss() {
                    // Also switches scrollToPosition from instant jumps to smooth scrolling.
                    SpUtils.putBoolean(getContext(), "listening_exercise_guide_can_try_show", false);
                }

                @Override
                public void onShown() {
                }
            });

        SimpleGuideItem translateTipGuideItem = new SimpleGuideItem();
        translateTipGuideItem.setLayoutId(R.layout.cet_listen_question_guide_top);
        translateTipGuideItem.setX(2);
        translateTipGuideItem.setMarginTop(7);
        translateTipGuideItem.setY(16);
        SimpleGuideItem optionGuideItem = new SimpleGuideItem();
        optionGuideItem.setLayoutId(R.layout.cet_listen_question_guide_bottom);
        optionGuideItem.setX(4);
        optionGuideItem.setY(32);
        builder.addItem(translateTipGuideItem);
        builder.addItem(optionGuideItem);
        guideController = builder.build();

        // The guide is shown only when the anchor is horizontally centered, with equal left and
        // right margins, for example 40 px on each side of a 1000 px wide option on a 1080 px
        // screen; otherwise it logs the rectangle and returns with the controller built but not
        // shown.
        final Rect globalRect = new Rect();
        anchorView.getGlobalVisibleRect(globalRect);

        final int screenPadding = globalRect.left;
        final int rightPadding = DensityUtils.screenWidth(context) - globalRect.right;
        if (screenPadding != rightPadding) {
            Log.e(TAG, "Guide Global Rect = " + globalRect);
            return;
        }
        // The page may have been swiped away during the scroll and 50 ms delays, so the guide is
        // skipped when it is no longer visible.
        if (!getUserVisibleHint()) return;
        guideController.show(activity);
        //----设置点击监听----//
        View btnView = optionGuideItem.inflate(LayoutInflater.from(activity));
        btnView.findViewById(R.id.cet_listen_question_guide_not_remind_tv).setOnClickListener(this::onGuideNotRemindClick);
        btnView = optionGuideItem.inflate(LayoutInflater.from(activity));
        btnView.findViewById(R.id.cet_listen_question_guide_i_know_tv).setOnClickListener(this::onGuideKnowClick);
    }

    /**
     * 是否显示引导
     */
    private boolean isGuideEnabled() {
        // Defaults to true, so the guide is allowed until the user chooses not to be reminded.
        return SpUtils.getBoolean(context, "LISTEN_EXERCISE_GUIDE_ENABLE", true);
    }

}
