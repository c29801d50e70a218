package com.evdanix.cet.activity.placement_test;

import android.content.Intent;
import android.widget.Toast;

import com.evdanix.cet4.R;

import io.reactivex.functions.Consumer;

/**
 * The start button of the student-info page: with a grade chosen, the record moves on to the test
 * questions (progress 3) and the placement paper opens in the answer page, as the welcome page
 * resumes a record at progress 3.
 */
final class NextButtonClickConsumer implements Consumer<Object> {
    /** The question bank's answer page; opened by name (its module is not part of this screen). */
    static final String ANSWER_PAGE = "com.evdanix.qbankbase.ui.answer.QbankAnswerActivity";

    private final StudentInfoActivity activity;

    NextButtonClickConsumer(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        if (activity.placementTest == null || activity.placementTest.getGrade() == 0) {
            Toast.makeText(activity, R.string.placementtest_choose_grade, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.placementTest.setProgress(3);
        activity.saveUpdateTime();
        Intent intent = new Intent().setClassName(activity, ANSWER_PAGE);
        intent.putExtra("QBANK_PAPER_SOURCE", 10);
        intent.putExtra("QBANK_PRIMARY_KEY", "sic5c3689290af04cf6acegn");
        activity.startActivity(intent);
        activity.finish();
    }
}
