/*
 * Builds and shows a custom dialog whose optional parts (title, message, edit field, custom view
 * area, two buttons and a divider) all start hidden in an inflated layout. build() must run first,
 * because it creates the Dialog and looks up every view that the setters and show() write to. Each
 * setter records its part in a has* flag and fills the matching view. show() then runs updateViews
 * to reveal the flagged parts, pick button backgrounds and add fallbacks, and only after that
 * displays the dialog. Every setter returns this, so calls chain after build().
 */
package com.evdanix.cet.area.select.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * @描述 自定义AlertDialog
 */
public class AlertDialogBuilder
{

    /**
     * Used by the constructor for the window service and by build() for inflation and for the
     * Dialog.
     */
    private Context context;
    private Dialog dialog;
    /**
     * Read only in build(), where its width sizes the content layout.
     */
    private Display display;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView messageView;
    private EditText resultEdit;
    private LinearLayout customGroup;
    private View marBottomView;
    private Button negButton;
    private Button posButton;
    private View lineView;

    /**
     * These flags start false and only the setters set them. updateViews reads them when show()
     * runs, so the order of setter calls does not change the result.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasEdit = false;
    private boolean hasCustomView = false;
    private boolean hasPosButton = false;
    private boolean hasNegButton = false;

    /**
     * Only the default display is captured here; no views exist until build() is called.
     */
    public AlertDialogBuilder(Context context)
    {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Every optional view except the bottom margin view is hidden before the Dialog gets the
     * inflated root, so only parts the setters flag become visible later. The content width is 85%
     * of the display width, truncated to an int: on a 1080 px wide display it is (int)(1080 *
     * 0.85) = 918 px, and the height wraps the content.
     */
    public AlertDialogBuilder build()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.wheel_selector_toast_view_alertdialog, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        resultEdit = (EditText) view.findViewById(R.id.edittxt_result);
        resultEdit.setVisibility(View.GONE);
        customGroup = (LinearLayout) view.findViewById(R.id.dialog_Group);
        customGroup.setVisibility(View.GONE);
        // Left visible here; updateViews hides it only when a custom view is shown.
        marBottomView = (View) view.findViewById(R.id.dialog_marBottom);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        lineView = (View) view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.wheel_selector_style_dialog);
        dialog.setContentView(view);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Makes flagged views visible but never hides one, so calling show() again after more setters
     * only adds parts. Exactly one of the four button branches runs for each combination of the
     * two button flags.
     */
    private void updateViews()
    {
        // With neither a title nor a message set, the title still shows, using a fixed built-in
        // text.
        if ( ! hasTitle && !hasMessage)
        {
            titleView.setText("\ufffd\ufffd\u02be");
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle)
        {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasEdit)
        {
            resultEdit.setVisibility(View.VISIBLE);
        }
        if (hasMessage)
        {
            messageView.setVisibility(View.VISIBLE);
        }
        if (hasCustomView)
        {
            customGroup.setVisibility(View.VISIBLE);
            // The custom area takes the place of the bottom margin view.
            marBottomView.setVisibility(View.GONE);
        }
        // With no buttons set, the positive button becomes a single default button whose click
        // only dismisses the dialog.
        if ( ! hasPosButton && !hasNegButton)
        {
            posButton.setText("\u0237\ufffd\ufffd");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.wheel_selector_alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Two buttons get the left and right backgrounds and the divider between them. A lone
        // button in the next two branches gets the single background instead.
        if (hasPosButton && hasNegButton)
        {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.wheel_selector_alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.wheel_selector_alertdialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }
        if (hasPosButton && !hasNegButton)
        {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.wheel_selector_alertdialog_single_selector);
        }
        if ( ! hasPosButton && hasNegButton)
        {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.wheel_selector_alertdialog_single_selector);
        }
    }

    /**
     * An empty title is replaced by a fixed built-in text. null is not equal to "", so it reaches
     * setText unchanged.
     */
    public AlertDialogBuilder setTitle(String title)
    {
        hasTitle = true;
        if ("".equals(title))
        {
            titleView.setText("\ufffd\ufffd\ufffd\ufffd");
        }
        else
        {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * A null view clears the flag, so the area stays hidden at show() even if an earlier call
     * added a view. Each non-null call adds another child that fills the area; earlier children
     * are not removed.
     */
    public AlertDialogBuilder setCustomView(View v)
    {
        hasCustomView = true;
        if (v == null)
        {
            hasCustomView = false;
        }
        else
        {
            customGroup.addView(v, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    /**
     * 设置按钮
     */
    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener onClickListener)
    {
        hasNegButton = true;
        if ("".equals(text))
        {
            negButton.setText("\u0221\ufffd\ufffd");
        }
        else
        {
            negButton.setText(text);
        }
        // The caller's listener runs before the dismiss, so it must not be null. A second call
        // replaces the earlier listener and text, and an empty text is replaced by a fixed
        // built-in label.
        negButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickListener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    /**
     * 设置按钮
     */
    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener onClickListener)
    {
        hasPosButton = true;
        if ("".equals(text))
        {
            posButton.setText("\u0237\ufffd\ufffd");
        }
        else
        {
            posButton.setText(text);
        }
        // Works like the negative button: an empty text gets a fixed built-in label, and a click
        // runs the non-null caller listener and then dismisses.
        posButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickListener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    /**
     * updateViews has to run first so the visibility and backgrounds chosen from the flags are in
     * place when the dialog appears.
     */
    public void show()
    {
        updateViews();
        dialog.show();
    }
}
