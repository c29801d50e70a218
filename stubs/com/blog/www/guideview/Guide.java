// Stand-in for GuideView (com.blog.www.guideview, not served on Maven Central): just the members the
// app calls; a dimmed overlay on the activity with the target view cut out and the components beside it.
package com.blog.www.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Shows the overlay on an activity and removes it on a tap (or dismiss()). */
public class Guide {
    private final Configuration mConfiguration;
    private final List<Component> mComponents;
    private final GuideBuilder.OnVisibilityChangedListener mListener;
    private MaskView mMaskView;
    private boolean mShouldCheckLocInWindow = true;

    Guide(Configuration configuration, List<Component> components, GuideBuilder.OnVisibilityChangedListener listener) {
        mConfiguration = configuration;
        mComponents = components;
        mListener = listener;
    }

    /**
     * This stub stores the flag but never reads it, and the target rectangle always comes from
     * getLocationInWindow relative to the overlay. The library consults the flag when it locates
     * the target.
     */
    public void setShouldCheckLocInWindow(boolean set) {
        mShouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ViewGroup overlay) {
        if (mMaskView != null) return;
        if (overlay == null) overlay = (ViewGroup) activity.getWindow().getDecorView();
        mMaskView = new MaskView(activity);
        mMaskView.setFullingColor(activity.getResources().getColor(mConfiguration.mFullingColorId, activity.getTheme()));
        mMaskView.setFullingAlpha(mConfiguration.mAlpha);
        mMaskView.setHighTargetCorner(mConfiguration.mCorner);
        mMaskView.setHighTargetGraphStyle(mConfiguration.mGraphStyle);
        mMaskView.setOverlayTarget(mConfiguration.mOverlayTarget);
        if (mConfiguration.mTargetView == null && mConfiguration.mTargetViewId != -1) {
            mConfiguration.mTargetView = activity.findViewById(mConfiguration.mTargetViewId);
        }
        if (mConfiguration.mTargetView != null) {
            Rect r = viewRect(mConfiguration.mTargetView, overlay);
            int p = mConfiguration.mPadding;
            r.left -= p + mConfiguration.mPaddingLeft;
            r.top -= p + mConfiguration.mPaddingTop;
            r.right += p + mConfiguration.mPaddingRight;
            r.bottom += p + mConfiguration.mPaddingBottom;
            mMaskView.setTargetRect(r);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        float d = activity.getResources().getDisplayMetrics().density;
        for (Component c : mComponents) {
            View v = c.getView(inflater);
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            MaskView.LayoutParams lp = new MaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.offsetX = (int) (c.getXOffset() * d);
            lp.offsetY = (int) (c.getYOffset() * d);
            lp.targetAnchor = c.getAnchor();
            lp.targetParentPosition = c.getFitPosition();
            mMaskView.addView(v, lp);
        }
        mMaskView.setOnClickListener(v -> {
            if (mConfiguration.mAutoDismiss) dismiss();
        });
        overlay.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) mListener.onShown();
    }

    private Rect viewRect(View target, View parent) {
        int[] t = new int[2];
        int[] p = new int[2];
        target.getLocationInWindow(t);
        parent.getLocationInWindow(p);
        int x = t[0] - p[0], y = t[1] - p[1];
        return new Rect(x, y, x + target.getWidth(), y + target.getHeight());
    }

    public void dismiss() {
        if (mMaskView == null) return;
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) parent.removeView(mMaskView);
        mMaskView = null;
        if (mListener != null) mListener.onDismiss();
    }

    public void clear() {
        dismiss();
    }
}
