/*
 * Builds a modal alert with a title, a confirm button and a cancel button, inflating its layout
 * once from the constructor and passing button taps to an AlertPopListener. Each button's clicks
 * are throttled so only the first tap in a one-second window is handled, and either handled tap
 * dismisses the dialog before the listener is called.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;

import app.rx.ClickObserver;
import io.reactivex.annotations.NonNull;
import binding.RxViewClicks;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class CetAlertDialog extends Dialog {

    private String title;
    private String confirmText;
    private String cancelText;
    /**
     * Starts false and is read only in initView, so the cancel button and its divider stay visible
     * unless this is true before inflation.
     */
    private boolean hideCancel = false;
    private AlertPopListener listener;
    private Context context;

    public CetAlertDialog(Context context, String title, String confirmText, String cancelText, AlertPopListener listener) {
        super(context, R.style.cetLibAlertDialogStyle);
        this.title = title;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        // Must come last, because initView reads title, texts and the hide flag once; changing
        // those fields afterwards does not touch the shown views.
        initView();
    }

    private void initView() {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.cet_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.pop_title_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.pop_confirm_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.pop_concel_tv);
        View lineView = view.findViewById(R.id.pop_concel_line);
        setContentView(view);
        titleTv.setText(title);
        // An empty or null confirmText keeps the text the layout itself defines; the cancel text
        // below follows the same rule.
        if (!TextUtils.isEmpty(confirmText))
            confirmTv.setText(confirmText);
        // Hiding cancel also stops back press and outside touches from closing the dialog, leaving
        // confirm as the only way out.
        if (hideCancel) {
            cancelTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            //双按钮时，才可以点背景关闭
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        } else if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setText(cancelText);
        }
        // throttleFirst passes the first click and drops the rest for 1000 ms: taps at 0 ms and
        // 400 ms give one callback, a further tap at 1100 ms gives another.
        RxViewClicks.clicks(confirmTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                // Dismissal is requested before the listener runs, so the listener may open
                // another dialog without this one still on top.
                CetAlertDialog.this.dismiss();
                if (listener != null)
                    listener.alertPopComfirmClick();
            }

            @Override
            public void onComplete() {

            }

            // The Disposable is not stored, so nothing in this class disposes these click
            // subscriptions.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
        RxViewClicks.clicks(cancelTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                CetAlertDialog.this.dismiss();
                if (listener != null)
                    listener.alertPopConcelClick();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }



    public interface AlertPopListener {
        void alertPopComfirmClick();

        void alertPopConcelClick();
    }
}
