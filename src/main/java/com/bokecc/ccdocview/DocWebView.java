/*
 * Wraps a WebView that shows a document page and drives it by calling JavaScript functions in the
 * loaded page. The initial page is opened by URL, and each later page turn is sent as a JSON
 * object to pageChange. A delayed handler message acts as a watchdog that resends the last page a
 * limited number of times before reporting that it gave up. Page data that arrives before the
 * document signals readiness is stored and replayed when the handler sees the ready message.
 * Listeners set by the hosting code receive status codes, load and failure callbacks, page-change
 * notices and scroll events, and touch handling depends on the scroll and trigger flags.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import doclistener.DocDataTriggerListener;
import doclistener.WaitingDataListener;
import logging.Logger2;

import org.json.JSONObject;

/**
 * Settings are applied in the constructor, so JavaScript and the "android" bridge are in place
 * before any URL is loaded.
 */
@NBSInstrumented
public class DocWebView extends WebView {

    protected interface DpListener {
        /**
         * Within this class it is called with type 1 after a page, animation or document load is
         * issued, and with 7 when the page-turn watchdog gives up; current and total are always 0
         * here.
         */
        void onStatusChanged(int type, int current, int total);
    }

    public interface DpCompleteListener {
        /**
         * Called right after a pageChange or animationChange script is queued, not after the page
         * confirms it rendered.
         */
        void onDpLoaded();

        /**
         * Called only from loadDataError.
         */
        void onDpLoadFailed();
    }

    protected interface PageChangeListener {
        /**
         * Fired when the document becomes ready with no stored history, when the watchdog finds
         * pending data, and when it stops after its final retry.
         */
        void onPageChanged();
    }

    protected interface ScrollListener {
        /**
         * Fired from every computeScroll call.
         */
        void onScroll();
    }

    private boolean canScroll;
    private Handler handler;
    /**
     * Page data given to setDocHistory before the document was ready; replayed when message 2
     * arrives.
     */
    private JSONObject historyData;
    private DpListener dpListener;
    private DpCompleteListener dpCompleteListener;
    /**
     * Last object sent to pageChange; the watchdog resends it on a timeout.
     */
    private JSONObject lastPageData;
    /**
     * Set only by message 2; until then setDocHistory stores its data instead of sending it.
     */
    private boolean loaded;
    private PageChangeListener pageChangeListener;
    /**
     * Counts watchdog timeouts for the current page; reset by loadHistoryData and when message 2
     * or pending data ends the wait, but not by loadPageData, so resends accumulate.
     */
    private int retryCount;
    private ScrollListener scrollListener;
    private boolean touchEnabled;
    private boolean triggerEvent;
    private WaitingDataListener waitingDataListener;
    /**
     * Volatile because setPageChangeComplete is public and may be called off the handler's thread,
     * while the handler reads the flag when deciding whether to retry.
     */
    private volatile boolean pageChangeComplete;

