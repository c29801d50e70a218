/*
 * Student-circle screen with links to the user's replies, posts and saved items, plus a red dot
 * for unread messages. initData sets the title and binds the clicks through RxView. Each onResume
 * builds a presenter and requests the message count for the current user id and group ids.
 * showRedDot, a UserCenterView callback, shows or hides the dot from a count.
 */
package com.evdanix.cet4.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.User;
import com.evdanix.cet4.fragment.userFragment.presenter.UserCenterPresenter;
import com.evdanix.cet4.fragment.userFragment.view.UserCenterView;
import com.evdanix.cet4.util.AppConfigUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_studentcircle)
public class StudentCircleActivity extends BaseActivity implements UserCenterView {

    @ViewById(R.id.tv_myreply)
    TextView replyView;
    @ViewById(R.id.tv_mytiezi)
    TextView postView;
    @ViewById(R.id.tv_mysotore)
    TextView collectView;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    @ViewById(R.id.sdv_reddot)
    SimpleDraweeView redDotView;

    /**
     * Replaced by a new instance on every resume.
     */
    private UserCenterPresenter presenter;

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        titleView.setText("同学圈");
        bindClicks();
    }

    @Override
    protected void onResume() {
        // Refreshes the message count every time the screen returns to the foreground.
        loadData();
        super.onResume();
    }

    private void loadData() {
        presenter = new UserCenterPresenter(this, this);
        Map<String, String> map = new HashMap<String, String>();
        // Both values are sent as strings by appending an empty string.
        map.put("userId", UserManager.getInstance().getUserId(true) + "");
        map.put("groupIds", AppConfigUtils.getGroupIds() + "");
        presenter.requestMessageCount(map);
    }

    private void bindClicks() {
        // The subscriptions are made once from initData. Each opens its screen with no extras, and
        // the back layout finishes the activity.
        com.jakewharton.rxbinding2.view.RxView.clicks(replyView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.startMyReplyActivity(StudentCircleActivity.this, null);
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StudentCircleActivity.this.finish();
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(postView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.startMyPostActivity(StudentCircleActivity.this, null);
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(collectView).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.startMyCollectActivity(StudentCircleActivity.this, null);
            }
        });
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void onUserLoaded(User user) {

    }

    @Override
    public void onDataLoaded() {

    }

    /**
     * A count of zero or below hides the dot; any positive count shows it, with no number
     * displayed.
     */
    @Override
    public void showRedDot(int num) {
        if (num > 0) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }
}
