/*
 * Shows a screen for joining a QQ group. initView fills the service-name label from a string
 * resource, the join button passes this activity to QqGroupHelper, and the back control finishes
 * the screen. The other setup hooks from StepsBaseActivity are left empty.
 */
package com.evdanix.cet4.activity.qq;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.StepsBaseActivity;
import app.helper.QqGroupHelper;
import com.facebook.drawee.view.SimpleDraweeView;


import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.cet_activity_add_qq_group)
public class AddQqGroupActivity extends StepsBaseActivity{


    @ViewById SimpleDraweeView qqGroupQrView;
    @ViewById SimpleDraweeView qqGroupBannerView;
    @ViewById RelativeLayout contentLayout;
    @ViewById TextView serviceNameText;

    public AddQqGroupActivity() {
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void initView() {
        serviceNameText.setText(getString(R.string.vip_zhuanxiang_service));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initNetData() {

    }

    @Override
    public void afterInit() {

    }

    @Click(R.id.join_now_btn)
    void onJoinClick(){
        // This activity is handed over as the context from which the join flow starts.
        QqGroupHelper.joinQqGroup(this);
    }

    @Click(R.id.img_action_back)
    void onBackClick(){
        finish();
    }

}
