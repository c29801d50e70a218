/*
 * A calculator DialogFragment whose views only forward input: every button calls a CalcController
 * method, and the controller updates the display through the package-private setters such as
 * showValueText, setEqualVisible and notifyResult. onAttach resolves the dialog theme, onCreate
 * reads the button labels, error labels and maximum size from it, and onCreateDialog inflates the
 * layout, wires the buttons and restores the CalcSettings. The controller is created only in the
 * OnShowListener, after the window has been sized, and is attached with the saved state. Results
 * go to the parent fragment, else the target fragment, else the activity, if that host implements
 * ResultListener.
 */
package com.evdanix.qbank.view.calculator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evdanix.qbank.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.math.BigDecimal;

public class CalcDialog extends DialogFragment {

    /* ========================
     * Vars
     * ======================== */

    private Context themedContext;
    /**
     * Default settings; when the dialog is recreated, onCreateDialog replaces them with the copy
     * saved under the "settings" key.
     */
    private CalcSettings settings = new CalcSettings();
    /**
     * Null until the dialog is first shown and again after onDetach, so the lifecycle callbacks
     * check it before use.
     */
    private CalcController controller;

    // views
    private TextView valueView;
    private HorizontalScrollView expressionScroll;
    private TextView expressionView;

    private TextView signButton;
    private TextView decimalButton;
    private TextView equalButton;
    private TextView answerButton;

    /**
     * Labels by position: 0-9 are digits, 10-13 are add, subtract, multiply and divide, 14 is
     * sign, 15 is decimal and 16 is equals, so the array needs at least 17 entries.
     */
    private CharSequence[] buttonTexts;
    /**
     * Indexed by the error code passed to showErrorText.
     */
    private CharSequence[] errorTexts;
    /**
     * Maximum dialog width and height in pixels at indexes 0 and 1, or -1 when the attribute is
     * not set.
     */
    private int[] maxSize;

    /* ========================
     * Init
     * ======================== */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Reads the calcDialogStyle attribute from the host theme, falling back to
        // CalcDialogStyle; the TypedArray is recycled once it has been read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.calcDialogStyle});
        int defaultStyle = ta.getResourceId(0, R.style.CalcDialogStyle);
        ta.recycle();

