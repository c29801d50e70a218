/*
 * Retrofit callback for the live-lesson request of JinhuaFragement. It stores the result in
 * fragment.liveList and then starts the replay request, so ReplayListCallback finds liveList set,
 * except after a cancel, when the chain stops.
 */
package com.evdanix.cet.fragment.jinhua;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The coming live lessons of a page: kept, then the replays are asked for (also when this failed). */
final class LiveListCallback implements Callback<BaseModle<List<VideoList>>> {
    private final JinhuaFragement fragment;

    LiveListCallback(JinhuaFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseModle<List<VideoList>>> call, Response<BaseModle<List<VideoList>>> response) {
        BaseModle<List<VideoList>> body = response.body();
        // A null body, a non-zero state or a null resInfo each become an empty list, so liveList
        // is never null once this runs.
        fragment.liveList = body != null && body.getState() == 0 && body.getResInfo() != null
                ? body.getResInfo() : new ArrayList<VideoList>();
        fragment.loadReplayList();
    }

    @Override
    public void onFailure(Call<BaseModle<List<VideoList>>> call, Throwable t) {
        // A canceled call stores nothing and starts no replay request, ending the chain here.
        if (call.isCanceled()) {
            return;
        }
        // A failed request still stores an empty list and goes on to the replays, so a network
        // error on live lessons does not block the replay list.
        fragment.liveList = new ArrayList<>();
        fragment.loadReplayList();
    }
}
