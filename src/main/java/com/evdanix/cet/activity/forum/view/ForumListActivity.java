/*
 * Shows a pull-to-refresh list of goods loaded by a ForumListPresenter, which this activity serves
 * as ForumListView. initContent creates the presenter, shows progress and starts the first load.
 * Pull gestures reload through RefreshListener, and a tapped item opens its detail page through
 * WapJumpUtils and sets needRefresh so that onResumeExtra reloads on return. The view callbacks
 * expose the list, a context, and progress, toast and error helpers.
 */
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
 * Forum list screen; the presenter is created and the first load starts in initContent, not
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

    /** Set when a goods is opened, so that coming back shows its new state. */
    boolean needRefresh;

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void initContent() {
        titleView.setText(getString(R.string.cet_forum_list_title));
        presenter = new ForumListPresenter(this);
        // Progress is shown before the load begins, and hiding it is left to hideProgress.
        showProgress();
        presenter.loadForumList();
        // Listeners are attached after the presenter exists, since both dereference
        // activity.presenter when fired.
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void onResumeExtra() {
        // presenter is set in initContent, so this assumes onPageStart runs after initContent.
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

    @Override
    public RelativeLayout getRootLayout() {
        // Returns null, not the bound rootLayout, and getTitleView does the same, so callers
        // through ForumListView must accept null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public void refreshList() {
        // Ends the pull-to-refresh indicator; the list data itself is not touched here.
        getListView().onRefreshComplete();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so it does not suit uses that
        // need an activity context, such as dialogs.
        return appContext;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showError(Call call) {
        addCall(call);
    }



    /** Pull to refresh: loads the list again. */
    static final class RefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<android.widget.ListView> {
        private final ForumListActivity activity;

        RefreshListener(ForumListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
            activity.presenter.refreshForumList();
        }
    }

    /** A tapped goods opens its detail page; the list loads again when the user comes back. */
    static final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ForumListActivity activity;

        ItemClickListener(ForumListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
            // position is passed unchanged to presenter.getGoods. A null result means nothing
            // opens and needRefresh stays as it was.
            com.evdanix.cet.entity.CetGoodsEntity goods = activity.presenter.getGoods(position);
            if (goods == null) {
                return;
            }
            activity.needRefresh = true;
            // The goods id is sent as a string together with the goods-list page event id.
            pay.freelogin.WapJumpUtils.jumpToGoodsDetail(activity, String.valueOf(goods.getId()),
                    pay.clientZfb.PageEventIds.goodsList.getValue());
        }
    }
}
