/*
 * Same flow as ForumFragement but keyed by the id from getCet6Id. ForumFragementSix_ binds the
 * views and calls initViews, which attaches the refresh, item click and empty-state handlers.
 * requestData runs on every onResume, queues a Retrofit call and passes the response to
 * SixCallback with this fragment and its context. isCreated and isLoaded together decide whether
 * the request first shows loading.
 */
package com.evdanix.cet4.fragment.forum;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.forum.view.ForumAdapter;
import com.evdanix.cet4.data.manager.UserInfoManager;
import com.evdanix.cet4.data.manager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.forum.Commendity;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.net.ApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 6级社区页面
 */
@EFragment(R.layout.cet_fragement_forumonly)
public class ForumFragementSix extends BaseFragment {
    @ViewById(R.id.cet_activity_forum_lv)
    PullToRefreshListView listView;// 社区列表

    @ViewById(R.id.rl_nodata)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_forum_describe)
    TextView noForumDescribeView;
    ForumAdapter adapter;// 列表适配器

    List<Commendity> commendities = new ArrayList<>();
    List<Commendity> secondCommendities = new ArrayList<>();
    boolean isLoaded = false;
    /**
     * True only from onCreate until the first request that shows loading or the next onPause,
     * whichever comes first.
     */
    boolean isCreated = false;

    @AfterViews
    public void initViews() {
        initListeners();
        listView.setOnRefreshListener(new SixRefreshListener(this));
        Collections.sort(commendities, new SixComparator(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume; only the first request after onCreate can show the loading view.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
      isCreated = false;
    }

    @Override
    public void initEvents() {
    }
    /**
     * 请求列表数据，首次进入时显示加载
     */
    public void requestData() {
        if (!isLoaded && isCreated) {
            showLoading();
            isCreated = false;
        }
        // The getCet6Id id comes first, then the user id, page 1 and Integer.MAX_VALUE, so a
        // single page holds all posts.
        Call<BaseModle<List<Commendity>>> call =ApiClient.getService().getCommendities(UserInfoManager.getInstance().getCet6Id(), UserManager.getInstance().getUserId(true), 1, Integer.MAX_VALUE);
        call.enqueue(new SixCallback(this,context));
        addCall(call);
    }
    private void initListeners() {
        listView.setOnItemClickListener(new SixItemClickListener(this));
        // Taps within 1000 ms of an accepted tap are dropped before they reach SixClickConsumer.
        RxView.clicks(noDataLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SixClickConsumer(this));
    }
}
