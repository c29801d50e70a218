/*
 * Reads the exam start time from the online config under the key exam_start_time, either from what
 * OnlineConfigManager already holds or through an async fetch, and derives display values from
 * that string. calculateDaysUntil and formatDate both take the raw config string.
 * calculateDaysUntil returns -1 for empty or unparsable input, and formatDate returns an empty
 * string for empty or undashed input.
 */
package home.feed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.config.OnlineConfigManager;
import app.http.SuccessListener;
import com.evdanix.cet.util.DateUtils;

public class ExamDateProviderImpl implements ExamDateProvider {

    @Override
    public String getExamStartTime(Context context) {
        return OnlineConfigManager.getInstance().getConfigValue(context, "exam_start_time");
    }

    @Override
    public void fetchExamStartTime(Context context, final SuccessListener<String> listener) {
        OnlineConfigManager.getInstance().fetchConfigAsync(context, new OnlineConfigManager.OnConfigReceivedListener() {
            @Override
            public void onDataReceived(Map<String, String> data) {
                // Starts empty so that a null map or a missing key falls through to onError below.
                String examStartTime = "";
                if (data != null && data.containsKey("exam_start_time")) {
                    examStartTime = data.get("exam_start_time");
                }
                // An empty value is reported as a failure, so the listener never gets an empty
                // success; onError receives null rather than an exception.
                if (!TextUtils.isEmpty(examStartTime)) {
                    listener.onSuccsess(examStartTime);
                } else {
                    listener.onError(null);
                }
            }
        });
    }

    @Override
    public int calculateDaysUntil(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return -1;
        }
        // Counts from today's date, as formatted by DateUtils, to startTime; any exception is
        // logged and mapped to -1, the same as empty input, so callers cannot tell the two apart.
        try {
            String currentDate = DateUtils.formatDate(System.currentTimeMillis());
            return DateUtils.daysBetweenStrings(currentDate, startTime);
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e(
                    ExamDateProviderImpl.class.getSimpleName(),
                    android.util.Log.getStackTraceString(e)
            );
            return -1;
        }
    }

    @Override
    public String formatDate(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return "";
        }
        // Each '-' becomes '.', so a y-m-d string becomes y.m.d; a non-empty string with no dash
        // still yields an empty string.
        if (startTime.contains("-")) {
            return startTime.replace("-", ".");
        } else {
            return "";
        }
    }
}
