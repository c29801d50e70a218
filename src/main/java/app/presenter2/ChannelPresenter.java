/*
 * Sets a view's tab index and shows a date message, both derived from an exam start time. The time
 * comes first from the value the model returns for the host context and then from a network fetch.
 * applyChannel performs the view update, and loadChannel calls it once with the stored time, if
 * there is one, and again when the fetch succeeds.
 */
package app.presenter2;

import android.text.TextUtils;

import app.http.SuccessListener;

import home.feed.ExamDateProvider;
import home.feed.ExamDateProviderImpl;

import ui.view.ToggleView;

public class ChannelPresenter {
    private ToggleView view;

    private ExamDateProvider model = new ExamDateProviderImpl();

    public ChannelPresenter(ToggleView view) {
        this.view = view;
    }

    private void applyChannel(String examStartTime) {
        int tabIndex = model.calculateDaysUntil(examStartTime);
        view.setTabIndex(tabIndex);

        String prediction = model.formatDate(examStartTime);
        view.showToast3(prediction);
    }

    public void loadChannel() {
        String CACHE_TIME = model.getExamStartTime(view.getHostContext());
        // A non-empty stored time is applied straight away, so the view shows something before the
        // fetch returns.
        boolean shouldShowProgress = !TextUtils.isEmpty(CACHE_TIME);

        if (shouldShowProgress) {
            view.setRefreshing(true);
            view.setProgressVisible(true);

            applyChannel(CACHE_TIME);
        } else {
            view.setRefreshing(false);
        }

        final boolean hasDate = shouldShowProgress;
        model.fetchExamStartTime(view.getHostContext(), new SuccessListener<String>() {
            @Override
            public void onSuccsess(String examStartTime) {
                // When isLoggedIn returns true, the fetched result is dropped and the view is left
                // as it was.
                if (view.isLoggedIn()) {
                    return;
                }

                if (!hasDate) {
                    view.setProgressVisible(true);
                }

                applyChannel(examStartTime);
            }

            @Override
            public void onError(String examStartTime) {
                if (view.isLoggedIn()) {
                    return;
                }

                // On failure, only a view that had no stored time has its progress hidden and its
                // keyboard dismissed; a view that had one keeps showing the stored value.
                if (!hasDate) {
                    view.setProgressVisible(false);
                    view.hideKeyboard();
                }
            }
        });
    }
}
