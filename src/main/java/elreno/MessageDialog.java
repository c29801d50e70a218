/*
 * Shows a confirmation dialog whose title, message and up to two text buttons are configured
 * through setters and applied once, when onCreate inflates the layout and calls refreshViews. Each
 * view is shown only when its text is non-empty, and the divider appears only when both buttons
 * appear. A click dismisses the dialog first and then runs that button's ButtonListener, if one is
 * set. The window is sized to 85% of the screen width.
 */
package elreno;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * @ClassName MessageDialog
 * @Des 自定义dialog
 */
public class MessageDialog extends AlertDialog {
    private Context context;
    private String negativeText;
    private String positiveText;
    private String title;
    private String message;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private View divider;
    private ButtonListener positiveListener;
    private ButtonListener negativeListener;
    /**
     * Holds a color resource id, not a color value; refreshViews resolves it through the Resources
     * of the Context passed to the constructor.
     */
    private int negativeTextColor = R.color.qbank_c_666666;
    public MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called only from onCreate, so setter calls made after the dialog was first created do not
     * change what is shown.
     */
    private void refreshViews() {
        titleView = findViewById(R.id.qbank_dialog_tv_title);
        messageView = findViewById(R.id.qbank_dialog_tv_message);
        divider = findViewById(R.id.qbank_dialog_line);
        negativeButton = findViewById(R.id.qbank_dialog_tv_negative);
        positiveButton = findViewById(R.id.qbank_dialog_tv_positive);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        // The divider sits between the two buttons, so it is hidden if either button's text is
        // empty.
        if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The dialog is dismissed before the listener runs, so a listener that shows
                    // the dialog again is not undone.
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(MessageDialog.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setTextColor(context.getResources().getColor(negativeTextColor));
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(MessageDialog.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        Window window = getWindow();
        // Puts a new BitmapDrawable in place of the window's default background, letting the
        // layout supply what the dialog looks like.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a screen 1080 pixels wide gives a dialog 918 pixels wide, since 1080 × 0.85 is
        // cut to an int.
        params.width = (int) (dm.widthPixels * 0.85);
        window.setAttributes(params);
    }

    /**
     * Only stores the text and listener; they take effect when onCreate runs, so call this before
     * show(). A null or empty text hides this button.
     */
    public void setNegativeButton(String text, ButtonListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setPositiveButton(String text, ButtonListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setTitleText(String title){
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before refreshViews, because every findViewById call there looks
        // up views in it.
        setContentView(R.layout.qbank_message_dialog);
        refreshViews();
    }

    /**
     * Receives the dialog itself, which has already been dismissed by the time onClick is called.
     */
    public interface ButtonListener {
        void onClick(DialogInterface dialog);
    }
}
