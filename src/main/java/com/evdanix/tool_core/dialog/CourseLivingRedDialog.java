/*
 * Builds a white rounded card in code: a red "live" title, one text row for each stored string,
 * and a close row. Every list setter fills the same single list, so the list set last wins.
 * onStart first runs the base setup (gravity, cancel flags, dim, width), then applies this class's
 * own height and window animation. It then posts the show callback so that it runs after layout.
 * While an animated-dismiss listener is set, each dismiss() call goes to that listener, so the
 * listener must clear itself before calling dismiss() again, or the dialog never closes.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.util.ArrayList;

/**
 * The "live now" notice of the class, mock-exam and open-course screens: lists the lines it is given
 * (lessons, teachers or users who are live) with a close button. A show listener gets the content
 * view once it is laid out (callers animate it in), and an animated-dismiss listener, when set,
 * takes over dismiss() to animate the content out first.
 */
public class CourseLivingRedDialog extends BaseDialogHelper {

    /** Told of the content view when the dialog shows. */
    public interface ShowListener {
        void onShow(View contentView);
    }

    /** Takes over dismiss(); it calls dismiss() itself after clearing the listener. */
    public interface AnimDismissListener {
        void onDismiss(View contentView);
    }

    /**
     * The dialog keeps its own list. setLines clears it and copies the given elements in, so later
     * changes to the caller's list don't show up. The list is read only once, in createView.
     */
    private final ArrayList<String> lines = new ArrayList<>();
    /**
     * Fraction of the screen height used for the window height. For example, 0.5 on a 1920 px
     * screen gives 960 px. The default of -1, or any value of 0 or less, leaves the window height
     * unchanged.
     */
    private float height = -1;
    /**
     * This field is separate from the base class's private field of the same name. The override of
     * setAnimations doesn't call super, so the base field stays -1 and this class applies the
     * value itself in onStart. Values below 0 mean no animation is set.
     */
    private int animations = -1;
    private ShowListener showListener;
    private AnimDismissListener animDismissListener;
    /**
     * Set by createView. Until then it is null: the show listener is skipped, and an
     * animated-dismiss listener would receive null.
     */
    private View contentView;

    /**
     * The flags and gravity are only stored in base fields. They take effect when the base onStart
     * applies them to the window.
     */
    public static CourseLivingRedDialog getInstance(boolean canceledBack, boolean canceledOutside, int gravity) {
        CourseLivingRedDialog dialog = new CourseLivingRedDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Same as getInstance.
     */
    public static CourseLivingRedDialog newInstance(boolean canceledBack, boolean canceledOutside, int gravity) {
        return getInstance(canceledBack, canceledOutside, gravity);
    }

    /**
     * A null list leaves the dialog with only the title and the close row. Calling this after the
     * view is built doesn't change the rows already shown.
     */
    private CourseLivingRedDialog setLines(ArrayList<String> list) {
        lines.clear();
        if (list != null) {
            lines.addAll(list);
        }
        return this;
    }

    public CourseLivingRedDialog setRedList(ArrayList<String> list) {
        return setLines(list);
    }

    public CourseLivingRedDialog setNameList(ArrayList<String> list) {
        return setLines(list);
    }

    public CourseLivingRedDialog setIconUrls(ArrayList<String> list) {
        return setLines(list);
    }

    public CourseLivingRedDialog setImages(ArrayList<String> list) {
        return setLines(list);
    }

    public CourseLivingRedDialog setCopywritingList(ArrayList<String> list) {
        return setLines(list);
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Stores the value for onStart, and applies it at once if the dialog already has a window.
     * Before the dialog is created, getDialog() is null and only the stored value is used.
     */
    public void setAnimations(int animations) {
        this.animations = animations;
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(animations);
        }
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public void setAnimDismissListener(AnimDismissListener animDismissListener) {
        this.animDismissListener = animDismissListener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // Sizes are in dp, converted with dp(): 16 dp at density 3.0 gives 48 px.
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        TextView title = new TextView(context);
        title.setText("正在直播");
        title.setTextColor(Color.parseColor("#E8453C"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(title);
        for (String line : lines) {
            TextView item = new TextView(context);
            item.setText(line);
            item.setTextColor(Color.parseColor("#303133"));
            item.setPadding(0, dp(context, 8), 0, 0);
            root.addView(item);
        }
        TextView close = new TextView(context);
        close.setText("知道了");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.parseColor("#2BBE7D"));
        close.setPadding(0, pad, 0, 0);
        // Calls this class's dismiss(), so a set animated-dismiss listener takes over here as
        // well.
        close.setOnClickListener(v -> dismiss());
        root.addView(close);
        contentView = root;
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The height is set after super.onStart(), so it is applied on top of the base window
            // setup.
            if (height > 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = (int) (height * getResources().getDisplayMetrics().heightPixels);
                window.setAttributes(params);
            }
            if (animations >= 0) {
                window.setWindowAnimations(animations);
            }
        }
        // The callback is posted so the view has been laid out when it runs. The listener is
        // checked again inside the post because it may be cleared before the post runs.
        if (showListener != null && contentView != null) {
            final View view = contentView;
            view.post(() -> {
                if (showListener != null) {
                    showListener.onShow(view);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The listener gets the content view and must finish the dismissal itself. This early
        // return skips the base dismiss() entirely.
        if (animDismissListener != null) {
            animDismissListener.onDismiss(contentView);
            return;
        }
        super.dismiss();
    }

    /**
     * The base show() adds the fragment with a commit that allows state loss. It only logs if the
     * fragment is already added.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 8 dp at density 2.75 gives 22.5,
     * which becomes 22.
     */
    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
