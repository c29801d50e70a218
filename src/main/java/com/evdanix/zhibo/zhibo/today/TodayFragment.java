/*
 * Shows today's videos in a pull-to-refresh sticky-header list, with images for "no class" and "no
 * network". A TodayPresenter created in onAttach loads on each resume and calls back into the view
 * methods. Results are filtered and sorted by ZhiboManager and then given to one TodayListAdapter
 * per view. Item clicks are debounced and routed by video state: to the hosting activity through
 * ZhiboFragment's listener interfaces, or to a toast. Tapping the no-network image retries only
 * when the network is available.
 */
package com.evdanix.zhibo.zhibo.today;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.utils.NetworkUtils2;
import com.evdanix.zhibo.utils.ToastUtils;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.manager.VideoListView;
import com.evdanix.zhibo.manager.ZhiboManager;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.evdanix.zhibo.zhiboadapter.TodayListAdapter;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;


@EFragment
public class TodayFragment extends BaseFragment implements VideoListView, TodayContract.ZhiboPageView, TodayItemView.StateClickListener,
        XStickHeaderListView.IXListViewListener {

    /** 是否有数据 true为有 false为没有 */
    private boolean hasData;

    @ViewById
    XStickHeaderListView listView;

    @ViewById
    ImageView noClassImage;

    @ViewById
    ImageView noNetImage;


    @ViewById
    Button goButton;

    private View rootView;

    private List<VideoList> videoList;

    private TodayListAdapter adapter;

    private TodayContract.ZhiboPresenter presenter;

    private ProgressDialog progressDialog;

    private Context appContext;

    public static TodayFragment_ newInstance() {
        return new TodayFragment_();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflater ignores the layout_* attributes of the root of
        // fragment_today.
        rootView = inflater.inflate(R.layout.fragment_today, null);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();

        if (presenter == null) {
            // Created only when none exists, so a presenter set through setPresenter survives
            // re-attachment.
            presenter = new TodayPresenter(this);
        }
    }

    @AfterViews
    void initViews() {
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Paired with ZhiboManager.unregister in onDestroy.
        ZhiboManager.register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the presenter comes from onAttach, which runs earlier.
        presenter.loadData();
    }

    private int selectedIndex = 0;


    @ItemClick
    void onItemClick(final int position) {
        // ignore clicks that follow the previous one within clickIntervalMs
        long systemTime = System.currentTimeMillis();
        // The first click always passes because lastClickTime starts at 0. A dropped click does
        // not update the stamp, so the window counts from the last accepted click. For example, an
        // accepted click at 5000 ms makes one at 5600 ms dropped (600 < 1000), while one at 6100
        // ms passes and stores 6100.
        if (lastClickTime == 0) {
            lastClickTime = systemTime;
        } else {
            if (systemTime - lastClickTime < clickIntervalMs) {
                return;
            } else {
                lastClickTime = systemTime;
            }
        }

        if (position != 0) {// 头部不回调
            // List position 0 is the header, so position 3 maps to index 2 of the filtered and
            // sorted videoList.
            VideoList video = videoList.get(position - 1);
            // State 1 opens the room, states 0 and 3 show a "later" toast, state 2 goes to the
            // recording, and any other state does nothing.
            if (video.getStates() == 1) {
                openVideoRoom(appContext, video);
            } else if (video.getStates() == 0 || video.getStates() == 3) {
                ToastUtils.showToast(appContext, "稍后直播", 0);
            } else if (video.getStates() == 2) {
                gotoRecord(video);
            }
        }

    }

    @Click
    void onNoNetClick(View view) {
        // 如果有网络 刷新页面
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            // When the network is back, the no-network image is swapped for the list before
            // refreshing; without a network only a toast is shown and the image stays.
            noNetImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            presenter.refresh();
        } else {
            ToastUtils.showToast(appContext, getResources().getString(R.string.ssx_no_net), 0);
        }

    }

    @Override
    public void showVideoList(List<VideoList> videoList) {
        if (listView != null) {

            // hasData becomes true for a non-empty list and is never set back to false here.
            if (videoList != null && videoList.size() > 0) {
                hasData = true;
            }
            // Sorting after filtering fixes the order both for display and for the index that
            // onItemClick reads.
            this.videoList = ZhiboManager.filterList(videoList);
            this.videoList = ZhiboManager.sortList(this.videoList);
            // The adapter is created once per view and then only given new data, so the listener
            // set below stays attached across reloads.
            if (adapter == null) {
                // The fragment is passed to the adapter constructor and is also set as its
                // state-click listener.
                adapter = new TodayListAdapter(appContext, this.videoList, this);
                adapter.setStateClickListener(this);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(this.videoList);
            }
        }
    }

    @Override
    public void dismissProgress() {
        // Dismisses only a dialog that is showing; an IllegalArgumentException from dismiss is
        // printed, and the reference is cleared in either case.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    @Override
    public void showNoClassView() {
        // The no-class and no-network images are exclusive: showing one hides the other.
        if (noClassImage != null && noNetImage != null) {
            noClassImage.setVisibility(View.VISIBLE);
            noNetImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNoClassView() {
        if (noClassImage != null) {
            noClassImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetwork() {
        if (noClassImage != null && noNetImage != null) {
            noClassImage.setVisibility(View.GONE);
            noNetImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoNetwork() {
        if (noNetImage != null) {
            noNetImage.setVisibility(View.GONE);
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

    private long lastClickTime = 0;

    /**
     * Width of the click-debounce window used in onItemClick, in milliseconds.
     */
    private long clickIntervalMs = 1000;

    @Override
    public void openVideoRoom(Context context, VideoList video) {
        // A null video shows a toast. A non-null one is handed to the activity only if it
        // implements VideoChangeListener; otherwise nothing happens.
        if (video != null) {
            if (getActivity() instanceof ZhiboFragment.VideoChangeListener) {
                ((ZhiboFragment.VideoChangeListener) getActivity()).onVideoChanged(video);
            }
        } else {
            ToastUtils.showToast(context, "教室暂时无法进入!", 0);
        }
    }

    @Override
    public void gotoRecord(VideoList video) {
        // Forwarded only when the activity implements VideoSelectListener, and the log line is
        // written only in that case.
        if (getActivity() instanceof ZhiboFragment.VideoSelectListener) {
            ((ZhiboFragment.VideoSelectListener) getActivity()).onVideoSelected(video);
            Log.e("TodayFragment","gotoRecord");
        }
    }

    @Override
    public void onRefreshData() {
        if (presenter != null) {
            // A pull-to-refresh is ignored while no presenter exists.
            presenter.refresh();
        }
    }

    @Override
    public void onDestroy() {

        // Detaches the presenter and drops the ZhiboManager registration before the base class's
        // onDestroy.
        presenter.detach();
        ZhiboManager.unregister(this);

        super.onDestroy();
    }

    @Override
    public void setPresenter(TodayContract.ZhiboPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view creation builds a new adapter in showVideoList and binds it to the new
        // list view.
        adapter = null;
    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void c(int totalItemCount) {
        // Calls the presenter's refresh, the same request a pull-to-refresh makes.
        presenter.refresh();
    }

    @Override
    public void j() {
        // Calls the presenter's loadData, the same request onResume makes.
        presenter.loadData();
    }
}
