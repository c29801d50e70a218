package com.evdanix.cet.activity.login.schoolInfo.view;

import android.app.Activity;
import android.content.Context;

import retrofit2.Call;

/** What the school presenter needs of the school list screen. */
public interface SchoolListView {
    Activity getActivity();

    CustomExpandableListView getProvinceList();

    Context getContext();

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void trackCall(Call call);
}
