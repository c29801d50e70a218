package com.evdanix.tool_core.job;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.TimerManagerHelper;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.Collections;

/**
 * Background wake-up ("time_job_tag") at the time of the next class-time tip: it has
 * TimerManagerHelper drop the tips that are due and arm the next one. The id of the scheduled job
 * is kept in ShareCommonStore (jobId), so that the tip, once shown, cancels it.
 */
public class TimeJob extends Job {
    public static final String TAG = "time_job_tag";

    /** Schedules the wake-up delayMs from now, replacing the one scheduled before. */
    public static void schedule(long delayMs) {
        int jobId = new JobRequest.Builder(TAG)
                .setExact(Math.max(1, delayMs))
                .setUpdateCurrent(true)
                .build()
                .schedule();
        ShareCommonStore.setJobId(AppContextHolder.getContext(), jobId);
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        new Handler(Looper.getMainLooper()).post(() ->
                TimerManagerHelper.getInstance().addEntities(Collections.emptyList()));
        return Result.SUCCESS;
    }
}
