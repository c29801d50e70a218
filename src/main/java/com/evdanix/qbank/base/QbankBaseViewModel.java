package com.evdanix.qbank.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Base of the question bank's view models. A view model reports the state of its page (loading,
 * content, empty, no network, error), a blocking loading dialog and short messages through
 * LiveData; QbankBaseActivity and QbankBaseFragment observe them and show the matching view.
 */
public class QbankBaseViewModel extends ViewModel {

    public static final int PAGE_STATE_CONTENT = 0;
    public static final int PAGE_STATE_LOADING = 1;
    public static final int PAGE_STATE_EMPTY = 2;
    public static final int PAGE_STATE_NO_NETWORK = 3;
    public static final int PAGE_STATE_ERROR = 4;

    private final MutableLiveData<Integer> pageStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingDialogLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();

    public LiveData<Integer> getPageStateLiveData() {
        return pageStateLiveData;
    }

    public LiveData<Boolean> getLoadingDialogLiveData() {
        return loadingDialogLiveData;
    }

    public LiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    /** Sets the page state; may be called from any thread. */
    protected void setPageState(int state) {
        pageStateLiveData.postValue(state);
    }

    public void showLoading() {
        setPageState(PAGE_STATE_LOADING);
    }

    public void showLoadingView() {
        showLoading();
    }

    /** Ends loading: the content shows. */
    public void hideLoading() {
        setPageState(PAGE_STATE_CONTENT);
    }

    public void showContent() {
        setPageState(PAGE_STATE_CONTENT);
    }

    public void showContentView() {
        showContent();
    }

    public void hideEmptyView() {
        showContent();
    }

    public void showEmpty() {
        setPageState(PAGE_STATE_EMPTY);
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showEmptyState() {
        showEmpty();
    }

    public void showNoNetwork() {
        setPageState(PAGE_STATE_NO_NETWORK);
    }

    public void showNoNetworkState() {
        showNoNetwork();
    }

    public void showNoNetworkView() {
        showNoNetwork();
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    public void showNetError() {
        showNoNetwork();
    }

    public void showError() {
        setPageState(PAGE_STATE_ERROR);
    }

    public void showErrorView() {
        showError();
    }

    public void showServerError() {
        showError();
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** The paper came back without questions: the page shows its empty state. */
    public void onNoMoreTitles() {
        showEmpty();
    }

    public void showLoadFailed() {
        showError();
    }

    /** Shows (true) or hides (false) the blocking loading dialog. */
    public void showLoadingDialog(boolean show) {
        loadingDialogLiveData.postValue(show);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void hideLoadingDialog() {
        showLoadingDialog(false);
    }

    /** A short message for the user (shown as a toast by the page). */
    public void showToast(String message) {
        toastLiveData.postValue(message);
    }
}
