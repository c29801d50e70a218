/*
 * Shows a mask guide built from a GuideBuilder and reports two flags through GuideView: whether
 * the target view is laid out and whether the guide was dismissed. The constructor registers a
 * global layout listener. That listener sets laidOut once the target is visible, has a size and is
 * not at a negative window position, then removes itself. start builds the guide with a visibility
 * listener whose onDismiss sets dismissed, and shows the guide on the activity. Both flags only
 * move from false to true.
 */
package app.guide2;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

import guide.GuideView;

import org.jetbrains.annotations.NotNull;

/**
 * 遮罩指引
 */

public final class GuideOverlay implements GuideView {

    private final View targetView;

    private final Activity activity;
    private final GuideBuilder guideBuilder;

    /**
     * Set only by the layout listener, and it stays true even if the target is later hidden or
     * moved.
     */
    private boolean laidOut;

    @Override
    public int getOffset() {
        return GuideView.Companion.getDefaultOffset();
    }

    /**
     * Set only by the onDismiss callback attached in start, so it stays false until start has run
     * and the guide has closed.
     */
    private boolean dismissed;

    @Override
    public boolean isLaidOut() {
        return this.laidOut;
    }

    @Override
    public boolean isDismissed() {
        return this.dismissed;
    }

    public GuideOverlay(@NotNull Activity activity, @NotNull GuideBuilder guideBuilder, @NotNull View targetView) {
        this.activity = activity;
        this.guideBuilder = guideBuilder;
        this.targetView = targetView;
        final GuideOverlay overlay = this;

        // 目标视图可见且已有尺寸和位置后，才算布局完成
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {
                int[] loc = new int[2];
                overlay.targetView.getLocationInWindow(loc);
                boolean visible = overlay.targetView.getVisibility() == View.VISIBLE;
                // Laid out only when the target is visible, has nonzero size and lies at a
                // non-negative x and y in the window; a view at 0,0 counts as ready.
                if (visible && overlay.targetView.getWidth() > 0 && overlay.targetView.getHeight() > 0 && loc[0] >= 0 && loc[1] >= 0) {
                    overlay.laidOut = true;
                    // The listener removes itself after the first layout pass that qualifies, so
                    // later passes no longer touch laidOut.
                    overlay.targetView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
                }

            }
        };
        // Registered at construction, so layout passes that happen before start already count.
        this.targetView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @NotNull
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    @Override
    public void start() {
        final GuideOverlay overlay = this;

        Guide guide =
                this.guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        overlay.dismissed = true;
                    }
                })
                        .createGuide();

        guide.setShouldCheckLocInWindow(false);
        guide.show(this.activity);
    }
}
