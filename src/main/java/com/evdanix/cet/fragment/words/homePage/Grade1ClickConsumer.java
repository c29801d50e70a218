package com.evdanix.cet.fragment.words.homePage;

import org.androidannotations.api.BackgroundExecutor;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** The background task of saveZipFile: the downloaded pack is written to the speech folder. */
final class Grade1ClickConsumer extends BackgroundExecutor.Task {
    private final WordsFragment_ fragment;
    private final Response<ResponseBody> response;

    Grade1ClickConsumer(WordsFragment_ fragment, String id, long delay, String serial, Response<ResponseBody> response) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void execute() {
        fragment.superSaveZipFile(response);
    }
}
