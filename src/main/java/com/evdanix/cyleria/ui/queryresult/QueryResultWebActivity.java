/*
 * Hosts the web page named by the intent's "url" extra inside an AgentWeb view, under a custom
 * title bar whose look and share icon depend on the "skuId" extra. The web clients keep every
 * navigation inside the same view, copy the page title into the bar, and send page file-chooser
 * requests to a PhotoChooser; its stored callbacks are answered later in onActivityResult, once
 * the gallery, camera or crop screens return. The share icon asks the page for ranking data
 * through a window.Hybrid call and turns the answer into an image with a task object. After
 * storage permission is granted, it opens a share menu. A warn icon toggles a stored notice flag
 * through confirm dialogs, and lifecycle callbacks are forwarded to AgentWeb around NBS
 * instrumentation calls.
 */
package com.evdanix.cyleria.ui.queryresult;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.view.AiTwoBtTitleContentDialog;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.posters.ui.WebSettingsUtils;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.PermissionRequester;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;
import app.share.ShareLauncher;
import app.util.DensityUtils;
import pay.util.CookieHelper;
import pay.util.PhotoChooser;
import share.ShareBuilder;
import share.ShareIcons;
import share.ShareItem;
import share.ShareListener;
import app.helper.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that implements AiW3Listener so the page side can drive the share icon through
 * updateShareVisibility; the same instance is also the click listener for the three title-bar
 * icons.
 */
@NBSInstrumented
public class QueryResultWebActivity extends DActivity implements AiW3Listener {
    /**
     * Built in initView; most lifecycle and click methods use it without a null check, so they
     * assume initView has already run.
     */
    private AgentWeb agentWeb;
    private TextView titleView;
    private RelativeLayout rlContent;
    private ImageView ivBack;
    private ImageView ivTop;
    private View viewTop;
    private ImageView ivTitleShare;
    private ImageView ivWarn;
    /**
     * Read once in initDataBeforeView and loaded in initView; a missing extra leaves it null.
     */
    private String url;
    /**
     * Defaults to 0 when the extra is absent. findView checks it for -333 to restyle the bar, and
     * onClick uses it to choose which Hybrid function and share task run; values matching no
     * branch make the share icon do nothing.
     */
    private int skuId;
    /**
     * Defaults to 1 and is used only by the RankShareTask built in the skuId 31 share branch.
     */
    private int extType;
    /**
     * Shared between the chrome client, which stores the page's upload callback here, and
     * onActivityResult, which later delivers the picked or cropped Uri through it.
     */
    private PhotoChooser photoChooser;

