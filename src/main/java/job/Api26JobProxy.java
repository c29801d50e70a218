/*
 * Adapts job scheduling to the API 26 JobScheduler by extending the API 24 proxy. It maps METERED
 * to the platform's metered network type, adds battery-not-low and storage-not-low constraints,
 * and attaches transient extras.
 */
package job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.evernote.android.job.JobRequest;

@TargetApi(26)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Api26JobProxy extends com.evernote.android.job.v24.JobProxy24 {

    public Api26JobProxy(Context context) {
        super(context, "JobProxy26");
    }

    @Override
    protected int convertNetworkType(@NonNull JobRequest.NetworkType networkType) {
        // Only METERED needs the API 26 constant; every other type uses the parent's mapping.
        switch (networkType) {
            case METERED:
                return JobInfo.NETWORK_TYPE_METERED;

            default:
                return super.convertNetworkType(networkType);
        }
    }

    @Override
    protected JobInfo.Builder createBaseBuilder(JobRequest request, boolean exact) {
        return super.createBaseBuilder(request, exact)
                .setRequiresBatteryNotLow(request.requiresBatteryNotLow())
                .setRequiresStorageNotLow(request.requiresStorageNotLow());
    }

    @Override
    protected boolean isJobInfoScheduled(@Nullable JobInfo existingJobInfo, @NonNull JobRequest request) {
        // A job counts as scheduled whenever an existing JobInfo has the same id; no other fields
        // are compared.
        return existingJobInfo != null && existingJobInfo.getId() == request.getJobId();
    }

    @Override
    protected JobInfo.Builder setTransientBundle(JobRequest request, JobInfo.Builder builder) {
        return builder.setTransientExtras(request.getTransientExtras());
    }
}
