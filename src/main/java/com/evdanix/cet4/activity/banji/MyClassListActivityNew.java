/*
 * Screen that shows the user's class list by hosting a forum list fragment with type 1 inside
 * fl_myclass, setting the title, and closing through a back button whose clicks go to an
 * OrderCallback. The layout and the @ViewById fields come from the AndroidAnnotations setup, so
 * the views are filled before the base @AfterViews method calls initData.
 */
package com.evdanix.cet4.activity.banji;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet.fragment.forum.ForumListFragement_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.cet_activity_my_class_list_new)
public class MyClassListActivityNew extends BaseActivity {

    @ViewById(R.id.fl_myclass)
    FrameLayout myClassLayout;
    //返回键
    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    //班级标题
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    ForumListFragement_ forumFragment;

    @Override
    public void initParams(Bundle parms) {

    }

    @Override
    public void initData() {
        // The fragment is built and added on each initData call, with type 1 passed as its only
        // argument.
        forumFragment = new ForumListFragement_();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        forumFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_myclass, forumFragment).commit();
        titleView.setText("我的班级");
        bindBackClick();
    }

    private void bindBackClick() {
        // RxView turns each click on the back button into an event for the subscriber.
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton).subscribe(new OrderCallback(this));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListeners() {

    }

}
