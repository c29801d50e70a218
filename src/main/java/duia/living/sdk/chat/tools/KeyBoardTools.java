/*
 * Shows and hides the soft keyboard for an EditText through InputMethodManager, and watches the
 * activity's decor view with one global layout listener to report when the keyboard or the emoji
 * panel appears or goes. The fields lastKB and lastEmoji hold the last reported state, so the
 * listener hears only changes. removeGlobalOnLayoutListener detaches the watcher again.
 */
package duia.living.sdk.chat.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard of the chat input: shows and hides it and tells a listener whenever the keyboard or
 * the emoji panel comes or goes.
 */
public class KeyBoardTools {

    public interface OnSoftKeyboardChangeListener {
        void onKBEmojiChange(boolean showKB, boolean showEmoji);
    }

    private final Context context;
    /**
     * The single registered watcher, so a later call can find it and remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts false, so a first layout with the keyboard and the panel both hidden reports nothing.
     */
    private boolean lastKB;
    private boolean lastEmoji;

    public KeyBoardTools(Context context) {
        this.context = context;
    }

    public void showKeyboard(EditText editText) {
        if (editText == null) return;
        // Makes the field focusable first, since requestFocus does nothing on a view that cannot
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(EditText editText) {
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Takes the focus off the input (the view takes it instead). */
    public void closeFouse(View view) {
        if (view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Watches the window: the keyboard counts as shown when it covers more than a quarter of the
     * screen, the emoji panel when it is visible.
     */
    public void observeSoftKeyboard(Activity activity, View bottomMenu, final View emojiLayout, EditText editText,
                                    final OnSoftKeyboardChangeListener listener) {
        final View decor = activity.getWindow().getDecorView();
        // Drops any earlier watcher so that repeated calls do not stack listeners that each
        // report.
        removeGlobalOnLayoutListener(activity);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getRootView().getHeight();
                // Example: a root height of 2000 with a visible bottom of 1400 leaves 600, more
                // than 500, so the keyboard counts as shown; a gap of 100, such as a navigation
                // bar, does not.
                boolean kb = height - r.bottom > height / 4;
                boolean emoji = emojiLayout != null && emojiLayout.getVisibility() == View.VISIBLE;
                // Global layout fires on every layout pass, so the listener is called only when
                // either state flips.
                if (kb != lastKB || emoji != lastEmoji) {
                    lastKB = kb;
                    lastEmoji = emoji;
                    if (listener != null) listener.onKBEmojiChange(kb, emoji);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (layoutListener != null && activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Cleared so that a second call does nothing.
            layoutListener = null;
        }
    }
}
