/*
 * Shows a two-button confirmation dialog with the library's alert style, a title from the caller
 * and optional button labels. The constructor stores every argument before it builds the view,
 * because initView reads those fields. Each button dismisses the dialog first and then reports the
 * choice through the Callback2 listener, if one was given.
 */
package nps2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.nps_sdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NpsDialog extends Dialog {
    private Context context;
    private String confirmText;
    private String cancelText;
    private Callback2 listener;
    private String title;

    public NpsDialog(Context context, String title, String confirmText, String cancelText, Callback2 listener) {
        super(context, R.style.npsLibAlertDialogStyle);
        this.title = title;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.nps_dialog, null);
        TextView textTitle = (TextView) inflate.findViewById(R.id.pop_title_tv);
        TextView confirmView = (TextView) inflate.findViewById(R.id.pop_confirm_tv);
        TextView cancelView = (TextView) inflate.findViewById(R.id.pop_concel_tv);
        setContentView(inflate);

        textTitle.setText(title);
        // An empty or null label keeps the text the layout already gives that button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the whole handler body.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog is dismissed before the listener runs, and a null listener is simply
                // skipped.
                dismiss();
                if (listener != null) {
                    listener.alertPopComfirmClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if (listener != null) {
                    listener.alertPopConcelClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * One method per button: the confirm view triggers alertPopComfirmClick and the cancel view
     * triggers alertPopConcelClick.
     */
    public interface Callback2 {
        void alertPopComfirmClick();

        void alertPopConcelClick();
    }
}
