/*
 * Builds a dialog body in code from values set through chained setters. Every setter must run
 * before createView, which reads the fields once. The body is a white vertical column: a bold
 * title hidden when empty, the content text, then an optional confirm row and an optional row of
 * cancel and extra buttons. Each button comes from one helper, which runs the button's listener
 * when one is set and then dismisses the dialog.
 */
package com.evdanix.cyleria.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The class list's service-guarantee (insurance) prompt: title and text, a confirm button (when
 * setConfirmOption(true)) and, when setOption(true), a row with an extra action (e.g. choosing
 * the exam period) beside the cancel text. Every button closes the dialog after its listener.
 */
public class TormeVelSafeDialog extends BaseDialogHelper {

    private String title;
    private String content;
    private String extraText;
    /**
     * Default labels, used unless setCancelText or setConfirmText replaces them.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    private boolean option;
    private boolean confirmOption;
    private ClickListener confirmListener;
    private ClickListener extraListener;
    private ClickListener cancelListener;

    /**
     * Passes the back-key, outside-touch and gravity choices straight to the base helper.
     */
    public static TormeVelSafeDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TormeVelSafeDialog dialog = new TormeVelSafeDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public TormeVelSafeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TormeVelSafeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TormeVelSafeDialog setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    public TormeVelSafeDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TormeVelSafeDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /** Shows the row of the extra action and the cancel text. */
    public TormeVelSafeDialog setOption(boolean option) {
        this.option = option;
        return this;
    }

    /** Shows the confirm button. */
    public TormeVelSafeDialog setConfirmOption(boolean confirmOption) {
        this.confirmOption = confirmOption;
        return this;
    }

    public TormeVelSafeDialog setConfirmListener(ClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public TormeVelSafeDialog setExtraListener(ClickListener listener) {
        this.extraListener = listener;
        return this;
    }

    public TormeVelSafeDialog setCancelListener(ClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // 16dp in pixels drives the padding. The column gets full padding on the sides and top and
        // none at the bottom, since the buttons carry their own vertical padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, 0);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setTextColor(0xFF666666);
        // Unlike the title, the content view is always added, even when the content is null or
        // empty.
        contentView.setPadding(0, pad / 2, 0, pad);
        contentView.setText(content);
        root.addView(contentView);

        // This row is added before the options row, so confirm sits above cancel and extra when
        // both are on. Alone in its row, the weighted confirm button spans the full width.
        if (confirmOption) {
            LinearLayout confirmRow = new LinearLayout(context);
            root.addView(confirmRow);
            confirmRow.addView(button(context, confirmText, ContextCompat.getColor(context, R.color.cl_e1bb69), confirmListener, pad));
        }
        if (option) {
            LinearLayout options = new LinearLayout(context);
            options.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(options);
            options.addView(button(context, cancelText, 0xFF999999, cancelListener, pad));
            // With no extra text the extra button is left out even if a listener is set, and
            // cancel fills the row alone. Otherwise the two weight-1 buttons split the row
            // equally.
            if (!TextUtils.isEmpty(extraText)) {
                options.addView(button(context, extraText, 0xFF666666, extraListener, pad));
            }
        }
        return root;
    }

    private TextView button(Context context, String text, int color, final ClickListener listener, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        // Width 0 with weight 1 makes the buttons in one row share its width evenly.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and dismiss follows, so a button with a null listener
                // still closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return button;
    }
}
