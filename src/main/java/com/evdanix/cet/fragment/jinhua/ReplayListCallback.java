/*
 * Second step of the lesson chain started by LiveListCallback. It stores the replays in
 * fragment.replayList and then builds the list from liveList followed by replayList. A failed
 * replay request still shows the live lessons, while a canceled one shows nothing new.
 */
package com.evdanix.cet.fragment.jinhua;

import android.view.View;

import com.evdanix.cet.adapter.CommodityAdapter;
import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The replays of a page: the list shows the live lessons, then the replays; with neither, the no-data picture. */
final class ReplayListCallback implements Callback<BaseModle<List<VideoList>>> {
    private final JinhuaFragement fragment;

    ReplayListCallback(JinhuaFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseModle<List<VideoList>>> call, Response<BaseModle<List<VideoList>>> response) {
        BaseModle<List<VideoList>> body = response.body();
        // Same fallback as the live step: a null body, a non-zero state or a null resInfo give an
        // empty list, never null.
        fragment.replayList = body != null && body.getState() == 0 && body.getResInfo() != null
                ? body.getResInfo() : new ArrayList<VideoList>();
        show();
    }

    @Override
    public void onFailure(Call<BaseModle<List<VideoList>>> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        fragment.replayList = new ArrayList<>();
        show();
    }

    private void show() {
        // The fragment may have lost its activity while the request ran; without one there is no
        // context for the adapter, so the view is left as it was.
        if (fragment.getActivity() == null) {
            return;
        }
        // Copies liveList so that adding replays leaves the fragment's stored list unchanged. Live
        // lessons come first: for example, 2 live lessons and 3 replays give 5 rows, with the live
        // lessons at positions 0 and 1.
        List<VideoList> lessons = new ArrayList<>(fragment.liveList);
        lessons.addAll(fragment.replayList);
        fragment.iv_nodata.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call builds a new adapter and sets it on the list instead of updating the old
        // adapter.
        fragment.adapter = new CommodityAdapter(fragment.getActivity(), lessons);
        fragment.zhibo_lv.setAdapter(fragment.adapter);
    }
}
