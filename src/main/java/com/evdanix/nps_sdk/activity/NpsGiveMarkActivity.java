/*
 * Shows a screen where the user picks a score from 1 to 10 in a radio group and taps submit.
 * onCreate builds the button-to-score map, restyles three labels and wires the back and submit
 * buttons. The submit handler checks for prior success, connectivity, pending work and a selection
 * before going on. A score of 7 or more leads to a share popup and a lower score to a feedback
 * popup. Both popups are built from a share document that loadShareDoc fetches on first need and
 * caches in shareDoc. Logged-in users also have the score sent through NpsScoreSubmitter, every
 * accepted tap stores the score locally, and an EventBus subscription lets other code close the
 * screen.
 */
package com.evdanix.nps_sdk.activity;

import app.account.AppInfoUtils;
import app.share.ShareLauncher;
import app.util.DebugLog;
import app.util.DensityUtils;
import app.util2.NetworkUtils2;
import app.util.SpUtils;
import app.util.UserInfo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evdanix.nps_sdk.R;
import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import nps.NpsManager;
import nps.NpsScoreSubmitter;
import nps.share.CompletionListener;
import nps.share.NpsApiProvider;
import nps2.NpsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is registered with EventBus from onCreate until onDestroy, so closeThis can only be
 * delivered within that span.
 */
@NBSInstrumented
public class NpsGiveMarkActivity extends FragmentActivity {
    /**
     * Set only after the server confirms the score; once true, the submit handler silently ignores
     * every further tap.
     */
    boolean submitted = false;
    /**
     * True while a score request is outstanding and cleared on both success and failure, so a
     * failed submission can be retried with another tap.
     */
    boolean submitting = false;
    TextView submitTextView;
    RadioGroup markScoreGroup;
    //避免重复点击调用网络
    int shareDocState = 0;
    //活动分享文案
    private NpsShareDoc shareDoc = null;
    /**
     * Ordered from highest to lowest, so subtracting an index from the array length gives its
     * score: index 0 gives 10 and index 9 gives 1.
     */
    int[] scoreButtonIds = new int[]{
            R.id.nps_give_mark_is_mark_score_rb10,
            R.id.nps_give_mark_is_mark_score_rb9,
            R.id.nps_give_mark_is_mark_score_rb8,
            R.id.nps_give_mark_is_mark_score_rb7,
            R.id.nps_give_mark_is_mark_score_rb6,
            R.id.nps_give_mark_is_mark_score_rb5,
            R.id.nps_give_mark_is_mark_score_rb4,
            R.id.nps_give_mark_is_mark_score_rb3,
            R.id.nps_give_mark_is_mark_score_rb2,
            R.id.nps_give_mark_is_mark_score_rb1
    };
    /**
     * Filled in onCreate, keyed by radio button id with the score as value; the submit handler
     * reads it with the checked id.
     */
    SparseArray<Integer> buttonScores = new SparseArray<>();

    /**
     * Fetches the share document for the current app type asynchronously, updating shareDocState
     * and shareDoc before invoking the callback, which may be null. The callback receives the
     * document on success and null on failure, although the submit handler reads the shareDoc
     * field instead of that argument.
     */
    private void loadShareDoc(final CompletionListener callback) {
        // -1: loading, -2: loaded, -3: failed
        shareDocState = -1;
        NpsApiProvider.getStatsApi(getApplication())
                .findNpsShareList(AppInfoUtils.getAppType2())
                .enqueue(new Callback<BaseModle<NpsShareDoc>>() {
                    @Override
                    public void onFailure(Call<BaseModle<NpsShareDoc>> call, Throwable t) {
                        // Marking the load as failed lifts the loading block in the submit
                        // handler, and because shareDoc stays null the next tap starts a new load.
                        shareDocState = -3;
                        if (null != callback) {
                            callback.onComplete(null);
                        }
                        Log.e(NpsGiveMarkActivity.class.getSimpleName(), "onCreate findNpsShareList Failure t = " + Log.getStackTraceString(t));
                    }

                    @Override
                    public void onResponse(Call<BaseModle<NpsShareDoc>> call, Response<BaseModle<NpsShareDoc>> response) {
                        // A body whose state is not 0 also counts as failure; routing it through
                        // onFailure with a null call keeps the failed state and the null callback
                        // on one path.
                        if (null == response || null == response.body() || response.body().getState() != 0) {
                            onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                            return;
                        }
                        // State and field are set before the callback runs, so the callback's own
                        // check of shareDoc sees the new document.
                        shareDocState = -2;
                        shareDoc = response.body().getResInfo();
                        if (null != callback) {
                            callback.onComplete(shareDoc);
                        }
                    }
                });
    }

