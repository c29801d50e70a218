/*
 * Lets the user pick the current subject from a list fetched from the server. onCreate sets up the
 * list and close button, then loadSubjects requests the subjects and fills the adapter. Checking
 * an item writes its code and name into the VersionCache config through selectSubject, opens the
 * home screen when the after-task key asks for it, and finishes. finish can also fall back to the
 * first listed subject when none is set and the caller enabled defaults, so closing without a
 * choice can still set one.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.library.duia_utils.DisplayUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.QbankConstants;
import com.evdanix.qbankbase.launch.SubjectRequest;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.common.DiscussNavigator;
import com.evdanix.qbankbase.retrofit.ApiCallback;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

@NBSInstrumented
public class QBankHomeSelectSubjectActivity extends QbankBaseActivity {

    private RecyclerView subjectList;
    private ImageView closeButton;
    private ImageView noNetImage;

    private SubjectAdapter subjectAdapter;

    /**
     * Decides what selectSubject does after storing the choice; only TASK_OPEN_HOME opens the home
     * screen.
     */
    private String afterTaskKey = QbankConstants.DefaultKeys.TASK_OPEN_HOME;

    /**
     * When true, finishing with no subject set selects the first listed one.
     */
    private boolean setDefaultEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enter, R.anim.qbank_anim_home_select_subject_enpty);
        setContentView(R.layout.activity_qbank_home_select_subject);
        initViews();
        loadSubjects();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        // A missing or empty extra restores the home-opening default.
        afterTaskKey = getIntent().getStringExtra("QBANK_SELECT_SUBJECT_AFTER_TASK");
        if (TextUtils.isEmpty(afterTaskKey)) {
            afterTaskKey = QbankConstants.DefaultKeys.TASK_OPEN_HOME;
        }
        setDefaultEnable = getIntent().getBooleanExtra("QBANK_SELECT_SUBJECT_SET_DEFAULT_ENABLE", false);
        subjectList = (RecyclerView) findViewById(R.id.qbank_home_select_subject_rv);
        closeButton = (ImageView) findViewById(R.id.qbank_home_select_subject_close_iv);
        noNetImage = (ImageView) findViewById(R.id.qbank_home_select_subject_no_net_iv);

        subjectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new SubjectAdapter();
        SubjectSpaceDecoration spaceDecoration = new SubjectSpaceDecoration(25);
        subjectList.addItemDecoration(spaceDecoration);
        subjectList.setAdapter(subjectAdapter);
    }


    private void loadSubjects() {
        // The click subscription is bound to the activity lifecycle, so it stops with the
        // activity. Every click finishes, and finish may apply the default subject.
        com.jakewharton.rxbinding2.view.RxView.clicks(closeButton).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finish();
            }
        });

        HashMap<String, Object> dataSource = new HashMap<>();
        dataSource.put("a", VersionCache.getConfig().getSkuCode());
        dataSource.put("c", 1);
        SubjectRequest subjectRequest = new SubjectRequest();
        // A null response leaves the list empty; otherwise the subjects fill the adapter and are
        // also handed to DiscussNavigator along with this activity.
        subjectRequest.getSubjects(this, VersionCache.getConfig().getSkuCode(), 0, 1, new ApiCallback<ASList<Subject>>() {
            @Override
            public void onSuccess(ASList<Subject> asList) {
                if (asList != null) {
                    subjectAdapter.setNewData(asList.getAs());
                    DiscussNavigator.handleSubjectList(asList.getAs(), QBankHomeSelectSubjectActivity.this);
                }
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                // After the base error handling runs, the no-network image is shown and the list
                // keeps whatever it had.
                super.onError(code, msg, requestId);
                noNetImage.setVisibility(View.VISIBLE);
            }
        });
    }

    class SubjectAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

        public SubjectAdapter() {
            super(R.layout.item_home_select_subject);
        }

        @Override
        protected void convert(BaseViewHolder helper, Subject item) {
            bindItem(helper, item);
        }

        protected void bindItem(final BaseViewHolder helper, final Subject subject) {
            // The listener is cleared before setChecked because a recycled holder still carries
            // the previous row's listener, and changing the state would then fire a selection for
            // the wrong subject.
            helper.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, null);
            // An item is checked when its code equals the stored subject code.
            helper.setChecked(R.id.qbank_home_select_subject_item_cb, VersionCache.getConfig().getSubjectCode() == subject.getSubjectCode());
            helper.setText(R.id.qbank_home_select_subject_item_cb, subject.getSubjectName());
            helper.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectSubject(subject.getSubjectCode(), subject.getSubjectName());
                    notifyDataSetChanged();
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.qbank_anim_home_select_subject_enpty, R.anim.qbank_anim_home_select_subject_exit);
        if (VersionCache.getConfig().getSubjectCode() == 0) {
            Subject subject = subjectAdapter.getItem(0);
            if (subject != null && setDefaultEnable) {
                selectSubject(subject.getSubjectCode(), subject.getSubjectName());
            }
        }
    }

    /**
     * Writes the choice into the shared config that QBankHomeActivity checks; with any other
     * after-task key, only the config changes.
     */
    private void selectSubject(int selectSubjectCode, String selectSubjectName) {
        VersionCache.getConfig().setSubjectCode(selectSubjectCode);
        VersionCache.getConfig().setSubjectName(selectSubjectName);
        if (QbankConstants.DefaultKeys.TASK_OPEN_HOME.equals(afterTaskKey)) {
            startActivity(new Intent(this, QBankHomeActivity.class));
        }
    }

    class SubjectSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacingDp;

        public SubjectSpaceDecoration(int spacingDp) {
            this.spacingDp = spacingDp;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets no top gap, the last row gets gaps above and below, and every
            // other row gets a gap above, each converted from dp to pixels. For example, three
            // rows get 0, then 25 dp, then 25 dp above and below, while a single row counts as
            // first and gets none.
            if (parent.getChildLayoutPosition(view) == 0)
                outRect.top = 0;
            else if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.top = DisplayUtils.dp2px(QBankHomeSelectSubjectActivity.this, spacingDp);
                outRect.bottom = DisplayUtils.dp2px(QBankHomeSelectSubjectActivity.this, spacingDp);
            } else
                outRect.top = DisplayUtils.dp2px(QBankHomeSelectSubjectActivity.this, spacingDp);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining lifecycle overrides only add tracing markers around the super
        // calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
