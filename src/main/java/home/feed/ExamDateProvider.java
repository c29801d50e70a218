/*
 * Exam start time contract: synchronous read, asynchronous fetch, days-until count and display
 * formatting of the raw date string.
 */
package home.feed;

import android.content.Context;

import app.http.SuccessListener;

public interface ExamDateProvider {

    String getExamStartTime(Context context);

    void fetchExamStartTime(Context context, final SuccessListener<String> listener);

    int calculateDaysUntil(String startTime);

    String formatDate(String startTime);
}
