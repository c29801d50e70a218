/*
 * A general-purpose modal dialog built on one fixed layout. The constructor looks up every child
 * view and makes each of the four tap targets (the single-button area, the close icon, and the
 * left and right buttons) simply dismiss the dialog. Each with... method changes one view and
 * returns the same dialog, so calls can be chained before show(). The title, content, icon and
 * single-button label become visible only when their setter is called. The listener setters
 * replace the default dismiss-only click handlers, so a later call overwrites an earlier one.
 */
package app.qbank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.jetbrains.annotations.NotNull;

public final class CommonDialog extends Dialog {

    @NotNull
    private TextView titleView;

    @NotNull
    private ImageView closeView;

    @NotNull
    private TextView contentView;

    @NotNull
    private ImageView iconView;

    @NotNull
    private LinearLayout buttonLayout;

    @NotNull
    private TextView buttonText;

    /**
     * Separator whose colour withButtonStyle sets for any style other than 2; nothing in this
     * class changes its visibility.
     */
    @NotNull
    private View divider;

    /**
     * Separator made visible only by withButtonStyle(2), when the left and right buttons appear
     * side by side.
     */
    @NotNull
    private View divider2;

    @NotNull
    private TextView leftButton;

    @NotNull
    private TextView rightButton;

    /**
     * 通用弹框
     */
    public CommonDialog(@NotNull final Context context) {
        // setContentView must run before the findViewById calls below, because those lookups
        // search the content that was just set.
        super(context, R.style.qbank_dialogTheme);
        setContentView(R.layout.nqbank_dialog_common);
        // Gives the dialog window its own enter and exit animation.
        getWindow().setWindowAnimations(R.style.qbank_popAnimTop);
        this.titleView = (TextView) findViewById(R.id.qbank_dialog_common_title);
        this.closeView = (ImageView) findViewById(R.id.qbank_dialog_common_close);
        this.contentView = (TextView) findViewById(R.id.qbank_dialog_common_content);
        this.iconView = (ImageView) findViewById(R.id.qbank_dialog_common_iv);
        this.buttonLayout = (LinearLayout) findViewById(R.id.qbank_dialog_common_btn_ll);
        this.buttonText = (TextView) findViewById(R.id.qbank_dialog_common_btn_tv);
        this.divider = findViewById(R.id.qbank_dialog_common_line);
        this.divider2 = findViewById(R.id.qbank_dialog_common_line2);
        this.leftButton = (TextView) findViewById(R.id.qbank_dialog_common_left_tv);
        this.rightButton = (TextView) findViewById(R.id.qbank_dialog_common_right_tv);
        // Default handlers dismiss the dialog and nothing more; withConfirmListener and
        // withButtonListener replace the button ones, while the close icon keeps dismiss-only
        // behaviour.
        this.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The instrumentation enter and exit calls bracket the handler body so the click
                // is recorded around the dismiss.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CommonDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CommonDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CommonDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CommonDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NotNull
    public final CommonDialog withCancelable(boolean flag) {
        // With false, the back key and taps outside the window no longer close the dialog, so one
        // of the buttons must be used.
        setCancelable(flag);
        return this;
    }

    @NotNull
    public final CommonDialog withButtonListener(@NotNull final ButtonListener listener) {
        // The dialog is dismissed before the listener runs; a null listener leaves the handler as
        // dismiss-only.
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CommonDialog.this.dismiss();
                ButtonListener buttonListener = listener;
                if (buttonListener != null) {
                    buttonListener.onLeftClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CommonDialog.this.dismiss();
                ButtonListener buttonListener = listener;
                if (buttonListener != null) {
                    buttonListener.onRightClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    @NotNull
    public final CommonDialog withConfirmListener(@NotNull final ClickListener listener) {
        // Unlike the two-button handlers, the listener runs before dismiss(); if the listener
        // throws, dismiss() is not reached.
        this.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                listener.onClick();
                CommonDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    @NotNull
    public final CommonDialog withIcon(int resId) {
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(resId);
        return this;
    }

    @NotNull
    public final CommonDialog withButtonText(@NotNull String text) {
        this.buttonText.setVisibility(View.VISIBLE);
        this.buttonText.setText(text);
        return this;
    }

    @NotNull
    public final CommonDialog withButtonStyle(int style) {
        // Style 2 reveals the left/right pair and the second divider but leaves buttonLayout and
        // all colours as they were. Any other value only recolours: 1 picks the white bottom
        // background and the main colour for text, while anything else, e.g. 0, picks the green
        // bottom background and the c_ffffff colour for text and divider.
        if (style == 2) {
            this.leftButton.setVisibility(View.VISIBLE);
            this.rightButton.setVisibility(View.VISIBLE);
            this.divider2.setVisibility(View.VISIBLE);
        } else {
            // Resources are read through contentView; any view in the dialog would serve, since
            // they share the dialog's context.
            this.buttonLayout.setBackground(style == 1 ? this.contentView.getResources().getDrawable(R.drawable.nqbank_dialog_bg_white_bottom) : this.contentView.getResources().getDrawable(R.drawable.nqbank_dialog_bg_green_bottom));
            this.buttonText.setTextColor(style == 1 ? this.contentView.getResources().getColor(R.color.qbank_color_main) : this.contentView.getResources().getColor(R.color.qbank_c_ffffff));
            this.divider.setBackgroundColor(style == 1 ? this.contentView.getResources().getColor(R.color.qbank_c_efefef) : this.contentView.getResources().getColor(R.color.qbank_c_ffffff));
            // The left and right text colours are set here as well, so calling withLeftTextColor
            // before this overwrites nothing useful; call it afterwards.
            this.leftButton.setTextColor(style == 1 ? this.contentView.getResources().getColor(R.color.qbank_color_main) : this.contentView.getResources().getColor(R.color.qbank_c_ffffff));
            this.rightButton.setTextColor(style == 1 ? this.contentView.getResources().getColor(R.color.qbank_color_main) : this.contentView.getResources().getColor(R.color.qbank_c_ffffff));
        }
        return this;
    }

    @NotNull
    public final CommonDialog withContent(@NotNull String text) {
        this.contentView.setVisibility(View.VISIBLE);
        this.contentView.setText(text);
        return this;
    }

    @NotNull
    public final CommonDialog withLeftText(@NotNull String text) {
        // The text changes without changing visibility, so it shows only once withButtonStyle(2)
        // has revealed the button.
        this.leftButton.setText(text);
        return this;
    }

    @NotNull
    public final CommonDialog withRightText(@NotNull String text) {
        this.rightButton.setText(text);
        return this;
    }

    @NotNull
    public final CommonDialog withTitle(@NotNull String text) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(text);
        return this;
    }

    @NotNull
    public final CommonDialog withLeftTextColor(int color) {
        // Takes a resolved colour value, not a colour resource id.
        this.leftButton.setTextColor(color);
        return this;
    }

    @NotNull
    public final CommonDialog withCloseVisible(boolean flag) {
        // GONE also removes the icon from layout, unlike INVISIBLE.
        this.closeView.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Callbacks for the two-button style; each one fires after the dialog has been dismissed.
     */
    public interface ButtonListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Callback for the single-button area; it fires before the dialog is dismissed.
     */
    public interface ClickListener {
        void onClick();
    }

}
