/*
 * Checks the typed score here and saves it through TargetSaveObserver under "targetScore" as a
 * double.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/** The user sets the score aimed at in the current subject (1 to 999). */
public class QBankHomeTargetScoreActivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_home_target_score);
        final EditText scoreInput = findViewById(R.id.qbank_home_target_score_et);
        findViewById(R.id.qbank_home_target_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = scoreInput.getText().toString().trim();
                // Empty input counts as 0, so the range check below rejects it.
                double score = TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
                // Values above 0 up to 999 inclusive pass: 999 and 0.5 are sent, while 0 and 1000
                // show a toast and send nothing.
                if (score <= 0 || score > 999) {
                    showToast("请输入1-999之间的分数");
                    return;
                }
                TargetSaveObserver.save(QBankHomeTargetScoreActivity.this, "targetScore", score);
            }
        });
    }
}
