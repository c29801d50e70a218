/*
 * Shows one web page in an AgentWeb view inside rl_content, with a title bar that can be hidden.
 * The intent extras read in initDataBeforeView (url, isShowTitle) and the views bound in findView
 * must be ready before initView builds the web view. When a page asks for a file, the request goes
 * to photoChooser, which keeps the pending ValueCallback; the picked or cropped Uri comes back
 * through onActivityResult and is passed to that callback. Permission results go through
 * TormeVelWebViewActivityHooks and then back into handlePermissionsResult. Lifecycle events are
 * forwarded to AgentWeb's web lifecycle and to the instrumentation agent.
 */
package com.evdanix.cyleria.ui_new.course_home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.waplogin.BaseSupportJs;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.helper.StringUtils2;

import java.io.ByteArrayOutputStream;

import pay.util.CookieHelper;
import pay.util.PhotoChooser;
import pay.util.ToastUtils2;

/**
 * 描述：嵌套网页   普通页
 */
@NBSInstrumented
public class TormeVelWebViewActivity  extends DActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in initWebView; onDestroy, onPause, onResume and onKeyDown use it without a null check,
     * so they rely on initWebView having run.
     */
    private AgentWeb agentWeb;
    /**
     * Defaults to true when the intent carries no isShowTitle extra.
     */
    private boolean isShowTitle;
    private RelativeLayout rl_back;
    private RelativeLayout rl_content;
    private TextView tv_title;
    private TextView tv_title_right;
    private View rl_title_layout;
    /**
     * Fallback text for the title bar, and the value that picks the main-frame error layout.
     */
    private String title;
    private String url;
    /**
     * Holds the pending upload callbacks from the moment a file chooser opens until
     * onActivityResult hands over a Uri.
     */
    private PhotoChooser photoChooser;
    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // This replaces the extra's value with a fixed string, so the error-layout test in
        // initWebView always picks webview_tool_core_nonet_layout_y.
        title="申请延期";
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        photoChooser = new PhotoChooser(this);
        // finish() only schedules the close, so the rest of the view setup still runs with a null
        // or empty url.
        if (!StringUtils2.isNotEmpty(url)){
            finish();
        }
    }

    @Override
    public void initListener() {
        // Both views dispatch to this activity's onClick; tv_title_right is then hidden in
        // initWebView.
        BindingClickHelper.bindClick(rl_back, this);
        BindingClickHelper.bindClick(tv_title_right, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Needs findView to have run, since initWebView uses rl_content, tv_title and
        // tv_title_right.
        initWebView();
        if (isShowTitle){
            rl_title_layout.setVisibility(View.VISIBLE);
        }else {
            rl_title_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_title = (TextView) FBIA(R.id.tv_title);
        rl_content = (RelativeLayout) FBIA(R.id.rl_content);
        rl_back = (RelativeLayout) FBIA(R.id.rl_back);
        tv_title_right = (TextView) FBIA(R.id.tv_title_right);
        rl_title_layout= FBIA(R.id.rl_title_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_normal_webview;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the click, so no branch below returns early.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.rl_back) {
            // Nothing happens when the current page URL is null or empty.
            if (agentWeb!=null &&StringUtils2.isNotEmpty(agentWeb.getWebCreator().getWebView().getUrl())) {
                // A page whose URL contains /appointmentShow closes the screen directly instead of
                // stepping back through web history.
                if (agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")){
                    finish();
                }else if (!agentWeb.back()) {
                    finish();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    /*
     *初始化webView
     */
    public void initWebView() {
        // Clearing the parent first keeps a repeated call from stacking a second web view.
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new com.just.agentweb.WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String webTitle) {
                        // The bar shows the page's own title when it is not empty; otherwise it
                        // shows the activity's title field.
                        super.onReceivedTitle(view, title);
                        if (StringUtils2.isNotEmpty(webTitle)) {
                            tv_title.setText(webTitle);
                        } else {
                            tv_title.setText(title);
                        }
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        String[] acceptTypes = fileChooserParams.getAcceptTypes();
                        // With no accept types, it returns true without storing the callback or
                        // opening any picker.
                        if (acceptTypes.length == 0) {
                            return true;
                        }
                        photoChooser.setUploadCallbackArray(filePathCallback);

                        if (acceptTypes[0].contains("video")) {
                            photoChooser.openVideoCapture();
                        } else {
                            photoChooser.showChooser();
                        }
                        return true;
                    }

                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        photoChooser.setUploadCallback(uploadMsg);
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        TormeVelWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

                    }


                    @Override
                    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                        photoChooser.setUploadCallback(uploadMsg);
                        // An accept type mentioning video opens video capture; anything else opens
                        // a browser for any file type.
                        if (acceptType.contains("video")) {
                            photoChooser.openVideoCapture();
                        } else {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            TormeVelWebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
                        }
                    }

                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        photoChooser.setUploadCallback(uploadMsg);
                        if (acceptType.contains("video")) {
                            photoChooser.openVideoCapture();
                        } else {
                            photoChooser.showChooser();
                        }
                    }
                })
                .setMainFrameErrorView(title.equals("申请延期")? R.layout.webview_tool_core_nonet_layout_y : R.layout.webview_tool_core_nonet_layout, -1)
                .setWebViewClient(new com.just.agentweb.WebViewClient(){

                    //处理网页中https请求错误问题
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error stops the load instead of letting it go on.
                        handler.cancel();  //取消加载
                    }

                    //处理网页中URL跳转的问题
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // The String overload's result is discarded, because that overload already
                        // loads or dispatches the URL itself.
                        shouldOverrideUrlLoading(view, request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            // Non-http(s) schemes go to an external app through ACTION_VIEW when
                            // one can handle them, and are dropped otherwise; in both cases true
                            // keeps the WebView from loading them.
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (isInstall(intent)) {
                                    startActivity(intent);
                                }
                                return true;
                            }
                        } catch (Exception e) { //防止crash
                            return false;
                        }
                        // http(s) URLs are loaded in this same view, so navigation stays inside
                        // the screen.
                        view.loadUrl(url);
                        return true;
                    }

                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // Text is never rendered smaller than 8.
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);
        // File access is switched off through the hooks class, which always passes false.
        TormeVelWebViewActivityHooks.proxySetAllowFileAccess(agentWeb.getAgentWebSettings().getWebSettings(), false);
        TormeVelWebViewActivityHooks.proxySetAllowFileAccessFromFileURLs(agentWeb.getAgentWebSettings().getWebSettings(), false);
        // Scripts from file: URLs may not reach any other origin.
        agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        // Page scripts reach this object under the name supportJs; only the two-argument handleJs
        // acts, and both overloads return null.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new BaseSupportJs() {
            @Override
            protected String handleJs(int type) {
                return null;
            }

            @Override
            protected String handleJs(int type, JSONObject data) {
                Log.e("flutter","111111111111 type"+type);
                // Type 32 opens the scheme 61552 target with h5js=1 and closes this screen; other
                // types are logged only.
                if (type ==32){
                    Intent intentP2 = SchemeHelper.buildSchemeIntent(61552, null);
                    intentP2.putExtra("h5js",1);
                    startActivity(intentP2);
                    finish();
                }
                return null;
            }
        });
        // Because this view is always hidden, its click binding in initListener never fires in
        // practice.
        tv_title_right.setVisibility(View.GONE);
        // Tapping the title opens the same target as JS type 32, with projectType=3 added.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intentP2 = SchemeHelper.buildSchemeIntent(61552, null);
                intentP2.putExtra("h5js",1);
                intentP2.putExtra("projectType",3);
                startActivity(intentP2);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    /**
     * True when at least one activity matches the intent, so startActivity is only reached when a
     * handler exists.
     */
    public boolean isInstall(Intent intent) {
        return this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * super is not called; every result is handled here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result clears the pending callbacks for the chooser request codes, and every
        // cancel returns early.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 50 || requestCode == 60 || requestCode == 5003 || requestCode == 70) {
                photoChooser.resetCallbacks();
            }
            return;
        }
        switch (requestCode) {
            // Request 60 passes the returned Uri to both the single and the array callback when
            // they are set; with mShouldCrop it goes to a 1:1 crop instead, which comes back under
            // 5003.
            case 60:
                if (data != null && data.getData() != null) {
                    if (mShouldCrop) {
                        photoChooser.cropImage(data.getData(), 1, 1, 5003);
                    } else {
                        if (photoChooser.getUploadCallback() != null) {
                            photoChooser.getUploadCallback().onReceiveValue(data.getData());
                        }
                        if (photoChooser.getUploadCallbackArray() != null) {
                            photoChooser.getUploadCallbackArray().onReceiveValue(new Uri[]{data.getData()});
                        }
                    }
                }
                break;
            case 50:
                try {
                    // Below Lollipop the single callback must be set and the camera Uri is always
                    // cropped; from Lollipop on, the array callback must be set and the image Uri
                    // is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (photoChooser.getUploadCallback() == null) {
                            return;
                        }
                        if (photoChooser.getCameraUri() != null) {
                            photoChooser.cropImage(photoChooser.getCameraUri(), 1, 1, 5003);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (photoChooser.getUploadCallbackArray() == null) {
                            return;
                        }
                        if (photoChooser.getImageUri() != null) {
                            if (mShouldCrop) {
                                photoChooser.cropImage(photoChooser.getImageUri(), 1, 1, 5003);
                            } else {
                                if (photoChooser.getUploadCallback() != null) {
                                    photoChooser.getUploadCallback().onReceiveValue(photoChooser.getImageUri());
                                }
                                if (photoChooser.getUploadCallbackArray() != null) {
                                    photoChooser.getUploadCallbackArray().onReceiveValue(new Uri[]{photoChooser.getImageUri()});
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handing over the camera result is only logged, so the
                    // callbacks stay pending.
                    e.printStackTrace();
                }
                break;
            case 70:
                // The result stays null when there is no data, and the callback still receives it;
                // the array callback wins, and it is cleared after use so a later result can't
                // reach it.
                Uri result = null;
                if (data != null && resultCode == RESULT_OK)
                    result = data.getData();
                if (photoChooser.getUploadCallbackArray() != null) {
                    photoChooser.getUploadCallbackArray().onReceiveValue(new Uri[]{result});
                    photoChooser.setUploadCallbackArray(null);
                } else if (photoChooser.getUploadCallback() != null) {
                    photoChooser.getUploadCallback().onReceiveValue(result);
                    photoChooser.setUploadCallback(null);
                }
                break;
            case 5003:
                // The path uses the current index and then advances it: index 2 reads
                // temporary2.png and leaves the index at 3 for the next crop.
                String mCurrentPhotoPath = getExternalCacheDir()+ "/temporary" + photoChooser.getFileIndex()+".png";
                photoChooser.setFileIndex(photoChooser.getFileIndex()+1);
                Bitmap bitmap = photoChooser.decodeSampledBitmap(mCurrentPhotoPath, 320, 320);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);
                // The callbacks receive the crop Uri held by photoChooser, not the compressed
                // bytes.
                if (photoChooser.getUploadCallback() != null) {
                    photoChooser.getUploadCallback().onReceiveValue(photoChooser.getCropUri());
                }
                if (photoChooser.getUploadCallbackArray() != null) {
                    photoChooser.getUploadCallbackArray().onReceiveValue(new Uri[]{photoChooser.getCropUri()});
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own teardown.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Nothing in this class sets it to true, so results for 60 and 50 go straight to the
     * callbacks.
     */
    private boolean mShouldCrop = false;




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        // On an /appointmentShow page the back key closes the screen; otherwise AgentWeb handles
        // the key first and the default handling is the fallback.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (agentWeb!=null &&StringUtils2.isNotEmpty(agentWeb.getWebCreator().getWebView().getUrl())
                    && agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")){
                finish();
                return true;
            }
        }
        boolean isKeyDown = agentWeb.handleKeyEvent(keyCode, event);
        if (isKeyDown) {
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onPause() {
        // The web view pauses before the activity does.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        // The web view resumes, and token cookies are synced on every resume.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        //同步
        CookieHelper.syncTokenCookies();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    /**
     * Called by the hooks class after its bookkeeping; only the last grant result counts:
     * [GRANTED, DENIED] gives false, [DENIED, GRANTED] gives true, and an empty array gives false.
     */
    final void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean flag = false;
        int len = grantResults.length;
        if (len >= 1 && grantResults[len-1] == PackageManager.PERMISSION_GRANTED) { // 是否获取到权限
            flag = true;
        }
        switch (requestCode) {
            // When request 10001 is granted the camera opens; a denial or any exception shows the
            // same toast.
            case 10001:  //相机权限
                try {
                    if (flag) {
                        photoChooser.openCamera();
                    } else {
                        ToastUtils2.showToast("请允许相机权限");
                    }
                } catch (Exception e) {
                    ToastUtils2.showToast("请允许相机权限");
                }
                break;
            // Request 10002 works the same way for the gallery.
            case 10002:  //相册权限
                try {
                    if (flag) {
                        photoChooser.openGallery();
                    } else {
                        ToastUtils2.showToast("请允许相册权限");
                    }
                } catch (Exception e) {
                    ToastUtils2.showToast("请允许相册权限");
                }
                break;
            default:
                // Any other request code falls through to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result goes through the hooks class, which records the denial state
        // before calling handlePermissionsResult.
        TormeVelWebViewActivityHooks.onRequestPermissionsResultHook(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The instrumentation agent marks the start before super, and the end after super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so view creation falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

}
