package com.evdanix.qbank.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the question bank's fragments, like QbankBaseActivity: onCreate reads the arguments
 * (readIntentExtras) and calls initDataBeforeView; the view is getLayoutId() inside a state layer;
 * once it exists the view model is created (initViewModel or createViewModel) and its page state
 * shown, then initView, initData(Bundle), initListener, initData(), initDataAfterView and, with a
 * saved state, restoreState run. A tap on the retry message goes onRetry → reload.
 */
public abstract class QbankBaseFragment extends Fragment {

    private QbankPageStateHelper pageState;
    private View rootView;
    private QbankBaseViewModel baseViewModel;
    protected Context mContext;
    private boolean firstResumed;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getArguments());
        initDataBeforeView(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(getLayoutId(), container, false);
        rootView = content;
        pageState = new QbankPageStateHelper(inflater.getContext(), content, this::onRetry);
        return pageState.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseViewModel = initViewModel();
        if (baseViewModel == null) {
            baseViewModel = createViewModel();
        }
        if (baseViewModel == null) {
            baseViewModel = getViewModel();
        }
        if (baseViewModel != null) {
            baseViewModel.getPageStateLiveData().observe(getViewLifecycleOwner(), state -> {
                if (state != null && pageState != null) pageState.show(state);
            });
            baseViewModel.getToastLiveData().observe(getViewLifecycleOwner(), this::showToast);
        }
        initArguments(savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initListener();
        initData();
        initDataAfterView();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResumed) {
            firstResumed = true;
            onFirstLoad();
            onLazyLoad();
            onFirstVisible();
        }
    }

    /** Runs once, when the page is first shown. */
    public void onFirstLoad() {
    }

    /** Runs once, when the page is first shown (pages that load lazily). */
    public void onLazyLoad() {
    }

    /** Runs once, when the page is first visible (after onFirstLoad/onLazyLoad). */
    public void onFirstVisible() {
    }

    /** The page's view model, for pages that give it under this name. */
    public QbankBaseViewModel getViewModel() {
        return null;
    }

    /** Arguments of the page, read once the view model is there. */
    public void initArguments(Bundle savedInstanceState) {
    }

    /** The page's own layout, inflated from getLayoutId() (after onCreateView). */
    public View getRootView() {
        return rootView;
    }

    /** The page's loading/empty/error layer (after onCreateView). */
    public QbankPageStateHelper getStateLayout() {
        return pageState;
    }

    public QbankPageStateHelper getStateView() {
        return pageState;
    }

    public void readIntentExtras(Bundle bundle) {
    }

    public void initDataBeforeView(Bundle savedInstanceState) {
    }

    /** The fragment's view model (older fragments); null lets createViewModel() decide. */
    public QbankBaseViewModel initViewModel() {
        return null;
    }

    /** The fragment's view model; null when it has none. */
    public QbankBaseViewModel createViewModel() {
        return null;
    }

    public void initView(View view) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void initDataAfterView() {
    }

    public void restoreState(Bundle bundle) {
    }

    /** Retry after a failure: shows loading, then reload(). */
    public void onRetry() {
        reload();
    }

    public void reload() {
        if (pageState != null) {
            pageState.show(QbankBaseViewModel.PAGE_STATE_LOADING);
        }
    }

    public void showNoNetwork() {
        if (pageState != null) {
            pageState.show(QbankBaseViewModel.PAGE_STATE_NO_NETWORK);
        }
    }

    public void showBannerAd() {
    }

    public void showToast(String message) {
        if (message != null && !message.isEmpty() && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        pageState = null;
        super.onDestroyView();
    }
}
