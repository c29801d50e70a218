/*
 * A two-button dialog with a title, optional content and optional custom button labels, built and
 * wired entirely in the constructor. Either button dismisses the dialog and then calls the
 * matching AlertClickListener method when a listener was given. Empty or null content hides the
 * content text. Empty or null button texts keep the labels from the layout.
 */
package com.evdanix.library.share.selfshare;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.library.share.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ConfirmDialog extends Dialog {
    private String titleText;
    private String contentText;
    private Context context;
    private AlertClickListener listener;
    private String confirmText;
    private String cancelText;

    /**
     * initViews runs here, so every text must be passed in now; changing the fields later does not
     * update the views.
     */
    public ConfirmDialog(Context context, String titleText, String contentText, String confirmText, String cancelText, AlertClickListener mListener) {
        super(context, R.style.duia_share_alert_dialog_background);
        this.titleText = titleText;
        this.contentText = contentText;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = mListener;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.duia_share_alert_dialog, null);
        TextView title = view.findViewById(R.id.pop_title_tv);
        TextView content = view.findViewById(R.id.pop_content_tv);
        TextView confirm = view.findViewById(R.id.pop_confirm_tv);
        TextView cancel = view.findViewById(R.id.pop_concel_tv);
        View concel_line = view.findViewById(R.id.pop_concel_line);
        setContentView(view);

        // The title is always set, so a null or empty title shows a blank title line rather than
        // hiding it.
        title.setText(titleText);
        if (TextUtils.isEmpty(contentText)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(contentText);
        }
        // An empty label leaves the text defined in the layout, so callers can pass null to keep
        // the defaults.
        if(!TextUtils.isEmpty(confirmText)){
            confirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancel.setText(cancelText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for the performance-monitoring
                // agent and must stay paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissal happens before the callback, so the dialog is already closing when the
                // listener runs; with a null listener the click only closes it.
                ConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.alertPopComfirmClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancel behaves like confirm: dismiss first, then notify the listener if one is
                // set.
                ConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.alertPopConcelClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 按钮回调事件
     */
    public interface AlertClickListener {
        /**
         * Called after the dialog is dismissed by the confirm button.
         */
        void alertPopComfirmClick();

        /**
         * Called after the dialog is dismissed by the cancel button; spelled as declared, so
         * implementers must match this name.
         */
        void alertPopConcelClick();
    }
}
