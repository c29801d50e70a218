/*
 * Shows a dialog-styled screen about one live session, using the details passed in the Intent's
 * "bundle" extra. The message wraps the session title in one of two string pairs, chosen by
 * whether the session's URL id is already reserved. The confirm listener receives the session's
 * times, ids, title and "operatorCompany" value, while the cancel listener only needs the
 * activity. The lifecycle overrides report each start, stop, post-create and post-resume to the
 * NBS monitoring agent before passing on to the superclass.
 */
package com.evdanix.cet.activity.zhibo;

import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet4.R;
import com.evdanix.zhibo.util.ReservationChecker;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ZhiBoAlertDialogActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.cet_activity_dialog);
        TextView titleTv = (TextView) findViewById(R.id.cet_activity_dialog_title_tv);
        TextView cancelTV = (TextView) findViewById(R.id.cet_activity_dialog_concel_tv);
        TextView confirmTv = (TextView) findViewById(R.id.cet_activity_dialog_confirm_tv);
        // Without the bundle there is nothing to show, so the screen closes at once; returning
        // here also keeps the getString calls below from running on null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        //获取上个页面传递过来的参数
        String title = bundle.getString("videoTitle");
        String zhiBoStartTime = bundle.getString("zhiBoStartTime");
        String zhiBoEndTime = bundle.getString("zhiBoEndTime");
        String zhiBoLiveId = bundle.getString("zhiBoLiveId");
        // Bundle.getInt gives 0 when a key is absent, so a missing course id or company reaches
        // the confirm listener as 0 rather than failing.
        int zhiBoCourserId = bundle.getInt("zhiBoCourserId");
        String zhiBoUrlId = bundle.getString("zhiBoUrlId");
        int customerId = bundle.getInt("operatorCompany");

        String text;
        // The reservation state picks the wording, and the title is placed between a prefix and a
        // suffix string, e.g. prefix + "Listening" + suffix.
        if (ReservationChecker.isReserved(zhiBoUrlId)) {
            text = getString(R.string.cet_zhibo_list_yuyue_daole_1) + title + getString(R.string.cet_zhibo_list_yuyue_daole_2);
        } else {
            text = getString(R.string.cet_zhibo_list_no_yuyue_daole_1) + title + getString(R.string.cet_zhibo_list_no_yuyue_daole_2);
        }

        String confirm = getString(R.string.cet_zhibo_list_yuyue_daole_comfim);
        String cancel = getString(R.string.cet_zhibo_list_yuyue_daole_cancel);

        titleTv.setText(text);
        confirmTv.setText(confirm);
        cancelTV.setText(cancel);
        cancelTV.setOnClickListener(new CancelClickListener(this));
        // Everything the confirm action needs is handed to the listener here, since these locals
        // are not kept in fields.
        confirmTv.setOnClickListener(new ConfirmClickListener(this,zhiBoStartTime,zhiBoEndTime,zhiBoLiveId,zhiBoCourserId,title,customerId));
    }

    public void initData() {

    }

    public void initListener() {

    }

    public void initOperation() {

    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace event is recorded first, so the agent sees the event even if the superclass
        // call throws.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
