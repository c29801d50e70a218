/*
 * Shows the user's classes in a pull-to-refresh list. Every onResume calls requestData, which
 * turns off item clicks, clicking and focus on the list, may show loading, and queues a request
 * for the getCet4Id classes handled by MyClassCallback. loadSecondClasses queues the same request
 * for the getCet6Id id, handled by SecondMyClassCallback. bindListeners turns clicking and focus
 * back on and attaches the item and empty-state handlers, so the list stays unclickable from
 * requestData until bindListeners runs.
 */
package com.evdanix.cet4.fragment.forum;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.forum.view.MyClassAdapter;
import com.evdanix.cet4.data.manager.UserInfoManager;
import com.evdanix.cet4.data.manager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.forum.MyClass;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.net.ApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 班级页面
 */
@EFragment(R.layout.cet_fragement_myclassonly)
public class MyclassFragement extends BaseFragment {
    @ViewById(R.id.cet_activity_class_lv)
    PullToRefreshListView listView;// 班级列表
    MyClassAdapter adapter;// 列表适配器
    @ViewById(R.id.rl_nodata)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_forum_describe)
    TextView noForumDescribeView;

    List<MyClass> myClasses = new ArrayList<>();
    boolean isLoaded = false;
    /**
     * One-shot gate for the loading view: set by onCreate and cleared by onPause or by the first
     * request that shows loading.
     */
    boolean isCreated = false;
    List<MyClass> cet4Classes = new ArrayList<>();
    List<MyClass> cet6Classes = new ArrayList<>();
    List<MyClass> mergedClasses = new ArrayList<>();
    @AfterViews
    public void initViews() {
        // Only pull-to-refresh is attached here; item and empty-state handlers come from
        // bindListeners.
        listView.setOnRefreshListener(new MyClassRefreshListener(this));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
     isCreated = false;
    }
    /**
     * Reverses the three changes requestData makes. It also subscribes the empty-state tap, which
     * drops taps within 1000 ms of an accepted one.
     */
    final void bindListeners() {
        listView.setClickable(true);
        listView.setFocusable(true);
        listView.setOnItemClickListener(new MyClassItemClickListener(this));
        RxView.clicks(noDataLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new MyClassClickConsumer(this));
    }

    @Override
    public void initEvents() {

    }

    /**
     * 请求班级数据，请求期间禁用列表点击，首次进入时显示加载
     */
    public void requestData() {
        // Item taps stay off from here until bindListeners runs again.
        listView.setOnItemClickListener(null);
        listView.setClickable(false);
        listView.setFocusable(false);
        if (!isLoaded && isCreated) {
            showLoading();
            isCreated = false;
        }
        // getMyClasses takes the user id first and the getCet4Id id second, the reverse of the
        // order getCommendities uses.
        Call<BaseModle<List<MyClass>>> call = ApiClient.getService().getMyClasses(UserManager.getInstance().getUserId(true), UserInfoManager.getInstance().getCet4Id());
        call.enqueue(new MyClassCallback(this));
        addCall(call);
    }
    public void loadSecondClasses() {
        // Differs from requestData only in the id and the callback. It neither shows loading nor
        // changes list clickability.
        Call<BaseModle<List<MyClass>>> call = ApiClient.getService().getMyClasses(UserManager.getInstance().getUserId(true), UserInfoManager.getInstance().getCet6Id());
        call.enqueue(new SecondMyClassCallback(this));
        addCall(call);
    }


}
