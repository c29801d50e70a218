/*
 * Maps job tags to jobs for the android-job library. The tag "time_job_tag" yields a new TimeJob
 * each time, and any other tag yields null, meaning no job for that tag.
 */
package com.evdanix.tool_core.job;

import android.content.Context;
import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

public class JobFactory implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {
        // A string switch compares with equals, so the tag must match exactly, case included.
        switch (tag) {
            case "time_job_tag":
                return new TimeJob();
            default:
                return null;
        }
    }

    public static final class AddReceiver extends AddJobCreatorReceiver {

        @Override
        protected void addJobCreator(@NonNull Context context, @NonNull JobManager manager) {
        }
    }
}
