/*
 * Entry screen for an exam paper. It sets up the ViewModel from the launching intent and clears
 * cached question data on a fresh launch, except for paper sources 6 and 7. It then asks for
 * storage permission, and only once that is granted does it attach the observers and start loading
 * the paper. A loaded paper shows its name and its first title group, and the start button
 * forwards the same intent to QbankAnswerActivity and finishes. Result codes 1001 to 1003 switch
 * to the no-network view, 1007 shows a blocking "removed" dialog, and a denied permission closes
 * the page.
 */
package com.evdanix.qbankbase.ui.answer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.retrofit.QbankResourceObserver;
import com.evdanix.qbankbase.ui.answer.viewmodel.AnswerViewModel;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.AnswerDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 描述：开始考试页，加载试卷并展示第一个题型分组
 */

@NBSInstrumented
public class QbankStartExamActivity extends QbankBaseActivity {

    private TextView titleView, groupNameView, groupRulesView, startBtn;
    private ImageView closeBtn, noNetworkView;
    /**
     * Obtained through ViewModelProviders, so the same instance survives configuration changes of
     * this activity.
     */
    private AnswerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The ViewModel is read from the intent before the clear check, because that check uses
        // paperSource.
        viewModel = ViewModelProviders.of(this).get(AnswerViewModel.class);
        setContentView(R.layout.activity_qbank_start_exam);
        viewModel.initFromIntent(getIntent());
        // A null savedInstanceState means a fresh launch, not a recreation; sources 6 and 7 keep
        // the data already held by QbankDataManager.
        if (savedInstanceState == null && viewModel.paperSource != 7 && viewModel.paperSource != 6) {
            QbankDataManager.getInstance().clearData();
        }
        initViews();
        // Observation and loading start only inside the permission callback, so nothing loads
        // until the permission is granted.
        requestStoragePermission();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name, so with one name this callback runs
        // once per request.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only the granted branch continues. Both denial branches show the same
                        // toast and close, and differ only in the log text.
                        if (permission.granted) {
                            // `permission.name` 用户已授予权限。
                            Log.e("QBankLog", permission.name + " is granted.");
                            observeViewModel();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝授予权限，但未选择不再询问。
                            showToast(getString(R.string.qbank_no_permission));
                            Log.e("QBankLog", permission.name + " is denied. More info should be provided.");
                            closePage();
                        } else {
                            // 用户拒绝授予权限。
                            showToast(getString(R.string.qbank_no_permission));
                            Log.e("QBankLog", permission.name + " is denied.");
                            closePage();
                        }
                    }
                });
    }

    private void observeViewModel() {
        // Only onSuccess inspects the error code; any other code than those listed is ignored.
        viewModel.getSubmitResult().observe(this, new QbankResourceObserver() {
            @Override
            public void onLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onError() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data, int errorCode) {
                hideLoadingDialog();
                // 1001, 1002 and 1003 fall through to one case; for example, 1002 hides the paper
                // views and shows the no-network image.
                switch (errorCode) {
                    case 1001:
                    case 1002:
                    case 1003:
                        showNoNetwork();
                        break;
                    case 1007:
                        // Not cancelable, so the only way out is confirm, which closes the page.
                        AnswerDialog dialog = new AnswerDialog(QbankStartExamActivity.this);
                        dialog.setMessage("抱歉,试卷已下架");
                        dialog.setPositiveButton("确认", new AnswerDialog.Callback() {
                            @Override
                            public void onConfirm(DialogInterface dialog) {
                                closePage();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

        //绑定 paper
        viewModel.getPaperLive().observe(this, new Observer<Paper<TitleGroup>>() {

            @Override
            public void onChanged(@Nullable Paper<TitleGroup> paper) {
                bindPaper(paper);
            }

            public void bindPaper(@Nullable Paper<TitleGroup> paper) {
                // Reverses showNoNetwork, so a later successful load restores the paper views.
                titleView.setVisibility(View.VISIBLE);
                groupNameView.setVisibility(View.VISIBLE);
                groupRulesView.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);

                titleView.setText(paper.getPaperName());
                groupNameView.setText(paper.getTitleGroups().get(0).getTitleGroupName());
                groupRulesView.setText(paper.getTitleGroups().get(0).getTitleGroupRules());

                // throttleFirst passes the first tap in each 2-second window; for example, taps at
                // 0s and 1.5s open the answer page once.
                RxView.clicks(startBtn)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                // Reusing the launching intent carries all its extras to
                                // QbankAnswerActivity; finishing removes the start page from the
                                // back stack.
                                Intent intent = getIntent();
                                intent.setClass(QbankStartExamActivity.this, QbankAnswerActivity.class);
                                startActivity(intent);
                                QbankStartExamActivity.this.finish();
                            }
                        });
            }
        });
        // Loading begins only after both observers are attached.
        viewModel.loadPaper();
    }

    /**
     * Views must be found before observeViewModel runs, since the observers use these fields.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.qbank_tv_paper_name);
        closeBtn = (ImageView) findViewById(R.id.qbank_title_iv_close);
        groupNameView = (TextView) findViewById(R.id.qbank_tv_title_name);
        groupRulesView = (TextView) findViewById(R.id.qbank_tv_title_rules);
        startBtn = (TextView) findViewById(R.id.qbank_tv_start_exam);
        noNetworkView = (ImageView) findViewById(R.id.qbank_answer_iv_no_network);

        // The close button uses the same 2-second throttle as the start button.
        RxView.clicks(closeBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        closePage();
                    }
                });
    }

    @Override
    public void showNoNetwork() {
        Log.e("QBankLog", "home_noNetwork");
        titleView.setVisibility(View.INVISIBLE);
        groupNameView.setVisibility(View.GONE);
        groupRulesView.setVisibility(View.GONE);
        startBtn.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * The back key also routes here, so all exits simply finish without a result.
     */
    public void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key press for instrumentation and keeps the default key handling.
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
        // Start and stop are reported to the state monitor around the base calls; these hooks do
        // not change page behavior.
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
