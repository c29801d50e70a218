/*
 * Reads the server's integer answer about the learner's sync state. Only when it is 0 does it set
 * the isFinishSynchnize preference to true; every other outcome, failures included, writes
 * nothing.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;

import app.util.SpUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server's sync state: when it keeps no word states of the learner there is nothing to bring over. */
final class SyncCallback implements Callback<BaseModle<Integer>> {
    private final WordsFragment fragment;
    private final Activity activity;

    SyncCallback(WordsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
        BaseModle<Integer> body = response.body();
        // A missing activity, missing body, non-zero state or null integer each returns early, so
        // this callback only ever sets the flag and never clears it.
        if (activity == null || body == null || body.getState() != 0 || body.getResInfo() == null) {
            return;
        }
        if (body.getResInfo() == 0) {
            SpUtils.putBoolean(activity, "isFinishSynchnize", true);
        }
    }

    @Override
    public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
    }
}
