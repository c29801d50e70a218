/*
 * Shows a guide made by its Builder: show() first checks the label's show count in shared
 * preferences, then adds one full-size clickable FrameLayout to the anchor or the content view and
 * fills it with page 0. Each tap on that layer calls showPage(current + 1), which replaces the
 * layer's single child with the next page's layout. Past the last page, remove() takes the layer
 * off and nulls it, which also makes any later showPage call do nothing. Listeners hear onShowed
 * before the first page, onPageChanged after each page, and onRemoved once.
 */
package duia.living.sdk.core.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;
import duia.living.sdk.core.guide.listener.OnPageChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;

/**
 * A newbie guide: its pages laid one after another over the anchor (or the activity's content);
 * a tap moves on to the next page, after the last the guide is removed. A guide with a label is
 * shown at most showCounts times (counted in shared preferences).
 */
public class Controller {
    /**
     * Preferences file that holds one show count per label.
     */
    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final int showCounts;
    private final View anchor;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener onGuideChangedListener;
    private final OnPageChangedListener onPageChangedListener;
    private FrameLayout guideLayer;
    /**
     * Index of the page now on screen; the tap handler adds one to it.
     */
    private int current;

    private Controller(Builder b) {
        activity = b.activity;
        label = b.label;
        showCounts = b.showCounts;
        anchor = b.anchor;
        pages = b.pages;
        onGuideChangedListener = b.onGuideChangedListener;
        onPageChangedListener = b.onPageChangedListener;
    }

    private Controller show() {
        // With no pages, or an activity that is gone or finishing, nothing is shown and nothing is
        // counted.
        if (pages.isEmpty() || activity == null || activity.isFinishing()) return this;
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (label != null) {
            int shown = sp.getInt(label, 0);
            // A showCounts of 0 or less means no limit; a null label is never counted. Example
            // with the default 1: the first call reads 0, stores 1 and shows; the next reads 1 >=
            // 1 and returns.
            if (showCounts > 0 && shown >= showCounts) return this;
            // The count goes up before the layer is added, so it is used even when no parent is
            // found below.
            sp.edit().putInt(label, shown + 1).apply();
        }
        // A non-ViewGroup anchor is ignored and the activity's content view is used instead.
        ViewGroup parent = anchor instanceof ViewGroup ? (ViewGroup) anchor
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) return this;
        guideLayer = new FrameLayout(activity);
        // Clickable, so taps land on the layer and never reach the views under the guide.
        guideLayer.setClickable(true);
        guideLayer.setOnClickListener(v -> showPage(current + 1));
        parent.addView(guideLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onGuideChangedListener != null) onGuideChangedListener.onShowed(this);
        showPage(0);
        return this;
    }

    private void showPage(int index) {
        if (guideLayer == null) return;
        if (index >= pages.size()) {
            remove();
            return;
        }
        current = index;
        // Only one page is on the layer at a time.
        guideLayer.removeAllViews();
        GuidePage page = pages.get(index);
        // Inflated against the layer so the layout's own params apply, then added by hand.
        View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), guideLayer, false);
        guideLayer.addView(view);
        OnLayoutInflatedListener l = page.getOnLayoutInflatedListener();
        if (l != null) l.onLayoutInflated(view, this);
        if (onPageChangedListener != null) onPageChangedListener.onPageChanged(index);
    }

    /** Takes the guide off the screen (and tells the listener, once). */
    public void remove() {
        // A second call does nothing, so onRemoved fires only once.
        if (guideLayer == null) return;
        if (guideLayer.getParent() instanceof ViewGroup) ((ViewGroup) guideLayer.getParent()).removeView(guideLayer);
        guideLayer = null;
        if (onGuideChangedListener != null) onGuideChangedListener.onRemoved(this);
    }

    /** Collects a guide's settings and pages; show() puts it on screen. */
    public static class Builder {
        private final Activity activity;
        private String label;
        /**
         * By default a labelled guide shows once.
         */
        private int showCounts = 1;
        private View anchor;
        private final List<GuidePage> pages = new ArrayList<>();
        private OnGuideChangedListener onGuideChangedListener;
        private OnPageChangedListener onPageChangedListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.onGuideChangedListener = listener;
            return this;
        }

        public Builder setOnPageChangedListener(OnPageChangedListener listener) {
            this.onPageChangedListener = listener;
            return this;
        }

        /**
         * The only way to show a guide, since Controller's constructor and show() are private.
         */
        public Controller show() {
            return new Controller(this).show();
        }
    }
}
