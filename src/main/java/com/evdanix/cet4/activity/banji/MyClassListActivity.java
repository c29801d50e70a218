/*
 * Screen that lists the user's classes. initView sets the title, shows loading, starts the
 * class-list request, and then attaches the pull-to-refresh and item-click listeners, each built
 * with this activity. The remaining lifecycle hooks and initData are empty, so all setup happens
 * in initView.
 */
package com.evdanix.cet4.activity.banji;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.forum.http.ForumHttpHandler;
import com.evdanix.cet4.core.helper.SkuHelper;
import com.evdanix.cet4.core.helper.UserInfoHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的班级列表
 */
@EActivity(R.layout.cet_activity_my_class_list)
public class MyClassListActivity extends BaseActivity {
    @ViewById TextView titleView;
    @ViewById RelativeLayout contentLayout;
    @ViewById PullToRefreshListView classListView;

    @Override
    public void initView() {
        titleView.setText(getString(R.string.cet_my_class_list_title));
        // Loading is shown before the request is sent, so the indicator is already visible when
        // ClassListCallback is handed the response.
        this.showLoading();
        loadClassList();
        // The listeners are attached after the first request has started. A pull can therefore
        // begin only once the initial load is already under way.
        classListView.setOnRefreshListener(new ClassListRefreshListener(this));
        classListView.setOnItemClickListener(new ClassListItemClickListener(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onResumeHook() {

    }

    @Override
    public void onDestroyHook() {
    }

    @Click(R.id.iv_baseTitle_back)
    void onBackClick(){
        // The back button in the title bar only closes this activity.
        this.finish();
    }

    /**
     * 加载我的班级列表
     */
    final void loadClassList(){
        ForumHttpHandler handler = new ForumHttpHandler();
        // ForumHttpHandler builds the class-list request from the user id, fetched with
        // getUserId(true), and the SKU id, both taken from the helper singletons. The request is
        // handed to addRequest, and ClassListCallback receives its result.
        addRequest(handler.getMyClassList(UserInfoHelper.getInstance().getUserId(true), SkuHelper.getInstance().getSkuId(), new ClassListCallback(this)));
    }
}