    public DocWebView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        // Message 1: page change load timeout, retried up to three times. Message 2: document is ready.
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                int what = message.what;
                if (what == 1) {
                    DocWebView.this.logMessage("After 3 seconds, it is not loaded");
                    // Pending data from the waiting listener counts as progress: the retry counter
                    // resets and the page-change listener is told instead of resending.
                    if (DocWebView.this.waitingDataListener == null || !DocWebView.this.waitingDataListener.hasPendingData()) {
                        // A page already marked complete needs no retry, so the timeout is
                        // ignored.
                        if (!DocWebView.this.pageChangeComplete) {
                            DocWebView.this.retryCount += 1;
                            // Trace: the first send leaves retryCount at 0; timeouts raise it to 1
                            // and 2, each resending lastPageData, and the third timeout reaches 3
                            // and gives up, so a page is sent three times in all.
                            if (DocWebView.this.retryCount >= 3) {
                                // Marking completion stops further retries and lets isPageReady
                                // report true if the document has loaded.
                                DocWebView.this.pageChangeComplete = true;
                                DocWebView.this.logMessage("Three seconds later, three failed to load, stop loading。。。");
                                if (DocWebView.this.pageChangeListener != null) {
                                    DocWebView.this.pageChangeListener.onPageChanged();
                                }
                                if (dpListener != null) {
                                    dpListener.onStatusChanged(7, 0, 0);
                                }
                            } else if (lastPageData != null) {
                                DocWebView docWebView = DocWebView.this;
                                StringBuilder sb = new StringBuilder();
                                sb.append("Three seconds, the load is abnormal, try the ");
                                sb.append(retryCount + 1);
                                sb.append(" time load");
                                docWebView.logMessage(sb.toString());
                                // loadPageData arms a new delayed message 1, which keeps the retry
                                // loop going.
                                loadPageData(DocWebView.this.lastPageData);
                            }
                        }
                    } else {
                        retryCount = 0;
                        if (pageChangeListener != null) {
                            DocWebView.this.logMessage("After 3 seconds, there is unloaded data, enter the callback function");
                            pageChangeListener.onPageChanged();
                        }
                    }
                } else if (what == 2) {
                    setVisibility(VISIBLE);
                    // loaded is set before the replay so later setDocHistory calls send their data
                    // directly instead of storing it.
                    loaded = true;
                    if (historyData != null) {
                        DocWebView.this.logMessage("--There is historical data---");
                        loadHistoryData(DocWebView.this.historyData, false);
                    } else {
                        DocWebView.this.logMessage("--No historical data---");
                        // With nothing to replay the document counts as shown, so the counter
                        // resets and the page-change listener is told.
                        retryCount = 0;
                        if (pageChangeListener != null) {
                            DocWebView.this.logMessage("enter the callback function");
                            DocWebView.this.pageChangeListener.onPageChanged();
                        }
                    }
                }
                return true;
            }
        });
        touchEnabled = true;
        triggerEvent = false;
        // initWebSettings sets this back to true, so a new view reports no page pending until the
        // first page is sent.
        pageChangeComplete = false;
        initWebSettings();
    }

    /**
     * Sends one page to the document's pageChange function and arms the watchdog; earlier delayed
     * messages are removed first so only one timeout is pending per page.
     */
    private void loadPageData(JSONObject pageData){
        lastPageData = pageData;
        pageChangeComplete = false;
        handler.removeMessages(1);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("-pageChangeData:");
        String dataString;
        if( pageData instanceof JSONObject ){
            dataString = NBSJSONObjectInstrumentation.toString(pageData);
        }else{
            dataString = pageData.toString();
        }

        logBuilder.append(dataString);
        this.logMessage(logBuilder.toString());
        this.setVisibility(VISIBLE);
        // Message 1 fires after 5000 ms unless removed by the next loadPageData or by detaching
        // from the window.
        this.handler.sendEmptyMessageDelayed(1, 5000L);
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("javascript:pageChange(");
        if( pageData instanceof JSONObject ){
            dataString = NBSJSONObjectInstrumentation.toString(pageData);
        }else{
            dataString = pageData.toString();
        }

        scriptBuilder.append(dataString);
        scriptBuilder.append(")");
        this.evaluateJs(scriptBuilder.toString());
        // Listeners are told as soon as the script is handed to evaluateJs, which may still be
        // posting it to the UI thread.
        if( this.dpCompleteListener != null ){
            this.dpCompleteListener.onDpLoaded();
        }

        if( this.dpListener != null ){
            this.dpListener.onStatusChanged(1, 0, 0);
        }

    }

    private void initWebSettings(){
        WebSettings settings = WebViewProxy.getSettingsProxy(this);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        WebViewProxy.setAllowFileAccessProxy(settings, false);
        int sdkInt = Build.VERSION.SDK_INT;
        // setMixedContentMode exists only from API 21, and compatibility mode lets secure pages load
        // insecure passive content such as images but blocks insecure scripts.
        if( sdkInt >= 21 ){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(2);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Text zoom is fixed at 100 so system font scaling does not resize document text; built-in
        // and pinch zoom are disabled alongside it.
        settings.setTextZoom(100);
        if( sdkInt >= 21 ){
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        this.pageChangeComplete = true;
        // Exposes JsInterface to page scripts as window.android; a bridge added this way becomes
        // visible to pages loaded after the call.
        this.addJavascriptInterface(new JsInterface(), "android");
    }

    private void logMessage(String message){
        Logger2.D("DocWebView", message);
    }

    /**
     * fromHistory is not read; the retry counter is reset before sending, so each history load
     * starts a fresh three-send cycle.
     */
    protected void loadHistoryData(JSONObject pageData, boolean fromHistory){
        this.logMessage("--Load webview page turning data---");
        this.retryCount = 0;
        this.loadPageData(pageData);
    }

    public void setDocBackGroundColor(String bgColor){

    }

    /**
     * For bgColor "#fff" the script is javascript:window.setDocCss("background-color:#fff;\n" +
     * newline "display:inline-block;"), so JavaScript joins two string literals into one CSS text.
     */
    private void setDocBackgroundColor(String bgColor){
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:window.setDocCss(\"background-color:");
        sb.append(bgColor);
        sb.append(";\\n\" +\n\"display:inline-block;\")");
        evaluateJs(sb.toString());
    }

    /**
     * The load is posted so it runs on the UI thread, while dpListener is told at once, before the
     * URL starts loading; backgroundType becomes the displayMode value, so 2 gives
     * displayMode=2&t=100.
     */
    public void setDocBackground(final int backgroundType){
        super.post(new Runnable() {
            public void run(){
                try{
                    DocWebView.this.setVisibility(VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://image.cdn.example/iclass/dp.html?displayMode=");
                    sb.append(backgroundType);
                    sb.append("&t=100");
                    DocWebView.this.loadUrl(sb.toString());
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
        if( this.dpListener != null ){
            this.dpListener.onStatusChanged(1, 0, 0);
        }

    }

    protected void setDocDataTriggerListener(DocDataTriggerListener listener) {

    }

    /**
     * Clears completion so isPageReady is false until the page is settled; before the document is
     * ready only the latest data is kept, since each call overwrites historyData.
     */
    public void setDocHistory(JSONObject pageData){
        this.logMessage("==setDocHistory Load webview history page turning data==");
        this.pageChangeComplete = false;
        if( !this.loaded ){
            this.logMessage("==dp No successful loading, wait for page turning data。。。");
            this.historyData = pageData;
        }else{
            this.loadHistoryData(pageData, false);
        }
    }

    public void setOnDpCompleteListener(DpCompleteListener dpCompleteListener1){
        this.dpCompleteListener = dpCompleteListener1;
    }

    protected void setOnDpListner(DpListener dpListener1){
        this.dpListener = dpListener1;
    }

    protected void setOnPageChangeListener(PageChangeListener pageChangeListener1){
        this.logMessage("--setOnPageChangeListener--");
        this.pageChangeListener = pageChangeListener1;
    }

    /**
     * Sends animation data to the page's animationChange function without arming the watchdog or
     * updating lastPageData, so it is never retried.
     */
    protected void setPPTDocBackground(JSONObject animationData){
        this.logMessage("==Directly load ppt local animation==");
        this.setVisibility(VISIBLE);
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("javascript:animationChange(");
        String dataString;
        if( animationData instanceof JSONObject ){
            dataString = NBSJSONObjectInstrumentation.toString(animationData);
        }else{
            dataString = animationData.toString();
        }

        scriptBuilder.append(dataString);
        scriptBuilder.append(")");
        this.evaluateJs(scriptBuilder.toString());
        DpCompleteListener completeListener = this.dpCompleteListener;
        if( completeListener != null ){
            completeListener.onDpLoaded();
        }

        DpListener listener = this.dpListener;
        if( listener != null ){
            listener.onStatusChanged(1, 0, 0);
        }

    }

    @Deprecated
    public void setPPTHistory(JSONObject lastAnimationData) {
        logMessage("==Directly load ppt historical local animation==");
    }

    /**
     * Setting true makes the next watchdog timeout skip its retry.
     */
    public void setPageChangeComplete(boolean complete){
        this.pageChangeComplete = complete;
    }

    protected void setScrollListener(ScrollListener scrollListener1){
        this.scrollListener = scrollListener1;
    }

    public void setTiggerEvent(boolean trigger){
        this.triggerEvent = trigger;
    }

    protected void setWaitingDataListener(WaitingDataListener listener){
        this.waitingDataListener = listener;
    }

    /**
     * True only after message 2 has arrived and no page send is awaiting completion.
     */
    public boolean isPageReady() {
        return this.loaded && this.pageChangeComplete;
    }

    /**
     * Marks the page complete so the watchdog stops retrying, then reports failure.
     */
    public void loadDataError() {
        this.logMessage("--loadDataError--");
        this.pageChangeComplete = true;
        DpCompleteListener completeListener = this.dpCompleteListener;
        if (completeListener != null) {
            completeListener.onDpLoadFailed();
        }

    }

    public void setCanScroll(boolean scrollable){
        this.canScroll = scrollable;
    }

    public void computeScroll(){
        super.computeScroll();
        ScrollListener listener = this.scrollListener;
        if( listener != null ){
            listener.onScroll();
        }

    }

    public void loadUrl(String url){
        super.loadUrl(url);
    }

    protected void onDetachedFromWindow(){
        // Dropping queued messages keeps the watchdog from resending page data, and a late ready
        // message from replaying history, after the view has left the window.
        this.handler.removeCallbacksAndMessages(null);
        this.logMessage("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    /**
     * Opens the same page as setDocBackground with displayMode 1, but loads it directly on the
     * calling thread rather than posting it.
     */
    public void loadInitialDocument() {
        this.logMessage("=Initialization document=setDocBackground==");
        setVisibility(VISIBLE);
        loadUrl("https://image.cdn.example/iclass/dp.html?displayMode=1&t=100");
        DpListener dpListener = this.dpListener;
        if (dpListener != null) {
            dpListener.onStatusChanged(1, 0, 0);
        }
    }

    /**
     * With triggerEvent set, only ACTION_MOVE is dropped when scrolling is off, so taps still
     * reach the page; without it, every event is dropped unless canScroll is true.
     */
    public boolean onTouchEvent(MotionEvent event){
        if( this.triggerEvent ){
            return !this.canScroll && event.getAction() == MotionEvent.ACTION_MOVE ? false : super.onTouchEvent(event);
        }else if( !this.touchEnabled ){
            return false;
        }else{
            return !this.canScroll ? false : super.onTouchEvent(event);
        }
    }

    /**
     * Runs the script at once on the main thread and otherwise posts it to the view's queue; below
     * API 19 it falls back to loadUrl with the javascript: scheme.
     */
    private void evaluateJs(final String script){
        if( Looper.myLooper() == Looper.getMainLooper() ){
            if( Build.VERSION.SDK_INT >= 19 ){
                this.evaluateJavascript(script, null);
            }else{
                this.loadUrl(script);
            }

        }else{
            this.post(new Runnable() {
                public void run(){
                    if( Build.VERSION.SDK_INT >= 19 ){
                        DocWebView.this.evaluateJavascript(script, null);
                    }else{
                        DocWebView.this.loadUrl(script);
                    }

                }
            });
        }
    }

    // Registered with the page under the name "android".
    class JsInterface {
    }
}