    /**
     * Returns silently when the activity is finishing, or destroyed (checked only on API 17 and
     * above, where isDestroyed exists), so no dialog is shown on a dead window. doc must be
     * non-null; the dialog title comes from doc.getPopAlertTitle with the share flag.
     */
    private void showSharePopup(final Activity activity, final boolean share, final NpsShareDoc doc) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return;
        }
        new NpsDialog(activity, doc.getPopAlertTitle(share), "", "", new NpsDialog.Callback2() {
            @Override
            public void alertPopComfirmClick() {

                // On confirm, a share popup logs a "nps_share" analytics event and opens the share
                // sheet with the document's title, content, link and url.
                if (share) {
                    MobclickAgent.onEvent(NpsGiveMarkActivity.this.getApplication(), "nps_share");
                    ShareLauncher.shareWithoutPlatform(activity.getApplicationContext(),
                            doc.getTxTitle(),
                            doc.getTxContent(),
                            doc.getTxLink(),
                            doc.getTxUrl(),
                            new ShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                    // Sina Weibo gets its own link and text from the document;
                                    // other platforms keep the values passed above.
                                    if (platform.getName().equals(SinaWeibo.NAME)) {
                                        paramsToShare.setUrl(doc.getWeiboLink());
                                        paramsToShare.setText(doc.getWeiboContent());
                                    }
                                }
                            });
                } else {
                    // A feedback popup sends a feedback broadcast and closes this screen, while
                    // the share path leaves the screen open.
                    NpsManager.getInstance().sendFeedbackBroadcast(NpsGiveMarkActivity.this.getApplicationContext(), "nps_feedback");
                    finish();
                }
            }

            // Cancel takes no action here, so the user stays on the rating screen and can tap
            // submit again.
            @Override
            public void alertPopConcelClick() {

            }
        }).show();
    }

    /**
     * Any posted CloseNpsGiveMarkActivityEvent finishes the screen while it is registered.
     */
    @Subscribe
    public void closeThis(CloseNpsGiveMarkActivityEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Example: index 2 holds rb8, and 10 - 2 gives 8. Math.abs changes nothing, since the
        // difference is always between 1 and 10. The loop runs before super.onCreate, so the map
        // is ready before any view exists.
        for (int index = 0; index < scoreButtonIds.length; index++) {
            int buttonId = scoreButtonIds[index];
            int score = Math.abs(scoreButtonIds.length - index);
            buttonScores.put(buttonId, score);
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.nps_activity_give_a_mark_layout);

        TextView isShareTextView = (TextView) findViewById(R.id.nps_give_mark_is_share_tv);
        // The title joins a prefix string, the stored user name and a suffix string.
        isShareTextView.setText(DebugLog.concat(getString(R.string.nps_give_mark_activity_title_prefix), UserInfo.getName(getApplicationContext()), getString(R.string.nps_give_mark_activity_title_suffix)));

        // Only the rb10, rb7 and rb1 labels are restyled; the other seven keep their plain text.
        RadioButton rb1 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb10);
        RadioButton rb2 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb7);
        RadioButton rb3 = (RadioButton) findViewById(R.id.nps_give_mark_is_mark_score_rb1);
        String text1 = rb1.getText().toString();
        String text2 = rb2.getText().toString();
        String text3 = rb3.getText().toString();
        ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.nps_mark_score_sub));
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DensityUtils.dp2px(getApplicationContext(), 13.0F));
        SpannableString ss = new SpannableString(text1);
        // From character 6 to the end of each label, the text is recoloured and sized at 13dp
        // converted to pixels. setSpan throws if a label is shorter than six characters. The same
        // two span objects are reused for all three labels.
        ss.setSpan(spanColor, 6, text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(spanSize, 6, text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rb1.setText(ss);

        ss = new SpannableString(text2);
        ss.setSpan(spanColor, 6, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(spanSize, 6, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rb2.setText(ss);

        ss = new SpannableString(text3);
        ss.setSpan(spanColor, 6, text3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(spanSize, 6, text3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rb3.setText(ss);

        View backIV = findViewById(R.id.nps_give_a_mark_back_iv);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        markScoreGroup = (RadioGroup) findViewById(R.id.nps_give_mark_is_mark_score_rg);
        submitTextView = (TextView) findViewById(R.id.nps_give_a_mark_submit_tv);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An earlier success returns without a toast; no network, pending work or no
                // selection each show a toast and return. Every early return calls
                // onClickEventExit to balance the enter call.
                if (submitted) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!NetworkUtils2.isConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), NpsGiveMarkActivity.this.getString(R.string.nps_no_net), Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Also waits while the share document is loading (state -1), so repeated taps
                // cannot start a second load.
                if (submitting || shareDocState == -1) {
                    Toast.makeText(getApplicationContext(), NpsGiveMarkActivity.this.getString(R.string.nps_submiting), Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // RadioGroup returns -1 when no button is checked.
                int markBtnId = markScoreGroup.getCheckedRadioButtonId();
                if (markBtnId == -1) {
                    Toast.makeText(getApplicationContext(), NpsGiveMarkActivity.this.getString(R.string.nps_mark_score_no_select), Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Integer score = buttonScores.get(markBtnId);
                // Scores 7 to 10 choose the share popup: rb8 gives 8, so share is true, while rb6
                // gives 6 and leads to the feedback popup.
                final boolean share = score >= 7;
                // A cached document shows the popup at once; otherwise the document is loaded
                // first and the popup appears only if loading succeeded.
                if (null != shareDoc) {
                    showSharePopup(NpsGiveMarkActivity.this, share, shareDoc);
                } else {
                    loadShareDoc(new CompletionListener() {
                        @Override
                        public void onComplete(Object object) {
                            if (null != shareDoc) {
                                showSharePopup(NpsGiveMarkActivity.this, share, shareDoc);
                            } else {
                                // On a failed load, a toast appears only for two environment codes
                                // from getEnvironment2; the error is logged in every case.
                                int envir = AppInfoUtils.getEnvironment2();
                                if (envir == 127474 || envir == 193010) {
                                    Toast.makeText(NpsGiveMarkActivity.this.getApplicationContext(), "获取分享文案失败，我咋分享啊,快去后台配置吧", Toast.LENGTH_SHORT).show();
                                }
                                Log.e(NpsGiveMarkActivity.class.getSimpleName(), "获取分享文案失败，我咋分享啊");
                            }
                        }
                    });
                }
                // 登录状态下去提交评分
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    // Without a login nothing is submitted and submitted stays false, so later
                    // taps show the popup again. The popup and the submission run independently of
                    // each other.
                    submitting = true;
                    NpsScoreSubmitter.getInstance()
                            .submitScore(getApplicationContext(),
                                    score,
                                    new NpsScoreSubmitter.SubmitCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // On success the screen is marked done and the button
                                            // label changes to the submitted text.
                                            submitted = true;
                                            submitting = false;
                                            if (null == submitTextView) {
                                                return;
                                            }
                                            submitTextView.setText(NpsGiveMarkActivity.this.getString(R.string.nps_submited));
                                        }

                                        @Override
                                        public void onFailure2() {
                                            // Only the pending flag is cleared, so the button
                                            // keeps its label and accepts another attempt.
                                            submitting = false;
                                        }
                                    }
                            );
                }
                // Stored under "lastMarkScore" on every accepted tap, logged in or not, before the
                // submission result is known.
                SpUtils.putValue(
                        getApplicationContext(),
                        "lastMarkScore",
                        score
                );
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops any further close event from reaching this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining overrides wrap the default lifecycle and key handling with
        // tracing hooks and leave their behaviour unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
