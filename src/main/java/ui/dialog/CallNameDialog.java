/*
 * Shows a roll-call prompt that counts down once per second on the main thread and closes itself
 * when the count reaches zero. The constructor stores the starting count and the listener and
 * calls show. onCreate wires the close and confirm buttons and starts the countdown, and
 * tickRunnable then reposts itself every second while running is true. Either button stops the
 * countdown and dismisses the dialog, but only the confirm button then notifies the
 * ConfirmListener.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.room.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import base.BaseDialog;
import logging.Logger2;
import common.TimeUtils;

/**
 * 点名
 */
public class CallNameDialog extends BaseDialog {

    private Context context;
    private TextView timeTipView;
    private ImageButton closeButton;
    private Button okButton;
    /**
     * Bound to the main looper so that ticks run on the UI thread and can update the text view.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ConfirmListener listener;
    /**
     * Seconds left; the -1 default is replaced in the constructor before any tick runs.
     */
    private int countdown = -1;
    /**
     * Guards tickRunnable so that a tick already queued does nothing after stopCountdown.
     */
    private boolean running = false;

    public CallNameDialog(Context context, int countdown, ConfirmListener listener) {
        super(context);
        this.context = context;
        this.countdown = countdown;
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_call_name_layout);
        setCanceledOnTouchOutside(false);
        super.setupDialog(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // 变量初始化
        initViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog closes before onConfirm runs, so the listener sees the countdown
                // already stopped.
                closeDialog();

                if (listener != null) {
                    listener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        startCountdown();
    }

    private void initViews() {
        closeButton = findViewById(R.id.id_named_close);
        timeTipView = findViewById(R.id.id_named_time_tip);
        okButton = findViewById(R.id.id_named_ok);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }

            // The decrement comes first, so a start of 3 shows 2 and then 1, and the third tick,
            // at three seconds, dismisses without updating the text.
            -- countdown;
            if (countdown <= 0) {
                dismiss();
                stopCountdown();
                return;
            }

            updateTimeTip();

            handler.postDelayed(this, 1 * 1000);
        }
    };

    private void updateTimeTip() {
        String time = TimeUtils.formatTime(countdown);
        String label = Logger2.getString(R.string.call_name_time);
        String text = label + time;
        SpannableString spanString = new SpannableString(text);
        // Only the time part, from the end of the label to the end of the text, is coloured with
        // colorPrimary.
        spanString.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.colorPrimary)),
                label.length(),
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeTipView.setText(spanString);
    }

    private void closeDialog() {
        dismiss();
        stopCountdown();
    }

    private void startCountdown() {
        running = true;
        // The first tick fires one second after the start, and the time label is first written by
        // that tick.
        handler.postDelayed(tickRunnable, 1 * 1000);
    }

    private void stopCountdown() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * okButton is assigned in onCreate, which the constructor's show call triggers.
     */
    public void disableConfirm() {
        okButton.setEnabled(false);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
