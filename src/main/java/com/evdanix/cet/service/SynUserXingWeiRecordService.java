/*
 * Runs as a scheduled job that asks UserXingWeiManager to sync. onStartJob returns true, so the
 * job stays active until the sync calls back, and both the success and the error callback call
 * jobFinished without asking for a reschedule. onStopJob returns false, so a job the system stops
 * is not retried.
 */
package com.evdanix.cet.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import androidx.annotation.RequiresApi;

import me.UserXingWeiManager;

import app.http.SuccessListener;

@RequiresApi(api = 21)
public class SynUserXingWeiRecordService extends JobService {


    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.e("SynUserRecordService","onStartJob 检查怪兽同步");
        UserXingWeiManager.getInstance().trySync(getApplicationContext(), new SuccessListener() {
            @Override
            public void onSuccsess(Object object) {
                jobFinished(jobParameters,false);
            }

            @Override
            public void onError(Object object) {
                jobFinished(jobParameters,false);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.e("SynUserRecordService","onStopJob");
        // Returning false tells the scheduler not to reschedule a job that was stopped early.
        return false;
    }
}
