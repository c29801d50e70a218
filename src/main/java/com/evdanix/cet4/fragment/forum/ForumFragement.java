/*
 * Lists forum posts for the id from getCet4Id in a pull-to-refresh list. Once ForumFragement_ has
 * bound the views, it calls initViews, which attaches the item click, pull-to-refresh and
 * empty-state tap handlers. Each onResume calls requestData, which queues a Retrofit call and
 * hands the response to CommendityCallback with this fragment and its context. The isLoaded and
 * isCreated flags decide whether that request first shows the loading view.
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
 * 社区页面
 *
 */
@EFragment(R.layout.cet_fragement_forumonly)
public class ForumFragement extends BaseFragment {
    @ViewById(R.id.cet_activity_forum_lv)
    PullToRefreshListView listView;// 社区列表
    @ViewById(R.id.rl_nodata)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_forum_describe)
    TextView noForumDescribeView;
    ForumAdapter adapter;// 列表适配器

    List<Commendity> commendities = new ArrayList<>();
    boolean isLoaded = false;
    /**
     * Set in onCreate and cleared by onPause or by the first requestData that shows loading, so
     * loading appears at most once per onCreate.
     */
    boolean isCreated = false;
    boolean pendingRefresh = false;

    @AfterViews
    public void initViews() {
        initListeners();
        listView.setOnRefreshListener(new ForumRefreshListener(this));
        Collections.sort(commendities, new CommendityComparator(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including returns to this page.
        requestData();
        pendingRefresh = false;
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
        // Example: onCreate sets isCreated, and the first onResume shows loading and clears it.
        // After onPause and another onResume the check fails, so the list reloads without the
        // loading view.
        if (!isLoaded && isCreated) {
            showLoading();
            isCreated = false;
        }
        // Page 1 with Integer.MAX_VALUE as the page size asks for every post in one response.
        Call<BaseModle<List<Commendity>>> call =ApiClient.getService().getCommendities(UserInfoManager.getInstance().getCet4Id(),UserManager.getInstance().getUserId(true), 1, Integer.MAX_VALUE);
        call.enqueue(new CommendityCallback(this,context));
        addCall(call);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new ForumItemClickListener(this));
        // throttleFirst keeps the first tap and drops others for 1000 ms, so a quick double tap
        // reaches ForumClickConsumer once.
        RxView.clicks(noDataLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ForumClickConsumer(this));
    }
}
