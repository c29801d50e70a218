/*
 * Turns the picked day into epoch milliseconds and hands it to TargetSaveObserver under
 * "userExamDate", which closes the screen once the server has saved it.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import java.util.Calendar;

/** The user sets the day they expect to sit the exam of the current subject (today or later). */
public class QBankHomeTargetDateActivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_home_target_date);
        final DatePicker datePicker = findViewById(R.id.qbank_home_target_date_dp);
        // The earliest pickable moment is one second before now, so no earlier day can be chosen.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        findViewById(R.id.qbank_home_target_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar day = Calendar.getInstance();
                // clear() drops the time of day, so the saved value is local midnight of the
                // picked day. The month is zero-based in both DatePicker and Calendar, so it
                // passes straight through.
                day.clear();
                day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                TargetSaveObserver.save(QBankHomeTargetDateActivity.this, "userExamDate", day.getTimeInMillis());
            }
        });
    }
}
