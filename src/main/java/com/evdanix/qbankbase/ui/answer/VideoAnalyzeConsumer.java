/*
 * Turns the analysis-video reply into the start of the video page, or into the no-network notice
 * when no video id can be read.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.Intent;

import com.evdanix.qbank.ui.answer.QbankVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

/** The reply about a title's analysis video: its video id opens in the analysis video page. */
final class VideoAnalyzeConsumer implements Consumer<String> {
    private final QbankAnswerFragment fragment;

    VideoAnalyzeConsumer(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String reply) {
        fragment.hideLoadingDialog();
        String videoId = null;
        try {
            JSONObject json = new JSONObject(reply);
            JSONObject data = json.optJSONObject("resInfo");
            // The id is read from resInfo when that object exists, otherwise from the top level; a
            // missing id gives null.
            videoId = (data != null ? data : json).optString("videoId", null);
        } catch (JSONException e) {
            videoId = null;
        }
        // A malformed reply, one without an id and one with an empty id all end here.
        if (videoId == null || videoId.isEmpty()) {
            fragment.showNoNetwork();
            return;
        }
        fragment.startActivity(new Intent(fragment.activity, QbankVideoActivity.class).putExtra("videoId", videoId));
    }
}
