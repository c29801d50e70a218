/*
 * Watches layout passes of the content's first child and sets that child's height from the visible
 * part of the window. Once set up, the object lives on through the listener it registers.
 */
package duia.living.sdk.chat.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen window's content above the soft keyboard: the content's first child is given
 * the height of the visible part of the window whenever that changes.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    /**
     * Starts at 0, so the first layout pass always measures and sets the height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        // Does nothing unless the content is a ViewGroup with at least one child.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new AndroidBug5497Workaround(((ViewGroup) content).getChildAt(0));
        }
    }

    private AndroidBug5497Workaround(View child) {
        childOfContent = child;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame shrinks when the keyboard covers the bottom of the window.
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            ViewGroup.LayoutParams lp = childOfContent.getLayoutParams();
            // For example, with a root height of 2000 and a visible height of 1200, the difference
            // of 800 is over 500, so the height becomes 1200. A difference of 100 is 500 or less,
            // so the child goes back to MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                lp.height = usableHeightSansKeyboard - heightDifference;
            } else {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Remembered so that later layout passes with the same visible height do not resize
            // the child again.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
