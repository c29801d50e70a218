/*
 * Shows one question as a page and acts as the view for a QbankAnswerPresenter, which is built in
 * onCreateView from the fragment arguments and then drives the view through the AnswerContract
 * callbacks. Answers entered in the option layout or the fill-in text view go back to the
 * presenter. Which listener saves them depends on the question's template number. The fragment
 * also starts the video analysis request and plays or pauses the audio analysis through the shared
 * AudioPlayerManager. When the page is paused or hidden, it stops that audio and resets the
 * analysis view.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.common.AudioPlayerManager;
import com.evdanix.qbankbase.net.ApiClient;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;
import com.evdanix.qbankbase.ui.answer.presenter.QbankAnswerPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.utils.AnswerConverter;
import com.evdanix.qbankbase.utils.QueryBuilder2;
import com.evdanix.qbankbase.view.QbankSelectLayout;
import com.evdanix.qbankbase.view.analyze.AnalyzePopupWindow;
import com.evdanix.qbankbase.view.analyze.QBankAnalyzeView;
import com.evdanix.qbankbase.view.titleview.QbankTiTitleDesTextView;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class QbankAnswerFragment extends QbankBaseFragment implements
        AnswerContract.QbankAnswerView,
        QbankSelectLayout.AnswerListener, QBankAnalyzeView.AnalyzeEventCallback<Title.Point>,
        TianKongTextView.OnUserAnswerChangeListener {

    /**
     * Created in onCreateView. It stays null before that, which is why the lifecycle callbacks
     * that can run earlier check it.
     */
    AnswerContract.AnswerPresenter presenter;
    private View rootView;

    private QbankTiTitleDesTextView titleDesView;

    private QbankTitleBodyTextView titleBodyView;

    private QbankSelectLayout selectLayout;

    QBankAnalyzeView<Title.Point> analyzeView;

    private TextView watchAnalyzeButton;

    private TextView questionTextView;

    NestedScrollView scrollView;

    /**
     * Created on first use in showAnalyzePopup and then reused for every later showing.
     */
    private PopupWindow analyzePopup;

    boolean paused=false;
    float startPosition = -1.0F;
    float threshold = 200.0F;


    @Override
    public void onResume() {
        super.onResume();
        // Turns scrolling back on each time the fragment resumes, so a disabled state set while
        // the page was in use does not carry over.
        scrollView.setEnabled(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        //生命周期 onPause onResume 是与fragment的可见性无关的
        stopAudioAndAnalyze();
    }

    private void stopAudioAndAnalyze() {
        // Acts only when the shared player's current track is this question's audio analysis, so
        // hiding one page does not stop audio started by another. The presenter check covers calls
        // that arrive before onCreateView has run.
        if (presenter != null && AudioPlayerManager.getInstance().isCurrent(presenter.getTitle().getTitleAudioAnalyze())) {
            AudioPlayerManager.getInstance().pause();
            if (analyzeView != null) {
                // Pauses the player and also resets the play state, progress and audio state of
                // the analysis view, so the view matches the stopped player.
                analyzeView.setAudioPaused();
                analyzeView.resetAudioProgress();
                analyzeView.clearAudioState();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden, the audio is stopped and the page scrolls back to the top,
        // so it opens at the top when shown again. scrollView can still be null if this is called
        // before the view exists.
        if(!isVisibleToUser){
            stopAudioAndAnalyze();
            if(scrollView!=null && scrollView.getScrollY()!=0){
                scrollView.scrollTo(0,0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qbank_answer, container, false);

        // Views must be found before the listeners are attached. The presenter comes last, so that
        // its calls back into this view reach fields that are already set.
        findViews();
        bindListeners();
        presenter = new QbankAnswerPresenter(this);
        presenter.init(getArguments());

        return rootView;
    }

    public void findViews() {
        this.titleDesView = (QbankTiTitleDesTextView) rootView.findViewById(R.id.qbank_answer_titledes_qtv);
        this.titleBodyView = (QbankTitleBodyTextView) rootView.findViewById(R.id.qbank_answer_title_body_tdv);
        this.selectLayout = (QbankSelectLayout) rootView.findViewById(R.id.qbank_answer_select_qsl);
        this.analyzeView = (QBankAnalyzeView<Title.Point>) rootView.findViewById(R.id.qbank_answer_analyze_qav);
        watchAnalyzeButton = (TextView) rootView.findViewById(R.id.qbank_answer_watch_analyze_btn);
        questionTextView = (TextView) rootView.findViewById(R.id.qbank_answer_question_tv);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.qbank_answer_sv);
    }

    public void bindListeners() {

        //点击查看解析
        com.jakewharton.rxbinding2.view.RxView.clicks(watchAnalyzeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new WatchAnalyzeClickConsumer(this));

        //点击问这道题
        com.jakewharton.rxbinding2.view.RxView.clicks(questionTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new QuestionClickConsumer(this));

        //添加选项变更监听
        selectLayout.setAnswerFinalLister(this);
        //磁贴布局变化
        titleBodyView.setOnUserAnswerChangeListener(this);

        // analyzeView forwards its events (video, audio, popup, point clicks) to the overrides
        // below.
        analyzeView.setEventCallBack(this);
        //触摸逻辑使用 paused、startPosition、threshold 字段
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

    }


    @Override
    public void showTitleDes(String type, String desc) {
        titleDesView.setTitleDes(type, desc);
    }

    @Override
    public void showTianKongTitleBody(String titleBody, List<Title.Option> options, List<Title.Answer> rightAnswers, List<Title.Answer> userAnswers, int state, boolean isAnswer) {
        // The user's answers are converted with AnswerConverter before they reach the fill-in
        // view, which takes them in that converted form.
        titleBodyView.setTitleContent(titleBody, options, rightAnswers, AnswerConverter.convert(userAnswers), state, isAnswer);
    }

    @Override
    public void showTitleBody(String titleBody) {
        titleBodyView.setTitleBody(titleBody);
    }

    @Override
    public void hideContent() {
        // The root view can still be null if the presenter asks to hide content before the view
        // has been inflated.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setQuestionVisibility(int visibility) {
        questionTextView.setVisibility(visibility);
    }

    @Override
    public void setWatchAnalyzeVisibility(int visibility) {
        watchAnalyzeButton.setVisibility(visibility);
    }

    @Override
    public void setAnalyzeVisibility(int visibility) {
        analyzeView.setVisibility(visibility);
    }

    @Override
    public void showAnalyze(Title title, int year, int index, int total) {
        analyzeView.setAnalyzeData(title, year, index, total, false);
    }

    @Override
    public void showUserAnswers(List<Title.Answer> myAnswers) {
        selectLayout.setUserAnswers((ArrayList) AnswerConverter.convert(myAnswers));
    }

    @Override
    public void showOptions(List<Title.Option> options, int multiCount, boolean isAnswer) {
        selectLayout.setOptions((ArrayList) options, multiCount, isAnswer);
    }

    @Override
    public void setOptionsClickable(boolean isAnswer) {
        selectLayout.setClickable(isAnswer);
    }

    @Override
    public void onTitleStateChanged(int state) {
        presenter.getTitle().setTitleState(state);
    }

    @Override
    public void onScoreChanged(double getScore) {
        // A score change from a page that is not currently visible is ignored, so only the page
        // the user sees reports a score.
        if (getUserVisibleHint()) {
            presenter.setScore(getScore);
        }
    }


    @Override
    public void onAnswersChanged(ArrayList<Title.Answer> answers) {
        // Only templates 1, 2, 3 and 10 save answers from the option layout. Templates 7 and 8
        // save through onUserAnswersChanged instead. For example, template 2 saves and stops here,
        // while template 3 saves and also goes on to the timer below.
        if (presenter.getTitle().getTitleTemplate() == 1
                || presenter.getTitle().getTitleTemplate() == 2
                || presenter.getTitle().getTitleTemplate() == 3
                || presenter.getTitle().getTitleTemplate() == 10) {
            presenter.saveUserAnswers(AnswerConverter.convert(answers));
            if ((presenter.getTitle().getTitleTemplate() == 1
                    || presenter.getTitle().getTitleTemplate() == 3)
                    && activity instanceof QbankAnswerActivity) {
                //延迟0.5秒后回调
                int year = ((QbankAnswerActivity) activity).getCurrentIndex();
                // The 500 ms timer is bound to the fragment lifecycle, so it is disposed if the
                // fragment goes away before it fires. Its result is delivered on the main thread
                // to AnswerTimerConsumer together with the activity's current index.
                io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AnswerTimerConsumer(this, year));
            }
        }
    }

    /**
     * 磁贴布局选择
     */
    @Override
    public void onUserAnswersChanged(List<Title.Answer> answers) {
        if (presenter.getTitle().getTitleTemplate() == 7
                || presenter.getTitle().getTitleTemplate() == 8) {
            // The answers from the fill-in view are converted and saved only for templates 7 and
            // 8; changes from any other template are dropped here.
            presenter.saveUserAnswers(AnswerConverter.convert(answers));
        }

    }

    @Override
    public void playVideoAnalyze() {
        // The loading dialog is shown before the request starts. The request for the question's
        // video analysis runs on the io scheduler, and its result is handled on the main thread by
        // VideoAnalyzeConsumer.
        showLoadingDialog();
        ApiClient.getService().request("api/mobile?" + QueryBuilder2.build(presenter.getTitle().getTitleVideoAnalyze()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoAnalyzeConsumer(this));
    }

    @Override
    public void toggleAudioAnalyze() {
        // isPlaying checks this question's own audio. If it is playing, it is paused. Otherwise
        // play is called with the four callbacks (seek, start, complete, error), which report back
        // to this fragment.
        if (AudioPlayerManager.getInstance().isPlaying(presenter.getTitle().getTitleAudioAnalyze())) {
            AudioPlayerManager.getInstance().pause();
            analyzeView.setAudioPaused();
        } else {
            AudioPlayerManager.getInstance().play(
                    presenter.getTitle().getTitleAudioAnalyze(),
                    new AudioSeekCallback(this),
                    new AudioStartCallback(this),
                    new AudioCompleteCallback(this),
                    new AudioErrorCallback(this));
        }

    }

    @Override
    public void onPointClick(Title.Point point) {
    }

    @Override
    public void showAnalyzePopup() {

        if (analyzePopup == null) {
            analyzePopup = new AnalyzePopupWindow(activity);
        }
        // The popup is shown centred over the activity's whole decor view, with no offset.
        analyzePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
