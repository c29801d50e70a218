/*
 * Drives a sentence-listening screen: it fetches sentences from a repository, flags those before
 * the view's repeat count as learned, and hands them to the view. Advancing goes through
 * uploadProgress, which clears click handlers, shows the progress bar and submits a study record
 * before nextSentence applies the next index. On a fetch failure it pauses or tears down depending
 * on connectivity, then installs reload handlers that call loadSentences again. The view is the
 * shared state every step reads and writes, and destroy disposes the model.
 */
package app.listening.presenter;

import android.content.Context;
import android.view.View;

import app.rx.Callback2;
import app.helper.ListenProgressManager;
import app.http.SuccessListener;
import app.util2.NetworkUtils2;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import listening.data.ListeningDataRepository;
import listening.data.ListeningDataSource;

import ui.listening.ListeningView;

public class SentencePresenterImpl implements SentencePresenter {

    ListeningDataSource model = null;
    ListeningView view = null;

    public SentencePresenterImpl(ListeningView view) {
        this.model = new ListeningDataRepository();
        this.view = view;
    }

    // Sentences before the current repeat count are flagged as already learned.
    private void markGotSentences(ArrayList<ListeningSencenceInfo> entity) {
        for (int i = 0; i < entity.size(); i++) {
            ListeningSencenceInfo info = entity.get(i);
            // Example: with a repeat count of 3, items at indices 0, 1 and 2 are flagged and the
            // rest keep their current value; the count is re-read from the view on every pass.
            if (i < view.getRepeatCount()) {
                info.setAlreadyGotIt(true);
            }
        }
    }

    @Override
    public void nextSentence() {
        uploadProgress(new Callback2() {
            @Override
            public void onSuccess(Object o) {
                // Runs only after a successful upload. The next index is the repeat count plus one
                // and counts as last when it equals the progress percent; repeat count 9 with
                // progress percent 10 gives index 10, which ends the session instead of moving on.
                int index = view.getRepeatCount() + 1;
                boolean isLast = index == view.getProgressPercent();
                if (isLast) {
                    view.hideSentences();
                    view.stopPlayback();
                    // After the last sentence, today's study count is saved through a fresh
                    // repository using the application context.
                    new ListeningDataRepository().saveTodayStudyNum(
                            Utils.getApp());
                } else {
                    view.setCurrentIndex(index);
                }
            }
        });
    }

    @Override
    public void loadSentences() {
        view.resume();
        model.fetchListeningSentences(view.getUserId(),
                view.getDuration(), new SuccessListener<ArrayList<ListeningSencenceInfo>>() {
                    @Override
                    public void onSuccsess(ArrayList<ListeningSencenceInfo> listeningSencenceInfos) {
                        // A null or empty list shows the error and leaves the rest of the view
                        // untouched.
                        if (listeningSencenceInfos == null || listeningSencenceInfos.size() == 0) {
							view.showError();
							return;
						}
						view.pausePlayback();
                        // Flags are set before setSentences, so the view receives sentences
                        // already marked as learned.
                        markGotSentences(listeningSencenceInfos);
                        view.setSentences(listeningSencenceInfos);
                        view.resetPlayer();
                        view.stopPlayback();
                        view.showSettings();
                        view.pause();
                    }

                    @Override
                    public void onError(ArrayList<ListeningSencenceInfo> t) {
                        Context context = view.getHostContext();
                        // With a connection the failure only pauses playback; without one the view
                        // is torn down through onDestroy2. Either way the reload prompt is
                        // installed afterwards.
                        boolean isNetworkConnected = NetworkUtils2.isConnected(context);
						if(isNetworkConnected){
							view.pausePlayback();
						}else{
                            view.onDestroy2();
						}
                        showReloadButton();
                    }
                });
    }


    @Override
    public void destroy() {
        model.dispose();
    }

    public void uploadProgress(final Callback2 callback) {

        // Clearing both listeners first stops the title and content from reacting to taps while
        // the record is submitted.
        view.getContentView().setOnClickListener(null);
        view.getTitleView().setOnClickListener(null);

        view.getContentView().setText("");
        view.getProgressBar().setVisibility(View.VISIBLE);

        ListeningSencenceInfo curSentence = view.getCurrentSentence();
        // With no current sentence the method returns here, leaving the progress bar visible and
        // never invoking the callback.
        if (curSentence == null)
            return;

        long sentenceId = curSentence.getId();
        model.submitStudyRecord(view.getUserId(), view.getSentenceTime(),
                view.getDuration(), sentenceId, view.getElapsedTime(),
                view.getStartTime(), new SuccessListener<Object>() {
                    @Override
                    public void onSuccsess(Object listeningSencenceInfos) {
						view.showSettings();
						view.pause();
						view.getProgressBar().setVisibility(View.GONE);
                        // Stores progress for this duration as repeat count plus one, the same
                        // index nextSentence computes, before the callback runs.
                        ListenProgressManager.getInstance().setSentenceProgress(view.getDuration(), view.getRepeatCount() + 1);
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(Object t) {
						view.showSettings();
						view.pause();
						view.getProgressBar().setVisibility(View.GONE);
						view.stopPlayback();
                    }
                });
    }

    public void showReloadButton() {
        // Both the content text and the container act as reload triggers.
        view.getContentView().setText("重新加载");
        view.getContentView().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Clears all three listeners before reloading, so further taps do nothing
                        // while the new load runs.
                        view.getContainer().setOnClickListener(null);
                        view.getContentView().setOnClickListener(null);
                        view.getTitleView().setOnClickListener(null);
                        view.getContentView().setText("");
                        loadSentences();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        view.getContainer().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Unlike the content handler, this one leaves the content text as it is.
                        view.getContainer().setOnClickListener(null);
                        view.getContentView().setOnClickListener(null);
                        view.getTitleView().setOnClickListener(null);
                        loadSentences();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }
}
