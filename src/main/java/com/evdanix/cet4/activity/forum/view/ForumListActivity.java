/*
 * Lists forum items in a pull-to-refresh list, with ForumPresenter doing the loading and calling
 * back through the ForumListView methods. initView creates the presenter, shows the progress
 * dialog and requests the first page, then attaches the refresh and item-click listeners. The
 * activity supplies the list view, context, progress dialog, toasts and call registration to the
 * presenter.
 */
package com.evdanix.cet4.activity.forum.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.forum.presenter.ForumPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.cet_activity_forum_list)
public class ForumListActivity extends BaseActivity implements ForumListView {

    @ViewById
    PullToRefreshListView listView;
    @ViewById
    RelativeLayout emptyLayout;
    @ViewById
    TextView titleView;

    ForumPresenter forumPresenter;

    @Override
    public void initEventBus(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        titleView.setText(getString(R.string.cet_forum_list_title));
        forumPresenter = new ForumPresenter(this);
        showProgress();
        forumPresenter.loadFirstPage();
        listView.setOnRefreshListener(new ForumRefreshListener(this));
        listView.setOnItemClickListener(new ForumItemClickListener(this));

    }

    @Override
    public void loadData() {

    }

    /**
     * Reloads every time the page resumes while isShowing is set, so the list is refreshed on each
     * return to it.
     */
    @Override
    public void onPageResume() {
        if(isShowing){//当前fragment或者activity呈现给用户
            forumPresenter.reload();//加载数据
        }
    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {

    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public void finishRefresh() {
        // Called by the presenter when a refresh finishes; it calls through to the list view's own
        // method.
        getListView().j();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showProgress() {//加载开始
        showProgressDialog();
    }

    @Override
    public void hideProgress() {//结束
        dismissProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Requests started by the presenter are passed to addCall in the base class.
     */
    @Override
    public void bindCall(Call call) {
        addCall(call);
    }
}
