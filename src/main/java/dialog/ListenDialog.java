/*
 * Shows a confirm dialog with a title, optional body text and an optional cancel button, built
 * once from the constructor's arguments. An empty cancelText hides the cancel button and also
 * blocks back press and outside touches from closing the dialog. Button clicks are throttled to
 * the first per second, dismiss the dialog and then call the listener; the cancel callback reaches
 * only listeners that also implement ListenDialogCancelListener.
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

public class ListenDialog extends Dialog {

    private String title, content, confirmText, cancelText;
    private boolean hideCancel = false;
    private ListenDialogListener listener;
    private Context context;

    /**
     * Leaves content null, so the body text view is hidden.
     */
    public ListenDialog(Context context, String title, String confirmText, String cancelText, ListenDialogListener listener) {
        super(context, R.style.cetLibAlertDialogStyle);
        this.title = title;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        initView();
    }

    public ListenDialog(Context context, String title, String content, String confirmText, String cancelText, ListenDialogListener listener) {
        super(context, R.style.cetLibAlertDialogStyle);
        this.title = title;
        this.content = content;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        // Must come after every field is set, since initView reads them once to fill the views.
        initView();
    }

    private void initView() {
        // Both null and "" hide the cancel button; the flag is only ever moved to true here, never
        // back.
        if (TextUtils.isEmpty(cancelText)) {
            hideCancel = true;
        }
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.cet_listen_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.pop_title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.pop_content_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.pop_confirm_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.pop_concel_tv);
        View lineView = view.findViewById(R.id.pop_concel_line);
        setContentView(view);
        titleTv.setText(title);
        // Body is shown only for non-empty content; null and "" both collapse it with GONE so it
        // takes no space.
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        // An empty confirmText keeps the layout's own label for the confirm button.
        if (!TextUtils.isEmpty(confirmText))
            confirmTv.setText(confirmText);
        if (hideCancel) {
            cancelTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        } else if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setText(cancelText);
        }
        // throttleFirst keeps the first click and drops any within the next 1000 ms, so a double
        // tap dismisses and notifies once.
        RxViewClicks.clicks(confirmTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                ListenDialog.this.dismiss();
                if (listener != null)
                    listener.alertPopComfirmClick();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
        RxViewClicks.clicks(cancelTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                ListenDialog.this.dismiss();
                // A listener that implements only ListenDialogListener gets no cancel callback;
                // the dialog still dismisses.
                if (listener != null)
                    if (listener instanceof ListenDialogCancelListener) {
                        ((ListenDialogCancelListener) listener).alertPopConcelClick();
                    }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }

    /**
     * Takes effect for later clicks, because the click handlers read the listener field when a
     * click arrives.
     */
    public void setListener(ListenDialogListener listener) {
        this.listener = listener;
    }

    public interface ListenDialogListener {
        void alertPopComfirmClick();
    }

    /**
     * Implement this instead of ListenDialogListener to receive cancel taps as well as confirm
     * taps.
     */
    public interface ListenDialogCancelListener extends ListenDialogListener {
        void alertPopConcelClick();
    }
}
