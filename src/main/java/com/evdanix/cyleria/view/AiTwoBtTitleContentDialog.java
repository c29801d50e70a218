/*
 * Shows a title, a content text and two equal buttons as a dialog built in code. The setters only
 * store values and return the dialog for chaining; createView reads them when BaseDialogHelper
 * builds the view. So anything set after that point does not show. A button runs its listener, if
 * it has one, and then dismisses the dialog.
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

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A prompt with a title, a content text and two buttons (cancel on the left, confirm on the
 * right); a button runs its listener, then the prompt closes. The class pages name the setters
 * two ways (setTitle/setTitleText, setContent/setContentText, setConfirmColor/setConfirmTextColor,
 * setConfirmListener/setConfirmClickListener): both set the same thing.
 */
public class AiTwoBtTitleContentDialog extends BaseDialogHelper {

    private String title;
    private String content;
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * Holds a colour resource id, not a colour; 0 means none was set and the confirm text falls
     * back to dark grey.
     */
    private int confirmColor;
    private int contentGravity = Gravity.CENTER;
    private ClickListener cancelListener;
    private ClickListener confirmListener;

    /**
     * The three arguments go straight to BaseDialogHelper: whether back cancels, whether an
     * outside touch cancels, and the window gravity.
     */
    public static AiTwoBtTitleContentDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        AiTwoBtTitleContentDialog dialog = new AiTwoBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public AiTwoBtTitleContentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AiTwoBtTitleContentDialog setTitleText(String title) {
        return setTitle(title);
    }

    public AiTwoBtTitleContentDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AiTwoBtTitleContentDialog setContentText(String content) {
        return setContent(content);
    }

    public AiTwoBtTitleContentDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public AiTwoBtTitleContentDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public AiTwoBtTitleContentDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public AiTwoBtTitleContentDialog setConfirmColor(@ColorRes int colorRes) {
        this.confirmColor = colorRes;
        return this;
    }

    public AiTwoBtTitleContentDialog setConfirmTextColor(@ColorRes int colorRes) {
        return setConfirmColor(colorRes);
    }

    public AiTwoBtTitleContentDialog setCancelClickListener(ClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AiTwoBtTitleContentDialog setConfirmListener(ClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public AiTwoBtTitleContentDialog setConfirmClickListener(ClickListener listener) {
        return setConfirmListener(listener);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // 16dp in pixels is the spacing unit for the whole layout; the root has no bottom padding
        // because the buttons carry their own.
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
        // A null or empty title removes the title row entirely instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(0xFF666666);
        // Half the unit above the content and a full unit below separate it from the title and the
        // buttons.
        contentView.setPadding(0, pad / 2, 0, pad);
        contentView.setText(content);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons);
        // Cancel goes on the left in fixed grey; confirm goes on the right.
        buttons.addView(button(context, cancelText, 0xFF999999, cancelListener, pad));
        // The resource is resolved only when one was set, since 0 is not a valid colour resource.
        int color = confirmColor != 0 ? ContextCompat.getColor(context, confirmColor) : 0xFF333333;
        buttons.addView(button(context, confirmText, color, confirmListener, pad));
        return root;
    }

    private TextView button(Context context, String text, int color, final ClickListener listener, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        // Zero width with weight 1 gives the two buttons equal halves of the row.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. It runs while the dialog is still showing, and dismiss
                // follows it, so an exception thrown by the listener skips the dismiss.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return button;
    }
}
