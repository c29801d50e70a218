package com.evdanix.qbank.base;

import app.qbank.base.QbankPageView;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import androidx.lifecycle.ViewModel;

/**
 * Base of the question bank's screens. onCreate inflates getLayoutId() inside a state layer,
 * creates the view model (initViewModel or createViewModel) and shows its page state, reads the
 * intent (readIntentExtras, initParams), then calls, in this order: initData(Bundle),
 * initView(root), initTitleBar, initTitleAndList, initPaperLabel, initListener, initData(),
 * loadData(). Every step is a no-op unless the screen overrides it. A tap on the retry message
 * goes onRetry → reload → reloadData → onReload; a screen overrides one of them and calls super.
 */
public abstract class QbankBaseActivity extends RxAppCompatActivity implements QbankPageView {

    private QbankPageStateHelper pageState;
    private QbankBaseViewModel baseViewModel;
    private ProgressDialog loadingDialog;
    protected Context mContext;

    /** The screen's layout. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    /** The screen's layout (older screens). */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        int color = getStatusBarColor();
        if (color != 0) {
            getWindow().setStatusBarColor(color);
        }
        View content = LayoutInflater.from(this).inflate(getLayoutId(), null, false);
        pageState = new QbankPageStateHelper(this, content, this::onRetry);
        setContentView(pageState.getRoot());

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;

        baseViewModel = initViewModel();
        if (baseViewModel == null) {
            baseViewModel = createViewModel();
        }
        if (baseViewModel != null) {
            baseViewModel.getPageStateLiveData().observe(this, state -> {
                if (state != null) pageState.show(state);
            });
            baseViewModel.getLoadingDialogLiveData().observe(this, show -> {
                if (show != null && show) showLoadingDialog(); else hideLoadingDialog();
            });
            baseViewModel.getToastLiveData().observe(this, this::showToast);
        }
        readIntentExtras(extras);
        initParams(extras);
        initArgs(extras);
        initBundle(extras);
        initArguments(savedInstanceState);

        initData(savedInstanceState);
        initView(content);
        initTitleBar();
        initTitleAndList();
        initPaperLabel();
        initListener();
        initData();
        loadData();
        onFirstLoad();
    }

    /** The screen's view model (from initViewModel or createViewModel). */
    @Override
    public QbankBaseViewModel getViewModel() {
        return baseViewModel;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onRestoreState(savedInstanceState);
    }

    /** State kept by the screen across re-creation. */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }

    /** Runs once, after the screen's first load has started. */
    public void onFirstLoad() {
    }

    /** The status bar colour of the screen; 0 keeps the theme's. */
    public int getStatusBarColor() {
        return 0;
    }

    public void readIntentExtras(Bundle bundle) {
    }

    public void initParams(Bundle bundle) {
    }

    /** The launch extras, read once the view model is there. */
    public void initArgs(Bundle bundle) {
    }

    public void initBundle(Bundle bundle) {
    }

    public void initArguments(Bundle savedInstanceState) {
    }

    /** The screen's view model (older screens); null lets createViewModel() decide. */
    public QbankBaseViewModel initViewModel() {
        return null;
    }

    /** The screen's view model; null when the screen has none. */
    public QbankBaseViewModel createViewModel() {
        return null;
    }

    public void initData(Bundle bundle) {
    }

    public void initView(View view) {
    }

    public void initTitleBar() {
    }

    public void initTitleAndList() {
    }

    public void initPaperLabel() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Retry after a failure: shows loading, then reload(). */
    public void onRetry() {
        reload();
    }

    public void reload() {
        reloadData();
    }

    public void reloadData() {
        onReload();
    }

    public void onReload() {
        if (pageState != null) {
            pageState.show(QbankBaseViewModel.PAGE_STATE_LOADING);
        }
    }

    /** Shows a page state directly (see QbankBaseViewModel.PAGE_STATE_*). */
    public void showPageState(int state) {
        if (pageState != null) {
            pageState.show(state);
        }
    }

    public void hideLoading() {
        showPageState(QbankBaseViewModel.PAGE_STATE_CONTENT);
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
