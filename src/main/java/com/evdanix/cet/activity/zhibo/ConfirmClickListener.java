/*
 * Confirm button of the live-start prompt. It keeps the lesson's start and end times, live id,
 * course id, title and operator value from construction. On click it passes them to
 * AppRouter.launchLivingVodSimple and then finishes the prompt activity.
 */
package com.evdanix.cet.activity.zhibo;

import android.view.View;

import app.helper.AppRouter;

/** The live-start prompt's confirm: enters the starting live lesson and closes the prompt. */
final class ConfirmClickListener implements View.OnClickListener {
    private final ZhiBoAlertDialogActivity activity;
    private final String startTime;
    private final String endTime;
    private final String liveId;
    private final int courseId;
    private final String title;
    private final int operatorCompany;

    ConfirmClickListener(ZhiBoAlertDialogActivity activity, String startTime, String endTime, String liveId,
            int courseId, String title, int operatorCompany) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.liveId = liveId;
        this.courseId = courseId;
        this.title = title;
        this.operatorCompany = operatorCompany;
    }

    @Override
    public void onClick(View v) {
        // The last four arguments are fixed: three empty strings and false.
        AppRouter.launchLivingVodSimple(activity, startTime, endTime, liveId, courseId, title, operatorCompany,
                "", "", "", false);
        // Finishing after the launch takes the prompt off the back stack, so leaving the lesson
        // does not show it again.
        activity.finish();
    }
}
