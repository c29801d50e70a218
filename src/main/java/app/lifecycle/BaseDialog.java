/*
 * Wraps an Android Dialog in the component lifecycle. The subclass's createContentView and
 * bindViews run once, on the first show, inside a FrameLayout that becomes the dialog's content,
 * and later shows reuse it. The dialog's show and dismiss listeners call start or stop first and
 * then onAttach or onDetach on the listener, and a cancel tells onCancel.
 */
package app.lifecycle;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog component: the subclass builds its content into a container (createContentView) and
 * finds its views (bindViews) when first shown; the listener hears cancel, attach (shown) and
 * detach (dismissed).
 */
public abstract class BaseDialog extends BaseComponent {

    private final Context context;
    private final Dialog dialog;
    /**
     * Set after the first build, so later shows skip createContentView and bindViews.
     */
    private boolean built;

    public BaseDialog(Context context, int themeResId) {
        this.context = context;
        this.dialog = new Dialog(context, themeResId);
        dialog.setOnCancelListener(d -> {
            if (getListener() != null) {
                getListener().onCancel(this);
            }
        });
        dialog.setOnShowListener(d -> {
            start();
            if (getListener() != null) {
                getListener().onAttach(this);
            }
        });
        dialog.setOnDismissListener(d -> {
            stop();
            if (getListener() != null) {
                getListener().onDetach(this);
            }
        });
    }

    public abstract View createContentView(ViewGroup container);

    public abstract void bindViews(View contentView);

    public Context getContext() {
        return context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        if (!built) {
            FrameLayout container = new FrameLayout(context);
            View content = createContentView(container);
            // The subclass may return the container itself or a view already attached elsewhere;
            // only a parentless other view is added, since adding a child that already has a
            // parent throws.
            if (content != container && content.getParent() == null) {
                container.addView(content);
            }
            bindViews(content);
            dialog.setContentView(container);
            Window window = dialog.getWindow();
            if (window != null) {
                // The window sits at the bottom, at full width and at the content's own height.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            built = true;
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
