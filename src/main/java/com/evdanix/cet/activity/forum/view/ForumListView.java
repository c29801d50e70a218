package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import retrofit2.Call;

/** The forum list screen as its presenter sees it. */
public interface ForumListView {

    PullToRefreshListView getListView();

    RelativeLayout getRootLayout();

    TextView getTitleView();

    /** Ends the list's pull-to-refresh. */
    void refreshList();

    Context getContext();

    void showProgress();

    void hideProgress();

    void showToast(String message);

    /** Hands a request to the screen, which cancels it when it closes. */
    void showError(Call call);
}