    /**
     * Keeps all navigation inside this WebView and refuses any page with a certificate error.
     */
    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The finished page's title replaces the bar text only when non-empty, so an untitled
            // page keeps whatever title was set before.
            String title = view.getTitle();
            if (StringUtils2.isNotEmpty(title)) {
                titleView.setText(title);
            }


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort the load on any SSL error instead of proceeding.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload only pulls out the URL string and hands it to the string
            // overload below, so both paths behave the same.
            if (request != null && request.getUrl() != null) {
                String mUrl = request.getUrl().toString();
                if (StringUtils2.isNotEmpty(mUrl)) shouldOverrideUrlLoading(view, mUrl);
            }
            // Returning true tells the WebView the app handled the navigation itself; the URL was
            // already reloaded through loadUrl in the same view.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty or null URL is dropped, and true is still returned, so the navigation
            // simply does not happen.
            if (StringUtils2.isNotEmpty(url)) view.loadUrl(url);
            return true;
        }
    };
    /**
     * Mirrors page titles into the bar and routes every kind of page file request into
     * photoChooser.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // titleView is checked because this callback can fire before findView has assigned it.
            if (StringUtils2.isNotEmpty(title) && titleView != null) {
                if (title.length() > 12) {
                    titleView.setText(title + "...");
                } else {
                    titleView.setText(title);
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type decides between video capture and the photo chooser; any
            // later types are ignored.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // Guards the acceptTypes[0] access below.
            if (acceptTypes.length == 0) return true;
            // The array-style callback is stored before any picker opens, so onActivityResult can
            // answer the page with a Uri array.
            photoChooser.setUploadCallbackArray(filePathCallback);
            if (acceptTypes[0].contains("video")) {
                photoChooser.openVideoCapture();
            } else {
                photoChooser.showChooser();
            }
            return true;
        }

        // Single-Uri callback form; it always offers images through the system GET_CONTENT
        // chooser.
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            photoChooser.setUploadCallback(valueCallback);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }


        // An accept type containing "video" goes to video capture; anything else opens a chooser
        // for all types, unlike the three-argument form, which shows photoChooser's own chooser.
        @Override
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            photoChooser.setUploadCallback(valueCallback);
            if (acceptType.contains("video")) {
                photoChooser.openVideoCapture();
            } else {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
            }
        }

        // Same routing as the two-argument form, except non-video requests go to
        // photoChooser.showChooser; the capture argument is not read.
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            photoChooser.setUploadCallback(valueCallback);
            if (acceptType.contains("video")) {
                photoChooser.openVideoCapture();
            } else {
                photoChooser.showChooser();
            }
        }
    };
    /**
     * Created lazily on first showProgress and then reused; dismissProgress expects showProgress
     * to have run first.
     */
    ProgressDialog progressDialog;
    /**
     * Passed to LearnRankingShare in the skuId -333 share branch.
     */
    private View aiRankingShare;

    @Override
    protected void initImmersionBar() {
        // Configures the system bars; fitsSystemWindows(false) lets content sit under the status
        // bar, which findView offsets by hand.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(false).navigationBarEnable(false).fullScreen(false).keyboardEnable(true).keyboardMode(16)
                .init();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_query_result;
    }

    @Override
    public void initDataBeforeView() {
        // This must run before findView, because findView reads skuId to pick the bar styling.
        url = getIntent().getStringExtra("url");
        skuId = getIntent().getIntExtra("skuId", 0);
        extType = getIntent().getIntExtra("extType", 1);
        photoChooser = new PhotoChooser(this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Depends on findView having assigned rlContent. Clearing it makes AgentWeb's view the
        // container's only child.
        rlContent.removeAllViews();
        // The container's full size comes from the -1, -1 layout params (match parent). The view
        // shows the default progress indicator and the no-network layout on main-frame errors. It
        // starts loading url right away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rlContent, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.ai_webview_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        // Turns off file and file-URL access for page scripts through the shared helper, then
        // separately blocks universal access from file URLs.
        WebSettingsUtils.setFileAccess(webSettings, false);
        WebSettingsUtils.setFileUrlAccess(webSettings, false);
        agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);

        // Makes SupportJsInterface callable from page JavaScript under the name supportJs.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsInterface(this));
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_title);
        rlContent = FBIA(R.id.rl_content);
        ivBack = FBIA(R.id.iv_back);
        ivTop = FBIA(R.id.iv_top);
        viewTop = FBIA(R.id.view_top);
        ivWarn = FBIA(R.id.iv_warn);
        ivTitleShare = FBIA(R.id.iv_title_share);
        aiRankingShare = FBIA(R.id.ai_ranking_share);
        // The bar image and the spacer view are sized in code, because the page content is drawn
        // under the status bar.
        int statusBarHeight = DensityUtils.getStatusBarHeight(getBaseContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        // Bar height is the 44 dp title height converted by dip2px plus the status bar. For
        // example, if dip2px gives 132 px and the status bar is 72 px, ivTop becomes 204 px tall.
        lp.height = DensityUtils.dip2px(getBaseContext(), 44.0F) + statusBarHeight;
        ivTop.setLayoutParams(lp);
        RelativeLayout.LayoutParams lpview = new RelativeLayout.LayoutParams(-1, -2);
        // The spacer is exactly the status bar height, pushing the title row below it.
        lpview.height = statusBarHeight;
        viewTop.setLayoutParams(lpview);
        // Only skuId -333 gets the dark back arrow, a different background, a visible share icon,
        // the warn icon and a dark title color; other ids keep the layout defaults.
        if (skuId == -333) {
            ivBack.setImageResource(R.drawable.ai_v3_0_title_back_img_black);
            ivTop.setBackgroundResource(R.drawable.ai_fx_tbg3x);
            ivTitleShare.setVisibility(View.VISIBLE);
            ivTitleShare.setImageResource(R.drawable.ai_sy_fxq3x);
            // App types 6, 7 and 46 hide the warn icon. The icon image is still set below from the
            // stored flag, so it is correct if the icon is shown later.
            if (AppInfoUtils.getAppType2() == 6
                    || AppInfoUtils.getAppType2() == 7
                    || AppInfoUtils.getAppType2() == 46) {
                ivWarn.setVisibility(View.GONE);
            } else {
                ivWarn.setVisibility(View.VISIBLE);
            }
            if (ShareCommonStore.isClassReportRankNotice()) {
                ivWarn.setImageResource(R.drawable.ai_classreport_warn_on);
            } else {
                ivWarn.setImageResource(R.drawable.ai_classreport_warn_off);
            }
            titleView.setTextColor(getResources().getColor(R.color.cl_13110f));
        }
    }

    @Override
    public void initListener() {
        // Clicks on these three icons are throttled to one per second and land in onClick.
        BindingClickHelper.bindClickThrottled1s(ivBack, this);
        BindingClickHelper.bindClickThrottled1s(ivTitleShare, this);
        BindingClickHelper.bindClickThrottled1s(ivWarn, this);
    }


    public void showProgress() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            // The dialog is marked dismissible, so the user can close it while a share task is
            // still running.
            progressDialog.setDismissible(true);
        }
        // Shown with a null tag, so repeated calls are not matched to an existing dialog by tag.
        progressDialog.show(getSupportFragmentManager(), null);
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void updateShareVisibility(final int times) {
        if (ivTitleShare != null) {
            // Visibility changes after a 500 ms delay on the icon's message queue. times 0 hides
            // the icon; any other value, including negatives, shows it.
            ivTitleShare.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (times == 0) {
                        ivTitleShare.setVisibility(View.GONE);
                    } else {
                        ivTitleShare.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker, camera or crop screen for the four request codes handled below
        // resets photoChooser's callbacks; a cancel with any other code is simply ignored.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 50
                    || requestCode == 60
                    || requestCode == 5003
                    || requestCode == 70) {
                photoChooser.resetCallbacks();
            }
            return;
        }
        switch (requestCode) {
            case 60:   //选图后裁剪
                if (intent != null && intent.getData() != null) {
                    // The chosen gallery image goes to the crop screen with request code 5003, so
                    // its result returns to the 5003 branch below.
                    photoChooser.cropImage(intent.getData(), 1, 1, 5003);
                }
                break;
            case 70:   //返回所选文件
                // RESULT_CANCELED already returned above, so a null here means either no intent or
                // some other non-OK result code; the page callback still receives that null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                // The array callback wins over the single one when both are set. Each is cleared
                // after use so a later result cannot be sent to it again.
                if (photoChooser.getUploadCallbackArray() != null) {
                    photoChooser.getUploadCallbackArray().onReceiveValue(new Uri[]{result});
                    photoChooser.setUploadCallbackArray(null);
                } else if (photoChooser.getUploadCallback() != null) {
                    photoChooser.getUploadCallback().onReceiveValue(result);
                    photoChooser.setUploadCallback(null);
                }
                break;
            case 5003: //裁剪后
                // Each crop result uses the next numbered file name: an index of 0 reads
                // temporary0.png from the external cache directory, and the index then becomes 1.
                String localPath = getExternalCacheDir() + "/temporary" + photoChooser.getFileIndex() + ".png";
                photoChooser.setFileIndex(photoChooser.getFileIndex() + 1);
                Bitmap bitmap = null;
                try {
                    // Decoding failures are only printed; bitmap then stays null and compression
                    // is skipped.
                    bitmap = photoChooser.decodeSampledBitmap(localPath, 320, 320);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                }
                //裁剪图片后赋值
                if (photoChooser.getUploadCallback() != null) {
                    photoChooser.getUploadCallback().onReceiveValue(photoChooser.getCropUri());
                }
                if (photoChooser.getUploadCallbackArray() != null) {
                    photoChooser.getUploadCallbackArray().onReceiveValue(new Uri[]{photoChooser.getCropUri()});
                }
                break;
            case 50:   //剪裁相机图片
                try {
                    // Below Lollipop the page used the single-Uri callback and the camera Uri;
                    // from Lollipop on, it used the array callback and the image Uri.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (photoChooser.getUploadCallback() == null) {
                            // With no matching page callback there is nobody to receive a result,
                            // so the crop screen is not opened.
                            return;
                        } else if (photoChooser.getCameraUri() != null) {
                            photoChooser.cropImage(photoChooser.getCameraUri(), 1, 1, 5003);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (photoChooser.getUploadCallbackArray() == null) {
                            return;
                        } else if (photoChooser.getImageUri() != null) {
                            // Both version paths crop with the same arguments and request 5003, so
                            // the cropped image is finally delivered by the 5003 branch.
                            photoChooser.cropImage(photoChooser.getImageUri(), 1, 1, 5003);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Offers four share targets with the given text, which onClick fills with the image string
     * returned by a ranking task.
     */
    private void shareAllPlatforms(final String url) {
        List<ShareItem> d = new ArrayList<>();
        d.add(new ShareItem("微信好友", ShareIcons.wechatIcon, Wechat.NAME, null));
        d.add(new ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null));
        d.add(new ShareItem("微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null));
        d.add(new ShareItem("QQ", ShareIcons.qqIcon, QQ.NAME, null));

        ShareLauncher.showShareMenu(this, new ShareBuilder()
                .setText(url)
                .setItems(d)
                .setCallback(new ShareListener() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        // Runs on a new thread so the 3 s wait does not block the UI thread.
                        // completeTasks is called with the user id, 4 and -1 whether the sleep
                        // finishes or is interrupted.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(3000);
                                    ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
                                }
                            }
                        }.start();
                    }
                }));
    }

    /**
     * Same flow as shareAllPlatforms, but with only the two WeChat targets; onClick uses it for
     * the skuId -333 share.
     */
    private void shareWechatOnly(final String url) {
        List<ShareItem> d = new ArrayList<>();
        d.add(new ShareItem("微信好友", ShareIcons.wechatIcon, Wechat.NAME, null));
        d.add(new ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null));
        ShareLauncher.showShareMenu(this, new ShareBuilder()
                .setText(url)
                .setItems(d)
                .setCallback(new ShareListener() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(3000);
                                    ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
                                }
                            }
                        }.start();
                    }
                }));
    }

    // 相机（10001）与相册（10002）权限申请结果
    final void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the last entry of grantResults is checked, and 0 is
        // PackageManager.PERMISSION_GRANTED. An empty array counts as denied.
        int length = grantResults.length;
        boolean granted = length >= 1 && grantResults[length - 1] == 0;
        if (requestCode == 10001) {
            try {
                if (granted) {
                    // Exceptions from opening the camera or gallery show the same toast as a
                    // denial.
                    photoChooser.openCamera();
                } else {
                    ToastUtils2.showCenter("请允许相机权限");
                }
            } catch (Exception e) {
                ToastUtils2.showCenter("请允许相机权限");
            }
        } else if (requestCode == 10002) {
            try {
                if (granted) {
                    photoChooser.openGallery();
                } else {
                    ToastUtils2.showCenter("请允许相册权限");
                }
            } catch (Exception e) {
                ToastUtils2.showCenter("请允许相册权限");
            }
        } else {
            // Other codes go to the superclass method directly. This class's own
            // onRequestPermissionsResult override only forwards to WebUtil, so calling super here
            // skips that forwarding.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's view setup is included in
        // the measured creation time.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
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
    protected void onDestroy() {
        Log.d("payment", "onDestroy");
        // Clears the web cache and destroys the AgentWeb WebView before the activity itself is
        // torn down.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is handed to WebUtil.dispatchPermissionResult together with this
        // activity.
        WebUtil.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        // AgentWeb gets the key first, for example so Back can step through page history. Only
        // keys it does not consume reach the default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        Log.d("payment", "onResume");
        // The WebView resumes before super.onResume. Token cookies are synced each time the screen
        // returns to the foreground.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        CookieHelper.syncTokenCookies();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back) {
            // back() returns false when the page has no history left; only then is the screen
            // closed.
            if (agentWeb != null && !agentWeb.back()) {
                QueryResultWebActivity.this.finish();
            }
        } else if (v.getId() == R.id.iv_title_share) {
            // skuId picks the Hybrid function and task: 31, 133 and 772 use RankShareTask, with
            // extType passed only for 31; 8 uses RankingShareImage; -333 uses LearnRankingShare
            // with WeChat-only sharing. Every branch shows progress and then asks for storage
            // permission before sharing.
            if (skuId == 31) {
                // The callback receives the JavaScript result string, which is handed as-is to the
                // share task to build the image.
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.cpaRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("rank_share", value);
                        showProgress();
                        new RankShareTask(skuId, extType, QueryResultWebActivity.this, value, new RankingCallback() {
                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastUtils2.showCenter("分享失败");
                            }

                            @Override
                            public void onSuccess(final String img) {
                                // The progress dialog closes before the permission request, so it
                                // does not cover the system permission prompt.
                                dismissProgress();
                                PermissionRequester.requestPermissions(QueryResultWebActivity.this, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        shareAllPlatforms(img);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastUtils2.showCenter("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });
                    }
                });
            } else if (skuId == 133) {
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.middleRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("rank_share", value);
                        showProgress();
                        new RankShareTask(skuId, QueryResultWebActivity.this, value, new RankingCallback() {
                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastUtils2.showCenter("分享失败");
                            }

                            @Override
                            public void onSuccess(final String img) {
                                dismissProgress();
                                PermissionRequester.requestPermissions(QueryResultWebActivity.this, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        shareAllPlatforms(img);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastUtils2.showCenter("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });
                    }
                });
            } else if (skuId == -333) {
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.learnRank()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Only this branch checks for a null result from the page and shows a
                        // toast instead of starting the task.
                        if (value == null) {
                            ToastUtils2.showCenter("暂无分享数据");
                        } else {
                            Log.i("rank_share", value);
                            showProgress();
                            new LearnRankingShare(QueryResultWebActivity.this, aiRankingShare, value, new RankingCallback() {
                                @Override
                                public void onError() {
                                    dismissProgress();
                                    ToastUtils2.showCenter("分享失败");
                                }

                                @Override
                                public void onSuccess(final String img) {
                                    dismissProgress();
                                    PermissionRequester.requestPermissions(QueryResultWebActivity.this, new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            shareWechatOnly(img);
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            ToastUtils2.showCenter("权限获取失败");
                                        }
                                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            });
                        }
                    }
                });
            } else if (skuId == 8) {
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.accRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("rank_share", value);
                        showProgress();
                        new RankingShareImage(QueryResultWebActivity.this, value, new RankingCallback() {
                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastUtils2.showCenter("分享失败");
                            }

                            @Override
                            public void onSuccess(final String img) {
                                dismissProgress();
                                PermissionRequester.requestPermissions(QueryResultWebActivity.this, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        shareAllPlatforms(img);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastUtils2.showCenter("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });
                    }
                });
            } else if (skuId == 772) {
                agentWeb.getJsAccessEntrace().callJs("window.Hybrid.taxRanking()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("rank_share", value);
                        showProgress();
                        new RankShareTask(skuId, QueryResultWebActivity.this, value, new RankingCallback() {
                            @Override
                            public void onError() {
                                dismissProgress();
                                ToastUtils2.showCenter("分享失败");
                            }

                            @Override
                            public void onSuccess(final String img) {
                                dismissProgress();
                                PermissionRequester.requestPermissions(QueryResultWebActivity.this, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        shareAllPlatforms(img);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        ToastUtils2.showCenter("权限获取失败");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });
                    }
                });
            }
        } else if (v.getId() == R.id.iv_warn) {
            // The current stored flag picks the dialog: when the notice is on, the close dialog is
            // offered, and when it is off, the open dialog is offered.
            if (ShareCommonStore.isClassReportRankNotice()) {
                showCloseNoticeDialog(getString(R.string.ai_report_rank_notice_off_content));
            } else {
                showOpenNoticeDialog(getString(R.string.ai_report_rank_notice_on_content), 24, 29);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The confirm button turns the stored notice off and switches the icon; cancel only records
     * the click.
     */
    private void showCloseNoticeDialog(String message) {
        AiTwoBtTitleContentDialog.newInstance(false, false, 17).setConfirmClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ShareCommonStore.setClassReportRankNotice(false);
                ivWarn.setImageResource(R.drawable.ai_classreport_warn_off);
                // After the locally stored notice flag is changed, it is pushed to
                // TormeVelFrameHelper as well, so both places agree.
                TormeVelFrameHelper.getInstance().setClassReportRankNotice();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setCancelClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setTitleText("温馨提示").setCancelText("取消").setConfirmText("关闭提醒").setConfirmTextColor(R.color.cl_e0ba67).setContentText(message)
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Confirm turns the stored notice on, updates the icon, pushes the flag to TormeVelFrameHelper
     * and logs a MobclickAgent event.
     */
    private void showOpenNoticeDialog(String message, int start, int end) {
        AiTwoBtTitleContentDialog.newInstance(false, false, 17).setCancelClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setConfirmClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ShareCommonStore.setClassReportRankNotice(true);
                ivWarn.setImageResource(R.drawable.ai_classreport_warn_on);
                // Like the close dialog, the new flag is pushed to TormeVelFrameHelper only after
                // it has been stored locally.
                TormeVelFrameHelper.getInstance().setClassReportRankNotice();
                MobclickAgent.onEvent(AppContextHolder.getContext(), "v5_15_class_reportbank_notice_on");
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setTitleText("温馨提示").setCancelText("取消").setConfirmText("开启提醒").setConfirmTextColor(R.color.cl_e0ba67).setContentText(message)
                .show(getSupportFragmentManager(), "");
    }

}