        // All later inflation and attribute reads go through this wrapper, so onCreate relies on
        // onAttach having run first.
        themedContext = new ContextThemeWrapper(context, defaultStyle);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        TypedArray ta = themedContext.obtainStyledAttributes(R.styleable.CalcDialog);
        buttonTexts = ta.getTextArray(R.styleable.CalcDialog_calcButtonTexts);
        errorTexts = ta.getTextArray(R.styleable.CalcDialog_calcErrors);
        maxSize = new int[]{
                ta.getDimensionPixelSize(R.styleable.CalcDialog_calcDialogMaxWidth, -1),
                ta.getDimensionPixelSize(R.styleable.CalcDialog_calcDialogMaxHeight, -1)
        };
        ta.recycle();
    }

    /* ========================
     * Dialog Creation
     * ======================== */

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedState) {
        // Inflated without a parent; its layout params are set in the show listener once the size
        // is known.
        final View view = LayoutInflater.from(themedContext).inflate(R.layout.dialog_calc, null);

        // load input/output views
        valueView = view.findViewById(R.id.calc_txv_value);
        expressionScroll = view.findViewById(R.id.calc_hsv_expression);
        expressionView = view.findViewById(R.id.calc_txv_expression);

        // erase button
        CalcEraseButton eraseButton = view.findViewById(R.id.calc_btn_erase);
        // onErase, which the button fires for taps and for repeated erasing while held, maps to a
        // click; onEraseAll maps to a hold.
        eraseButton.setEraseListener(new CalcEraseButton.EraseListener() {
            @Override
            public void onErase() {
                controller.onEraseBtnClicked();
            }

            @Override
            public void onEraseAll() {
                controller.onEraseBtnHeld();
            }
        });

        // number buttons
        final TextView[] digits = new TextView[10];
        for (int i = 0; i < 10; i++) {
            // Button ids come from the numpad layout in settings, so digit i is whichever view
            // that layout lists at position i; the captured index is the value the controller
            // receives.
            digits[i] = view.findViewById(settings.numpadLayout.buttonIds[i]);
            digits[i].setText(buttonTexts[i]);

            final int index = i;
            digits[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    controller.onDigitBtnClicked(index);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // operator buttons
        final TextView plus = view.findViewById(R.id.calc_btn_add);
        final TextView minus = view.findViewById(R.id.calc_btn_sub);
        final TextView multiply = view.findViewById(R.id.calc_btn_mul);
        final TextView divide = view.findViewById(R.id.calc_btn_div);

        plus.setText(buttonTexts[10]);
        minus.setText(buttonTexts[11]);
        multiply.setText(buttonTexts[12]);
        divide.setText(buttonTexts[13]);

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                controller.onOperatorBtnClicked(Expression.Operator.ADD);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                controller.onOperatorBtnClicked(Expression.Operator.SUBTRACT);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                controller.onOperatorBtnClicked(Expression.Operator.MULTIPLY);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                controller.onOperatorBtnClicked(Expression.Operator.DIVIDE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // special use buttons
        signButton = view.findViewById(R.id.calc_btn_sign);
        decimalButton = view.findViewById(R.id.calc_btn_decimal);
        equalButton = view.findViewById(R.id.calc_btn_equal);
        answerButton = view.findViewById(R.id.calc_btn_answer);

        signButton.setText(buttonTexts[14]);
        decimalButton.setText(buttonTexts[15]);
        equalButton.setText(buttonTexts[16]);

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                controller.onSignBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        decimalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                controller.onDecimalBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        equalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                controller.onEqualBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                controller.onAnswerBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // misc buttons
        Button clearButton = view.findViewById(R.id.calc_btn_clear);
        Button cancelButton = view.findViewById(R.id.calc_btn_cancel);
        Button okButton = view.findViewById(R.id.calc_btn_ok);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                controller.onClearBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                controller.onCancelBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                controller.onOkBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // create and setup the dialog
        final Dialog dialog = new Dialog(themedContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The decor background's padding is read here, after the dialog is shown, and the
        // controller starts only after the view has become the dialog's content.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Rect padding = new Rect();
                dialog.getWindow().getDecorView().getBackground().getPadding(padding);

                DisplayMetrics metrics = themedContext.getResources().getDisplayMetrics();
                // Screen size minus the background padding, then capped by maxSize: a 1080x1920
                // screen with 16 px top and bottom padding and a 900x1400 cap gives 1048 wide,
                // capped to 900, and 1888 high, capped to 1400.
                int height = metrics.heightPixels - padding.top - padding.bottom;
                int width = (metrics.widthPixels - padding.top - padding.bottom);

                // Without a max attribute the cap is -1, so any positive size is replaced by -1,
                // which setLayout and LayoutParams read as MATCH_PARENT.
                if (width > maxSize[0]) width = maxSize[0];
                if (height > maxSize[1]) height = maxSize[1];

                dialog.getWindow().setLayout(width, height);
                view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                dialog.setContentView(view);

                controller = new CalcController();
                // The controller receives the Bundle given to onCreateDialog, so a recreated
                // dialog hands it the state written in onSaveInstanceState.
                controller.attach(CalcDialog.this, savedState);
            }
        });

        // Runs before the dialog is shown, so by the time the controller exists, getSettings
        // returns the restored object.
        if (savedState != null) {
            settings = savedState.getParcelable("settings");
        }

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this the controller and the themed context are gone, so the dismiss and save
        // callbacks skip the controller.
        if (controller != null) controller.detach();
        controller = null;
        themedContext = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The controller is told after the dialog is dismissed, if it has been created.
        if (controller != null) controller.onDismissed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Controller state goes into the same bundle that onCreateDialog later passes to attach,
        // and the settings are stored under the key read back there.
        if (controller != null) controller.saveState(outState);
        outState.putParcelable("settings", settings);
    }

    /* ========================
     * State Methods
     * ======================== */

    @Nullable
    private ResultListener getResultListener() {
        // Only the first host that exists is tried: a parent fragment that does not implement
        // ResultListener yields null instead of falling back to the target fragment or activity,
        // and the result is then dropped.
        final Fragment parent, target;
        if ((parent = getParentFragment()) != null) {
            try {
                return (ResultListener) parent;
            } catch (Exception e) {
                return null;
            }
        } else if ((target = getTargetFragment()) != null) {
            try {
                return (ResultListener) getTargetFragment();
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                // requireActivity throws when there is no activity; that is caught as well and
                // gives null.
                return (ResultListener) requireActivity();
            } catch (Exception e) {
                return null;
            }
        }
    }

    void dismissDialog() {
        // Allowing state loss keeps dismissal from throwing when it happens after the state has
        // been saved.
        dismissAllowingStateLoss();
    }

    public CalcSettings getSettings() {
        return settings;
    }

    void notifyResult(BigDecimal value) {
        ResultListener listener;
        // The settings' requestCode goes in as the calculator argument; nothing is sent when no
        // listener is found.
        if ((listener = getResultListener()) != null) listener.onResult(settings.requestCode, value);
    }

    void setEqualVisible(boolean visible) {
        // The equal and answer buttons swap: exactly one is visible, and INVISIBLE keeps the
        // hidden one's space in the layout.
        equalButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        answerButton.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    void setDecimalEnabled(boolean enabled) {
        decimalButton.setEnabled(enabled);
    }

    void setExpressionVisible(boolean visible) {
        // GONE, unlike INVISIBLE, removes the expression row from the layout.
        expressionScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setSignVisible(boolean visible) {
        signButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void showAnswerLabel() {
        valueView.setText(R.string.calc_answer);
    }

    void showErrorText(int error) {
        // error indexes errorTexts, so it must be lower than the number of configured error
        // labels.
        valueView.setText(errorTexts[error]);
    }

    void showValueText(@Nullable String valueText) {
        valueView.setText(valueText);
    }

    void showExpression(@NonNull String expression) {
        expressionView.setText(expression);
        //noinspection Range
        expressionScroll.post(new Runnable() {
            @Override
            public void run() {
                expressionScroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /* ========================
     * Helper Classes
     * ======================== */

    public interface ResultListener {

        /**
         * calculator carries the settings' requestCode; value may be null.
         */
        void onResult(int calculator, @Nullable BigDecimal value);
    }
}
