/*
 * Lets the user pick a school from an expandable list and hands the choice back to the screen that
 * opened it. After the views are injected, a SchoolInfoPresenter is built around this activity,
 * which is its SchoolInfoView, and asked to load the list. The presenter reports back through
 * refreshList, showError, showToast and bindCall. Child taps go to ChildClickListener. A search
 * screen can be opened instead, and its result is forwarded with this class's resultCode before
 * the activity finishes.
 */
package com.evdanix.cet4.activity.login.schoolInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.login.schoolInfo.presenter.SchoolInfoPresenter;
import com.evdanix.cet4.data.usermanager.check.ActionGate;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.cet_activity_school_list)
public class SchoolListActivity extends BaseActivity implements SchoolInfoView {

    @ViewById
    TextView titleView;
    @ViewById
    RelativeLayout headerLayout;
    @ViewById
    public Button confirmButton;

    /**
     * Result code this screen returns with setResult when a search result is forwarded. It is
     * static, so callers can compare against it without an instance.
     */
    public static int resultCode = 10101;

    @ViewById
    public ExpandableListView schoolList;

    /**
     * Runs after view injection, so schoolList is already set when getListView hands it to the
     * listener.
     */
    @AfterViews
    public void initData() {
        new SchoolInfoPresenter(this).loadSchoolList();
        getListView().setOnChildClickListener(new ChildClickListener(this));
    }
    @Override
    public void syncUserData() {

    }

    @Override
    public void onStartTasks() {

    }

    @Override
    public void onPauseTasks() {

    }

    @Override
    public void onDestroyActivity() {

    }
    @Override
    public void setupViews() {
        titleView.setText(context.getString(R.string.usercente_chooseSchool));
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Click(R.id.headerLayout_imageButtonBack)
    void onBackClicked() {
        finish();
    }

    @Click(R.id.headerLayout_search)
    public void onSearchClicked() {
        // The search screen opens only when ActionGate allows it; otherwise the tap does nothing.
        if (ActionGate.getInstance().isAllowed()) {
            startActivityForResult(new Intent(this, SearchSchoolActivity.class), 0);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExpandableListView getListView() {
        return schoolList;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void refreshList() {
        // A refresh request from the presenter only shows the progress dialog here; showError is
        // what dismisses it.
        this.showProgressDialog();
    }

    @Override
    public void showError() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void bindCall(Call call) {
        addCall(call);
    }
    /**
     * The int argument is compared against SearchSchoolActivity.resultCode, so only a result with
     * that code is passed on. The intent is forwarded unchanged under this screen's own
     * resultCode.
     */
    @OnActivityResult(0)
    void onSearchResult(int requestCode, Intent data) {
        if (requestCode == SearchSchoolActivity.resultCode) {
            setResult(resultCode,data);
            finish();
        }
    }
}
