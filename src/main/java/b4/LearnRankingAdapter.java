/*
 * Builds the dialog's view in code rather than from a layout: a vertical, centred column with a
 * spinner above the message text, then applies the cancel settings.
 */
package b4;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The classroom screens' loading dialog: a spinner over the message; cancelable or not, with an optional
 * listener told when the user cancels it.
 */
public class LearnRankingAdapter extends Dialog {

    public LearnRankingAdapter(Context context, String message, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 24 dp of padding to pixels by screen density, so at density 3.0 it is 72 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView);
        setContentView(content);
        // With cancelable false, the back key cannot cancel the dialog, so the listener runs only
        // when code calls cancel(). The listener may be null.
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }
}
