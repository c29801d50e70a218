/*
 * Question-bank entry screen with three rows. initContent titles the bar and makes this activity
 * the click listener of the back button and the three rows. onClick finishes on back, sends a user
 * who is not logged in to log in, and otherwise sets the default SKU and hands off to
 * QbankTransferHelper.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.qbank_transfer.QbankTransferHelper;

import java.util.HashMap;

import app.helper.AppRouter;
import app.helper.StringUtils2;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 我的做题 (first version, views bound by QbankActivitys_): three rows that open the user's paper
 * records, favourites and wrong titles, the screens the Me tab's question-bank rows open; a user
 * who is not logged in is sent to log in first.
 */
public class QbankActivitys extends BaseActivity implements View.OnClickListener {

    TextView qbankReportTextView;
    TextView qbankSaveTextView;
    TextView qbankErrorsTextView;
    TextView actionTitleTextView;
    RelativeLayout actionBackLayout;

    void afterViews() {
        initView();
    }

    @Override
    public void initContent() {
        actionTitleTextView.setText("我的做题");
        actionBackLayout.setOnClickListener(this);
        qbankReportTextView.setOnClickListener(this);
        qbankSaveTextView.setOnClickListener(this);
        qbankErrorsTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is checked before the login test, so it works for a user who is logged out.
        if (v == actionBackLayout) {
            finish();
            return;
        }
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            // The two strings are passed to the login screen unchanged.
            AppRouter.openLogin(this, "my_index", "r_stfxzc_myregister");
            return;
        }
        // Set before any of the three transfers.
        SkuSwitcher.setDefaultSku(getApplicationContext());
        if (v == qbankReportTextView) {
            // The record screen takes no parameters, so this returns before the map is built.
            QbankTransferHelper.toRecord();
            return;
        }
        // Shared by the favourites and wrong-title screens: type 0, and mId from
        // StringUtils2.getUnreadCount().
        HashMap map = new HashMap<>();
        map.put("type", 0);
        map.put("mId", StringUtils2.getUnreadCount());
        if (v == qbankSaveTextView) {
            QbankTransferHelper.toCollectSet(map);
        } else if (v == qbankErrorsTextView) {
            QbankTransferHelper.toWrongSet(map);
        }
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }
}
