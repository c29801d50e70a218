// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the document view is a plain layout holding a web view and an image view.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class DocView extends RelativeLayout {
    private DocWebView webView;
    private ImageView imageView;
    private boolean scrollable;

    public DocView(Context context) {
        super(context);
        init(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new DocWebView(context);
        imageView = new ImageView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DocWebView getWebView() {
        return webView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDocViewListener(DocWebView.DocViewEventListener listener) {
        if (webView != null) webView.setDocViewListener(listener);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void clearDrawInfo() {
        if (webView != null) webView.clearDrawInfo2();
    }

    /** Sizes the view to width x height (px); the two flags (fit to the view, scrollable) are kept for the web page. */
    public void setDocLayoutParams(int width, int height, boolean fitView, boolean scrollable) {
        this.scrollable = scrollable;
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new android.view.ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    public void release() {
        removeAllViews();
        webView = null;
        imageView = null;
    }
}
