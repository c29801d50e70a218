package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.forum.presenter.ForumListPresenter;
import com.evdanix.cet4.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * Forum list screen; the presenter is created and the first load starts in initViews, not
 * initPresenter.
 */
@EActivity(R.layout.cet_activity_forum_list)
public class ForumListActivity extends BaseActivity implements ForumListView {

    @ViewById
    PullToRefreshListView listView;

    @ViewById
    RelativeLayout rootLayout;

    @ViewById
    TextView titleView;

    ForumListPresenter presenter;

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        titleView.setText(getString(R.string.cet_forum_list_title));
        presenter = new ForumListPresenter(this);
        // The progress dialog is shown before the first load; hiding it relies on the presenter
        // calling hideProgress.
        showProgress();
        presenter.loadForumList();
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void bindClicks() {
    }

    @Override
    public void onResumeExtra() {
        // presenter is set in initViews, so this assumes onPageStart runs after initViews.
        if (needRefresh)
            presenter.refreshForumList();
    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
    }

    @Click(R.id.rl_action_back)
    void onBackClick() {
        finish();
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    /**
     * These two return null, so the presenter cannot reach the root layout or title through the
     * view interface.
     */
    @Override
    public RelativeLayout getRootLayout() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public void refreshList() {
        getListView().j();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        showToastMsg(message);
    }

    @Override
    public void showError(Call call) {
        addCall(call);
    }


}
