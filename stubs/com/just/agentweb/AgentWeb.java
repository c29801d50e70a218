// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): builds an android.webkit.WebView
// into the given parent (with a thin progress bar and an optional error view), applies the settings, passes
// the page callbacks to the app's WebViewClient / WebChromeClient, and gives access to it (URL loading,
// JavaScript calls and interfaces, back navigation, lifecycle).
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.Map;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout webParent;
    private final WebView webView;
    private final ProgressBar indicator;
    private final IAgentWebSettings settings;
    /**
     * Only stored and returned by getSecurityType, so nothing here acts on it, whereas the library
     * uses STRICT_CHECK to check the objects added as JavaScript interfaces.
     */
    private final SecurityType securityType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private final WebCreator webCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public FrameLayout getWebParentLayout() {
            return webParent;
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            if (destroyed) return;
            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        public void onPause() {
            if (destroyed) return;
            webView.onPause();
            webView.pauseTimers();
        }

        @Override
        public void onDestroy() {
            if (destroyed) return;
            destroyed = true;
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webParent.getParent();
            if (parent != null) parent.removeView(webParent);
            webParent.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
        }
    };

    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object o) {
            webView.addJavascriptInterface(o, name);
            return this;
        }

        @Override
        public JsInterfaceHolder addJavaObjects(Map<String, Object> maps) {
            for (Map.Entry<String, Object> e : maps.entrySet()) addJavaObject(e.getKey(), e.getValue());
            return this;
        }
    };

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(final String url) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

        @Override
        public void loadUrl(final String url, final Map<String, String> headers) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url, headers);
                }
            });
        }

        @Override
        public void reload() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        @Override
        public void stopLoading() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.stopLoading();
                }
            });
        }
    };

    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void callJs(final String js, final ValueCallback<String> callback) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    // evaluateJavascript is used on every API level. The library falls back to
                    // loading a javascript: URL below API 19, where evaluateJavascript does not
                    // exist.
                    String code = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
                    webView.evaluateJavascript(code, callback);
                }
            });
        }

        @Override
        public void callJs(String js) {
            callJs(js, null);
        }

        @Override
        public void quickCallJs(String method, String... params) {
            quickCallJs(method, null, params);
        }

        @Override
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder sb = new StringBuilder(method);
            if (params != null && params.length > 0) {
                sb.append('(');
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) sb.append(',');
                    sb.append('\'').append(params[i] == null ? "" : params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
                }
                sb.append(')');
            } else if (!method.trim().endsWith(")")) {
                sb.append("()");
            }
            callJs(sb.toString(), callback);
        }
    };

    private AgentWeb(CommonBuilder b) {
        this.activity = b.activity;
        this.securityType = b.securityType;
        webView = new WebView(activity);
        webParent = new FrameLayout(activity);
        webParent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, activity.getResources().getDisplayMetrics());
            webParent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        settings = b.settings != null ? b.settings : AbsAgentWebSettings.getInstance();
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWeb(this);
        webView.setWebViewClient(new ClientDelegate(b.webViewClient, b.errorLayout, b.errorClickId, b.errorView));
        webView.setWebChromeClient(new ChromeDelegate(b.webChromeClient));
        if (b.parent != null) b.parent.addView(webParent, b.parentLayoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) throw new NullPointerException("activity can not be null");
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) throw new NullPointerException("activity can not be null");
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (!destroyed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public AgentWeb clearWebCache() {
        if (!destroyed) webView.clearCache(true);
        return this;
    }

    public void destroy() {
        webLifeCycle.onDestroy();
    }

    private void onMain(Runnable r) {
        if (destroyed) return;
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    // ------------------------------------------------------------------ builders

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.parentLayoutParams = lp;
            return new IndicatorBuilder(b);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.useIndicator = true;
            return builder;
        }

        public CommonBuilder closeIndicator() {
            builder.useIndicator = false;
            return builder;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams parentLayoutParams;
        boolean useIndicator;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        IAgentWebSettings settings;
        int errorLayout;
        int errorClickId = -1;
        View errorView;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** layoutRes is shown when the main page fails; a click on clickViewId (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(View view) {
            this.errorView = view;
            return this;
        }

        /** The app's WebViewClient gets the page callbacks directly (there is no helper in between here). */
        public CommonBuilder closeWebViewClientHelper() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            // Everything is already set up in the AgentWeb constructor, so this returns at once.
            // In the library, the WebView setup happens here, and go calls ready first when it was
            // skipped.
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) agentWeb.urlLoader.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }

    // ------------------------------------------------------------------ client delegates

    private final class ClientDelegate extends android.webkit.WebViewClient {
        private final android.webkit.WebViewClient app;
        private final int errorLayout;
        private final int errorClickId;
        private View errorView;
        private boolean mainFrameFailed;

        ClientDelegate(android.webkit.WebViewClient app, int errorLayout, int errorClickId, View errorView) {
            this.app = app != null ? app : new android.webkit.WebViewClient();
            this.errorLayout = errorLayout;
            this.errorClickId = errorClickId;
            this.errorView = errorView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Link handling is left wholly to the app's client, or to a plain WebViewClient that
            // lets the WebView load every URL itself. The library's own client also opens schemes
            // such as tel: or intent: in other apps.
            return app.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return app.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameFailed = false;
            app.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mainFrameFailed) hideError();
            app.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            app.onLoadResource(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (failingUrl != null && failingUrl.equals(view.getUrl())) showError();
            app.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) showError();
            app.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            app.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            app.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return app.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return app.shouldInterceptRequest(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            app.doUpdateVisitedHistory(view, url, isReload);
        }

        private void showError() {
            mainFrameFailed = true;
            if (errorView == null && errorLayout != 0) {
                errorView = LayoutInflater.from(activity).inflate(errorLayout, webParent, false);
            }
            // With neither a view nor a layout given, no error page appears, whereas the library
            // shows a default error page of its own in that case.
            if (errorView == null) return;
            if (errorView.getParent() == null) {
                webParent.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
                if (clickView != null) {
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideError();
                            webView.reload();
                        }
                    });
                }
            }
            errorView.setVisibility(View.VISIBLE);
            errorView.bringToFront();
        }

        private void hideError() {
            if (errorView != null && errorView.getParent() != null) errorView.setVisibility(View.GONE);
        }
    }

    private final class ChromeDelegate extends android.webkit.WebChromeClient {
        private final android.webkit.WebChromeClient app;

        ChromeDelegate(android.webkit.WebChromeClient app) {
            this.app = app != null ? app : new android.webkit.WebChromeClient();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            app.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            app.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            app.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return app.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return app.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return app.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return app.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            app.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            app.onPermissionRequest(request);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // File choosing, like the other chrome callbacks, goes only to the app's client, and
            // the platform default returns false, so no chooser opens. The library has a built-in
            // file chooser for pages.
            return app.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            app.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            app.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return app.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            app.onCloseWindow(window);
        }
    }
}
