/*
 * Builds its layout in code rather than from a resource: a vertical column holding a centred
 * message and a tappable text that acts as the button.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user the question-bank server is busy (its answer said the data has expired); the
 * screen reloads when the dialog closes (DismissListener).
 */
public class ServerBusyDialog extends Dialog {

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public ServerBusyDialog(Context context) {
        super(context);
        // 20 dp in pixels; density 2.0 gives 40 and density 1.5 gives 30, and the int cast drops
        // any fraction.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText("服务器繁忙，请稍后再试");
        message.setGravity(Gravity.CENTER);
        TextView button = new TextView(context);
        button.setText("知道了");
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, 0);
        // Dismissing also fires a listener set through setDismissListener.
        button.setOnClickListener(v -> dismiss());
        root.addView(message);
        root.addView(button);
        setContentView(root);
    }

    public ServerBusyDialog setDismissListener(DismissListener listener) {
        // Becomes the dialog's one dismiss listener, replacing any set before; returning this lets
        // the call chain before show.
        setOnDismissListener(listener::onDismiss);
        return this;
    }
}
