package duia.duiaapp.login.core.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog that sits at the bottom of the screen across its full width (a choice sheet). The
 * subclass gives its content in getView (inflated into the container) and wires it in
 * onViewCreated.
 */
public abstract class DialogAlarm extends Dialog {

    public DialogAlarm(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View getView(ViewGroup container);

    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        View view = getView(container);
        setContentView(container);
        onViewCreated(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
