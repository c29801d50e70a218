/*
 * Shows a list of videos in a sticky-header list, with a loading image and an error image, and is
 * driven by a presenter that calls back into the view methods below. onAttach creates a
 * JinqiPresenter once, and setPresenter can replace it. onResume asks the presenter to load, and
 * pull-to-refresh asks it to refresh. Results pass through ZhiboManager.filterList and go to a
 * single adapter per view. The fragment registers with ZhiboManager when its views are ready and
 * unregisters in onDestroy. The view fields are filled by JinqiFragment_, so the callbacks
 * null-check them because results can arrive after the views are gone.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.manager.VideoListView;
import com.evdanix.zhibo.manager.ZhiboManager;
import com.evdanix.zhibo.zhiboadapter.VideoListAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

@EFragment
public class JinqiFragment extends BaseFragment implements VideoListView, JinqiContract.ZhiboPageView, XStickHeaderListView.IXListViewListener {

    private List<VideoList> videoList;
    private VideoListAdapter adapter;

    @ViewById
    ImageView loadingView;

    @ViewById
    ImageView errorView;

    @ViewById
    StickyListHeadersListView listView;

    private JinqiContract.ZhiboPresenter presenter;

    private View rootView;

    private Context appContext;

    private int page = 1;

    public static JinqiFragment_ newInstance(){
        return new JinqiFragment_();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflater ignores the layout_* attributes of the root of
        // fragment_jinqi, and the container decides the size.
        rootView = inflater.inflate(R.layout.fragment_jinqi, null);
        return rootView;
    }


    @AfterViews
    void initViews() {
        // Runs each time the subclass binds a new view hierarchy; the ZhiboManager registration
        // made here is undone in onDestroy.
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        ZhiboManager.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the fragment fetches again; the presenter
        // already exists because onAttach runs before onResume.
        presenter.loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();

        // The check keeps an existing presenter, including one passed to setPresenter, when the
        // fragment is attached again.
        if (presenter == null) {
            presenter = new JinqiPresenter(this);
        }
    }

    @Override
    public void onRefreshData() {
        // A pull-to-refresh before any presenter exists does nothing; otherwise the page counter
        // goes back to 1 before the refresh.
        if (presenter != null) {
            page = 1;
            presenter.refresh();
        }
    }

    @Override
    public void setPresenter(JinqiContract.ZhiboPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showVideoList(List<VideoList> videoList) {
        // listView is null once JinqiFragment_ has cleared it in onDestroyView, so results that
        // arrive late are dropped.
        if (listView != null) {
            this.videoList = ZhiboManager.filterList(videoList);
            // The adapter is built on first data and reused after, so the list keeps one adapter
            // for the view's life.
            if (adapter == null) {
                adapter = new VideoListAdapter(appContext, this.videoList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(this.videoList);
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Shows the error image and hides the loading image, the same state that showNoNetwork
        // sets.
        if (loadingView != null && errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (errorView != null && loadingView != null) {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Only hides the loading image and leaves the error image as it is.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetwork() {
        if (loadingView != null && errorView != null) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoNetwork() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void notifyDataChanged() {
        // Does nothing until the first list has created an adapter.
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the ZhiboManager registration removed before the base
        // class tears down.
        presenter.detach();
        ZhiboManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter along with the view makes showVideoList build a fresh one and
        // attach it to the next list view.
        adapter = null;
    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void c(int totalItemCount) {
        // Refreshes without resetting page, unlike onRefreshData.
        presenter.refresh();
    }

    @Override
    public void j() {
        // Same load request that onResume makes.
        presenter.loadData();
    }
}
