// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the document web view shows nothing beyond a plain WebView.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class DocWebView extends WebView {
    private final List<String> cachedDraws = new ArrayList<>();
    private DocViewEventListener docViewEventListener;

    public DocWebView(Context context) {
        super(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDocViewListener(DocViewEventListener listener) {
        docViewEventListener = listener;
    }

    public void cacheHistoryDraws(String draws) {
        cachedDraws.add(draws);
    }

    public void clearDrawInfo2() {
        cachedDraws.clear();
    }

    public void release() {
        cachedDraws.clear();
        docViewEventListener = null;
        destroy();
    }

    public interface DocViewEventListener {
        void docLoadCompleteFailedWithIndex(int index);
    }
}
