package com.evdanix.cet.activity.words.mission;

import android.content.Context;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * The callback of a file download (ApiClient.download): the result as a retrofit Callback, and the
 * bytes read so far while the body streams in.
 */
public abstract class ProgressCallback implements Callback<ResponseBody> {
    protected final Context context;
    /** The name the downloaded file is kept under. */
    protected final String fileName;

    public ProgressCallback(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * @param total    length of the whole file (-1 when the server does not say)
     * @param progress bytes read so far
     * @param done     whether the whole body has been read
     */
    public abstract void onProgressUpdate(long total, long progress, boolean done);
}
