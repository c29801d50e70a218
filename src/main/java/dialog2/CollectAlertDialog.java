/*
 * Non-cancelable dialog that shows one message and is closed by a tap on its content.
 */
package dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectAlertDialog extends Dialog {
    /**
     * Both fields are set before use: message in the constructor, contentView in onCreate.
     */
    private String message = null;
    private View contentView = null;
    public CollectAlertDialog(Context context, @NonNull String message) {
        super(context,R.style.cetLibAlertDialogStyle);
        this.message = message;

    }

    /**
     * Needs contentView, which is only inflated in onCreate, so calling this any earlier throws a
     * NullPointerException.
     */
    private void bindMessage() {
        TextView messageTv = contentView.findViewById(R.id.explain_tv);
        messageTv.setText(message);
    }


    /**
     * The listener sits on the whole content view, so a tap anywhere inside it dismisses the
     * dialog.
     */
    private void bindCloseListener() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout is not attached here; setContentView attaches
        // it on the next line.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.cet_dialog_apply_permission_explain,null);
        setContentView(contentView);
        // With back-press cancel and outside-touch cancel both off, the content tap listener is
        // the only close path this class sets up.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Both bind steps run after inflation and setContentView, because each one reads
        // contentView.
        bindCloseListener();
        // 绑定消息到视图
        bindMessage();
    }



}
