package com.evdanix.cet.view.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.report3.GuideViewDismissEvent;
import app.report3.GuideViewEvent;

/**
 * A built guide: shows its overlay over an activity's content around the anchor view and removes
 * it again. Showing posts GuideViewEvent and dismissing GuideViewDismissEvent, so pages playing
 * audio pause under it.
 */
public class GuideController {

    private final View anchorView;
    private final List<GuideItem> items;
    private final int backgroundAlpha;
    private final int offset;
    private final boolean cancelable;
    private GuideBuilder.GuideDismissListener dismissListener;
    private MaskView maskView;

    GuideController(View anchorView, List<GuideItem> items, int backgroundAlpha, int offset, boolean cancelable,
                    GuideBuilder.GuideDismissListener dismissListener) {
        this.anchorView = anchorView;
        this.items = items;
        this.backgroundAlpha = backgroundAlpha;
        this.offset = offset;
        this.cancelable = cancelable;
        this.dismissListener = dismissListener;
    }

    public void setDismissListener(GuideBuilder.GuideDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(Activity activity) {
        if (maskView != null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        maskView = new MaskView(activity);
        maskView.setMaskAlpha(backgroundAlpha);
        int[] anchor = new int[2];
        int[] origin = new int[2];
        anchorView.getLocationInWindow(anchor);
        content.getLocationInWindow(origin);
        int left = anchor[0] - origin[0];
        int top = anchor[1] - origin[1];
        Rect rect = new Rect(left, top, left + anchorView.getWidth(), top + anchorView.getHeight());
        rect.inset(-offset, -offset);
        maskView.setTargetRect(rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideItem item : items) {
            View view = GuideViewUtils.buildView(inflater, item);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            maskView.addView(view);
        }
        // The overlay takes all touches; a cancelable guide closes on a tap outside its items.
        maskView.setClickable(true);
        if (cancelable) {
            maskView.setOnClickListener(v -> dismiss());
        }
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EventBus.getDefault().post(new GuideViewEvent());
        if (dismissListener != null) {
            dismissListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        if (maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView.removeAllViews();
        maskView = null;
        EventBus.getDefault().post(new GuideViewDismissEvent());
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
