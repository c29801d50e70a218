/*
 * Opens a contest's ranking page from one call. It builds the page address from the report's ids,
 * then starts QbankMockRankActivity with that address, the classify id and the mock type as
 * extras.
 */
package com.evdanix.qbankbase.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.qbankbase.ui.answer.QbankMockRankActivity;

import qbank3.QbankUrlBuilder;

/** Where a mock contest's report leads: the contest's ranking page (a web page in QbankMockRankActivity). */
public final class ReportNavigator {

    private ReportNavigator() {
    }

    public static void openRankList(Context context, String userPaperId, String paperId, long examId,
                                    String classifyId, String paperName, int mockType) {
        // A null userPaperId or classifyId becomes an empty value. The paper name is URI-encoded
        // so spaces or Chinese text can't break the query, e.g. "模考 1" is sent with its space as
        // %20.
        String url = QbankUrlBuilder.getBaseUrl() + "/mock/rank?userPaperId=" + (userPaperId == null ? "" : userPaperId)
                + "&reportId=" + paperId + "&examId=" + examId + "&classifyId=" + (classifyId == null ? "" : classifyId)
                + "&name=" + Uri.encode(paperName == null ? "" : paperName) + "&mockType=" + mockType;
        Intent intent = new Intent(context, QbankMockRankActivity.class);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android rejects the start unless FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_web_url", url);
        intent.putExtra("key_classify_id", classifyId);
        intent.putExtra("qbank_mock_type", mockType);
        context.startActivity(intent);
    }
}
