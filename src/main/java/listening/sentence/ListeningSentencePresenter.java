/*
 * Loads listening sentences for the current user through a ListeningDataRepository and reports the
 * outcome to a ListeningView. loadSentences first calls showError on the view, then fetches by the
 * given id. A non-empty result is shown with hideEmpty and showSentences, while a null or empty
 * one gets hideLoading. A failed fetch picks showEmpty or showLoading by network connectivity,
 * then arms a one-shot click retry on the view's container that reloads the same id.
 */
package listening.sentence;

import android.widget.FrameLayout;

import app.account.UserInfoUtils;
import app.http.SuccessListener;
import app.listening3.ListeningView;
import app.util2.NetworkUtils2;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;

import java.util.ArrayList;

import listening.data.ListeningDataRepository;
import listening.data.ListeningDataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListeningSentencePresenter {
    @NotNull
    private ListeningDataSource model;
    @NotNull
    private ListeningView view;

    /**
     * Delegates to the data source's dispose; no view method is called.
     */
    public final void cancel() {
        this.model.dispose();
    }

    @NotNull
    public final ListeningView getView() {
        return this.view;
    }

    public final void setRetryListener(final long sentencesIds) {
        ListeningView listeningView = this.view;
        if (listeningView != null) {
            FrameLayout container = listeningView.getContainer();
            if (container != null) {
                // Each failure installs a new listener, and the click clears it first, so one tap
                // starts exactly one reload and a further failure must arm it again.
                container.setOnClickListener(it -> {
                    ListeningView currentView = ListeningSentencePresenter.this.getView();
                    if (currentView != null) {
                        FrameLayout currentContainer = currentView.getContainer();
                        if (currentContainer != null) {
                            currentContainer.setOnClickListener(null);
                        }
                    }

                    ListeningSentencePresenter.this.loadSentences(sentencesIds);
                });
            }
        }

    }

    public final void loadSentences(final long sentencesIds) {
        // Called before every fetch, including retries started from the container click.
        this.view.showError();
        long userId = UserInfoUtils.getUserId2();
        this.model.fetchListeningSentences(userId, sentencesIds, new SuccessListener<ArrayList<ListeningSencenceInfo>>() {
            @Override
            public void onError(@Nullable ArrayList<ListeningSencenceInfo> data) {
                // Connectivity is read when the failure arrives, not when the fetch began.
                if (NetworkUtils2.isNetworkConnected(Utils.getApp())) {
                    ListeningView connectedView = ListeningSentencePresenter.this.getView();
                    if (connectedView != null) {
                        connectedView.showEmpty();
                    }
                } else {
                    ListeningView offlineView = ListeningSentencePresenter.this.getView();
                    if (offlineView != null) {
                        offlineView.showLoading();
                    }
                }

                // Armed after either branch, so connected and offline failures can both be retried
                // by tapping.
                ListeningSentencePresenter.this.setRetryListener(sentencesIds);
            }

            @Override
            public void onSuccsess(@Nullable ArrayList<ListeningSencenceInfo> data) {
                // Null and empty lists both fall through to hideLoading; only a non-empty list
                // returns early after showSentences.
                if (data != null) {
                    if (data.size() != 0) {
                        ListeningSentencePresenter.this.getView().hideEmpty();
                        ListeningSentencePresenter.this.getView().showSentences(data);
                        return;
                    }
                }

                ListeningSentencePresenter.this.getView().hideLoading();
            }
        });
    }

    public ListeningSentencePresenter(@NotNull ListeningView view) {
        this.view = view;
        this.model = new ListeningDataRepository();
    }
}
