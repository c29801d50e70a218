/*
 * Collects an error report about one exam question. The user picks a feedback type from four
 * mutually exclusive radio buttons and a range from a four-item drop-down list, types text, and
 * sends it to the server. The constructor inflates the layout and routes every control to the
 * single onClick dispatcher, while sending goes through a separate, throttled click stream on the
 * confirm button. open() must be called first to supply the question identifiers and the
 * lifecycle; it validates them and only then shows the dialog.
 */
package app.qbank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.qbank.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;
import app.qbank.base.QbankPageView;
import rxbinding.RxViewClicks;
import com.trello.rxlifecycle2.LifecycleProvider;

@NBSInstrumented
public class FeedbackDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View dialogView;
    private int titleNum;
    private int subId;
    private String paperId;
    private int titleId;
    private int systemSource;
    private String paperNum;
    private LifecycleProvider lifecycle;
    private QbankPageView listener;

    private RadioButton wrongTextRadio;
    private RadioButton analysisRadio;
    private RadioButton answerWrongRadio;
    private RadioButton otherRadio;
    private View spinnerBackView;
    private ImageView spinnerArrow;
    private LinearLayout spinnerLayout;
    private TextView spinnerText;
    private EditText feedbackInput;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView option1;
    private TextView option2;
    private TextView option3;
    private TextView option4;

    /**
     * Value 1 to 4 for the checked type radio; it starts at 1 because setupViews clicks the first
     * radio.
     */
    private int feedbackType;
    /**
     * Value 1 to 4 for the chosen drop-down item; it defaults to the first item.
     */
    private int feedRange = 1;
    /**
     * Text taken from the input when a report is sent; cancel resets it to null.
     */
    private String content;

    public FeedbackDialog(Context context) {
        super(context, R.style.mdialogWrong);
        this.context = context;
        // The layout is inflated with no parent, and the view is attached to the window later in
        // onCreate.
        dialogView = LayoutInflater.from(context).inflate(R.layout.nqbank_view_correctwrong, null);
        setupViews();
    }

    private void setupViews() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.nqbank_adapter_wrongtext,
                new String[]{context.getResources().getString(R.string.qbank_correctwrong7),
                        context.getResources().getString(R.string.qbank_correctwrong8),
                        context.getResources().getString(R.string.qbank_correctwrong9),
                        context.getResources().getString(R.string.qbank_correctwrong5)});

        wrongTextRadio = dialogView.findViewById(R.id.wrongText);
        analysisRadio = dialogView.findViewById(R.id.analysis);
        answerWrongRadio = dialogView.findViewById(R.id.answerwrong);
        spinnerBackView = dialogView.findViewById(R.id.spinnerbackclick);
        otherRadio = dialogView.findViewById(R.id.elsetype);
        spinnerArrow = dialogView.findViewById(R.id.spinnersj);
        spinnerLayout = dialogView.findViewById(R.id.spinnerFc);
        spinnerText = dialogView.findViewById(R.id.spinner);
        feedbackInput = dialogView.findViewById(R.id.editText2);
        confirmButton = dialogView.findViewById(R.id.onfirm);
        cancelButton = dialogView.findViewById(R.id.cancel);
        option1 = dialogView.findViewById(R.id.t1);
        option2 = dialogView.findViewById(R.id.t2);
        option3 = dialogView.findViewById(R.id.t3);
        option4 = dialogView.findViewById(R.id.t4);
        wrongTextRadio.setOnClickListener(this);
        analysisRadio.setOnClickListener(this);
        answerWrongRadio.setOnClickListener(this);
        otherRadio.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);
        spinnerBackView.setOnClickListener(this);
        // This runs after the listener is registered, so onClick fires and makes type 1 the
        // checked default with feedbackType set to 1.
        wrongTextRadio.performClick();
        // It is allowed here because the content view is set only later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        spinnerText.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);

        // Submit clicks are throttled to one per five seconds
        RxViewClicks.clicks(confirmButton).throttleFirst(5L, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onNext(Object click) {
                // Empty input shows a prompt toast instead of sending. With no connection, a
                // no-network toast appears and the dialog stays open so the user can retry.
                if (feedbackInput.getText() != null
                        && !TextUtils.isEmpty(feedbackInput.getText().toString())) {
                    content = feedbackInput.getText().toString();
                    if (NetworkUtils.isConnected()) {
                        // The request combines the identifiers stored by open() with the current
                        // choices; e.g. the analysis radio plus the third drop-down item sends
                        // type 2 and feedRange 3.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("subId", subId);
                        params.put("paperId", paperId);
                        params.put("titleId", titleId);
                        params.put("systemSource", systemSource);
                        params.put("titleNum", titleNum);
                        params.put("paperNum", paperNum);
                        params.put("type", feedbackType);
                        params.put("feedRange", feedRange);
                        params.put("content", content);
                        // The full parameter map is logged as JSON before the request is made.
                        Log.e("QBankLog", "app/feedback/title_error: " + NBSGsonInstrumentation.toJson(new Gson(), params));
                        // The request runs on the io scheduler and its result is delivered on the
                        // main thread. bindToLifecycle ties the subscription to the host, whose
                        // lifecycle is stored by open(), so open() must have run first.
                        QbankRetrofit.INSTANCE
                                .getQbankService().submitFeedback(params)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .compose(lifecycle.bindToLifecycle())
                                .subscribe(new BaseObserver2() {
                                    @Override
                                    public void publish(LoadState loadState) {
                                        // Status 1 means success and 0 means failure; both show a
                                        // toast and close the dialog, while any other status
                                        // leaves it open with no message.
                                        if (loadState.getStatus() == 1) {
                                            showToast(R.string.qbank_wrongscuccess);
                                            dismiss();
                                        } else if (loadState.getStatus() == 0) {
                                            showToast(R.string.qbank_wrongsFail);
                                            dismiss();
                                        }
                                    }
                                });
                    } else {
                        showToast(R.string.qbank_no_network);
                    }
                } else {
                    showToast(R.string.qbank_correctwrong10);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
    }

    /**
     * Takes a string resource id and shows it as a long toast.
     */
    private void showToast(int content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * All arguments are stored before validation, so rejected values still stay in the fields.
     * subId may be 0, but titleId, systemSource and the question number must be positive, and
     * paperId and paperNum must be non-empty. For example, titleId 0 shows the data-error toast
     * and returns without showing the dialog.
     */
    public void open(LifecycleProvider lifecycle,
                     QbankPageView listener,
                     int subId,//科目Id
                     String paperId,//试卷Id
                     int titleId,//题目id
                     int systemSource,//系统来源
                     int zpId,//题号
                     String paperNum) {
        this.listener = listener;
        this.subId = subId;
        this.paperId = paperId;
        this.titleId = titleId;
        this.systemSource = systemSource;
        this.titleNum = zpId;
        this.paperNum = paperNum;
        this.lifecycle = lifecycle;
        if (listener == null
                || subId < 0
                || TextUtils.isEmpty(paperId)
                || titleId <= 0
                || systemSource <= 0
                || titleNum <= 0
                || TextUtils.isEmpty(paperNum)
                || lifecycle == null) {
            showToast(R.string.qbank_wrongsFaildata);
            return;
        }
        show();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each type radio sets its code and unchecks the other three itself, which keeps exactly
        // one type checked.
        if (v.getId() == R.id.wrongText) {
            feedbackType = 1;
            analysisRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            otherRadio.setChecked(false);
        } else if (v.getId() == R.id.analysis) {
            feedbackType = 2;
            wrongTextRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            otherRadio.setChecked(false);
        } else if (v.getId() == R.id.answerwrong) {
            feedbackType = 3;
            analysisRadio.setChecked(false);
            wrongTextRadio.setChecked(false);
            otherRadio.setChecked(false);
        } else if (v.getId() == R.id.elsetype) {
            feedbackType = 4;
            analysisRadio.setChecked(false);
            answerWrongRadio.setChecked(false);
            wrongTextRadio.setChecked(false);
        } else if (v.getId() == R.id.t1) {
            // Each drop-down item records its 1-based range, copies its label into the spinner
            // text and collapses the list.
            feedRange = 1;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong7));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t2) {
            feedRange = 2;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong8));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t3) {
            feedRange = 3;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong9));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t4) {
            feedRange = 4;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong5));
            spinnerLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cancel) {
            // Closes without sending anything and discards the stored text.
            content = null;
            dismiss();
        } else if (v.getId() == R.id.spinnersj) {
            // The arrow, the spinner text and its background area all open the same list.
            spinnerLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.spinner) {
            spinnerLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.spinnerbackclick) {
            spinnerLayout.setVisibility(View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view inflated in the constructor is attached here, so the views found in setupViews
        // are the ones on screen.
        setContentView(dialogView);
    }
}
