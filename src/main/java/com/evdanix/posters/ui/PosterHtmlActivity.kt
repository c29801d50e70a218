/*
 * Shows a web page in one of two modes, chosen from the launch extras: a poster mode driven by a
 * serialized PosterBean, or a share-ad mode driven by the title, jumpType and ad id that launch
 * passes in. initView reads the extras into fields and sets up the title, share icon and action
 * button. It then calls setupWebView, which picks the URL to load from those same fields, so the
 * extras must be read first. Tapping the share icon fetches share content on a background thread
 * and opens a share menu on the main thread. Tapping the action button posts a statistic chosen by
 * the poster's position and hands the poster to PosterManager. The lifecycle overrides wrap the
 * base calls with performance-tracing hooks.
 */
package com.evdanix.posters.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.AppInfoUtils
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.posters.R
import com.evdanix.posters.model.KeTangBaseModel
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.model.ShareContentBean
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.widget.PosterShadowHelper
import com.evdanix.posters.widget.PosterWebView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import clipboard.PosterManager
import io.reactivex.functions.Consumer
import share.ShareBuilder
import share.ShareIcons
import share.ShareItem
import app.share.ShareLauncher
import app.util.DensityUtils

@NBSInstrumented
class PosterHtmlActivity : AppCompatActivity() {

    /**
     * Non-null only when the activity was started with the poster_data extra; it selects poster
     * mode in initView, setupWebView, onScroll and jumpByPosition.
     */
    private var posterBean: PosterBean? = null
    private var htmlTitle: String? = null
    /**
     * jumpType and appAdManageId stay 0 unless the poster_html_content extra is present; a
     * jumpType of 0 matches neither case in initView.
     */
    private var jumpType = 0
    private var appAdManageId = 0
    /**
     * Created once in initView for the action button; onDestroy removes it from the button's
     * handler queue in case it was posted there.
     */
    private var buttonShowTask: VisibilityRunnable? = null

    private class VisibilityRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * throttleFirst forwards only the first click in each one-second window. For taps at 0 ms, 400
     * ms and 1200 ms, the taps at 0 and 1200 reach the listener and the one at 400 is dropped.
     */
    private fun bindThrottledClick(view: View, listener: View.OnClickListener) {
        RxView.clicks(view)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(ClickForwarder(listener, view)).isDisposed
    }

    private fun showShareDialog(shareContentBean: ShareContentBean) {
        // Uses the ad id field from the launch extras. In poster mode the share icon is GONE, so
        // this path is not reached from it.
        val share_image = buildShareUrl(appAdManageId)

        // Four share targets, each tied to its share platform by that platform's NAME constant.
        val items = ArrayList<ShareItem>()
        items.add(ShareItem("微信好友", ShareIcons.wechatIcon, Wechat.NAME, null))
        items.add(ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null))
        items.add(ShareItem("QQ", ShareIcons.qqIcon, QQ.NAME, null))
        items.add(ShareItem("QQ空间", ShareIcons.qzoneIcon, QZone.NAME, null))

        val shareBean = ShareBuilder()
            .setTitle(shareContentBean.txContent)
            .setLink(shareContentBean.txTitle)
            .setImagePath(share_image)
            .setUrl("https://tu.company.example/app/icon/app_icon.png")
            .setStyle(R.drawable.v3_0_ic_share_launcher)
        ShareLauncher.showShareMenu(this, shareBean)
    }

    /**
     * Each of the three environment codes picks a host, and any other code falls back to the same
     * URL as the third case. The id is appended as the last path segment, so id 42 ends the URL
     * with shareAd/42.
     */
    private fun buildShareUrl(appAdManageId: Int): String {
        val url: String
        when (AppInfoUtils.getEnvironment2()) {
            127474 -> url = "http://advert.api.test.company.example/app/ad/shareAd/$appAdManageId"
            193010 -> url = "http://advert.api.rd.company.example/app/ad/shareAd/$appAdManageId"
            258546 -> url = "https://advert.api.company.example/app/ad/shareAd/$appAdManageId"
            else -> url = "https://advert.api.company.example/app/ad/shareAd/$appAdManageId"
        }
        return url
    }

    private fun initView() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // poster_data is checked first, so if both keys are present the HTML extras are
            // ignored. The cast throws if the stored value is not a PosterBean.
            if (extras.containsKey("poster_data")) {
                posterBean = extras.getSerializable("poster_data") as PosterBean
            } else if (extras.containsKey("poster_html_content")) {
                val html = extras.getString("poster_html_content")
                htmlTitle = extras.getString("title")
                jumpType = extras.getInt("jumpType")
                appAdManageId = extras.getInt("appAdManageId")
            }
        }
        // Poster mode. Color.parseColor throws IllegalArgumentException for a malformed color
        // string, so the bean's color fields must hold valid colors.
        if (posterBean != null) {
            findViewById<TextView>(R.id.poster_web_title).text = posterBean!!.topTitle
            findViewById<ImageView>(R.id.poster_web_share).visibility = View.GONE

            findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE
            findViewById<TextView>(R.id.poster_web_button).text = posterBean!!.jumpButtonText
            findViewById<TextView>(R.id.poster_web_button).setTextColor(Color.parseColor(posterBean!!.jumpButtonFontColor))
            //控制圆角大小
            val builder = PosterShadowHelper()
                .setBackgroundColor(Color.parseColor(posterBean!!.jumpButtonColor))
                .setShadowDx(0)
                .setShadowDy(DensityUtils.dip2px(this, 3f))
                .setRadius(DensityUtils.dip2px(this, 50f))
                .setShadowRadius(9)
                .setShadowColor(Color.parseColor("#D8D8D8"))
                .into(findViewById<TextView>(R.id.poster_web_button))

        } else {
            findViewById<TextView>(R.id.poster_web_title).text = htmlTitle
            findViewById<TextView>(R.id.poster_web_button).visibility = View.GONE
            // 19 shows the share icon and 21 hides it. Any other value, including the default 0,
            // leaves the icon's visibility as set by the layout.
            when (jumpType) {
                19 -> findViewById<ImageView>(R.id.poster_web_share).visibility = View.VISIBLE
                21 -> findViewById<ImageView>(R.id.poster_web_share).visibility = View.GONE
            }
        }
        // Must run after the extras are read above, because it chooses the URL from posterBean or
        // appAdManageId.
        setupWebView()
        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Throttled, so rapid taps on the share icon within one second start only one
        // share-content request.
        bindThrottledClick(findViewById<ImageView>(R.id.poster_web_share), object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requestShareContent()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<TextView>(R.id.poster_web_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // jumpByPosition does nothing when posterBean is null; in that mode the button is
                // GONE anyway.
                jumpByPosition()
                PosterManager.instance.jumpByPosterType(this@PosterHtmlActivity, posterBean)
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        if (buttonShowTask == null) {
            buttonShowTask = VisibilityRunnable(findViewById<TextView>(R.id.poster_web_button))
        }
        findViewById<PosterWebView>(R.id.poster_web).mOnScrollChangeListener = (object : PosterWebView.OnScrollChangeListener {
            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
                ////不处理
            }

            override fun onScroll(l: Int, t: Int) {
                if (posterBean != null) {
                    // Only offsets 0 and 1 count as the top of the page. At t = 0 the button
                    // shows; at t = 5 it hides until the page is scrolled back up.
                    if (t < 2) {
                        findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.poster_web_button).visibility = View.GONE
                    }
                }
            }


            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
                ////不处理
            }
        })
    }

    /**
     * 请求分享内容
     */
    private fun requestShareContent() {
        // The request runs on the IO scheduler and its result is handled on the main thread.
        // Errors go to the shared ThrowableLogger.
        PosterHelper.makeDuiaRequest()
            .getShareContent(AppInfoUtils.getAppType2(), 6)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<KeTangBaseModel<ShareContentBean>> { model ->
                val shareContentBean = model.resInfo
                // A response without resInfo is dropped silently, with no dialog and no message.
                if (shareContentBean != null) {
                    this@PosterHtmlActivity.showShareDialog(shareContentBean)
                }
            }, ThrowableLogger.instance).isDisposed
    }

    private fun setupWebView() {
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web))
        // JavaScript is on, zoom is off, the page fits the viewport width in a single column,
        // nothing is cached and DOM storage is enabled.
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).javaScriptEnabled = true
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).setSupportZoom(false)
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).builtInZoomControls = false
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).useWideViewPort = true
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).cacheMode = WebSettings.LOAD_NO_CACHE
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).loadWithOverviewMode = true
        WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).domStorageEnabled = true// 开启 DOM storage API
        // The SupportJs object becomes reachable from the page's JavaScript under the global name
        // supportJs.
        findViewById<WebView>(R.id.poster_web).addJavascriptInterface(SupportJs(this), "supportJs")
        // mixedContentMode exists only from API 21. On older versions this line is skipped and the
        // WebView default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettingsUtils.getSettings(findViewById<PosterWebView>(R.id.poster_web)).mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        if (posterBean != null) {
            // displayType 1 loads the share-ad page for the bean's own ad id, and 2 treats content
            // as a URL. Any other value loads nothing.
            when (posterBean!!.displayType) {
                1 -> findViewById<PosterWebView>(R.id.poster_web).loadUrl(buildShareUrl(posterBean!!.appAdManageId))
                2 -> findViewById<PosterWebView>(R.id.poster_web).loadUrl(posterBean!!.content)
            }
        } else {
            // Share-ad mode always loads the ad page for the id from the launch extras.
            findViewById<PosterWebView>(R.id.poster_web).loadUrl(buildShareUrl(appAdManageId))
        }
        findViewById<WebView>(R.id.poster_web).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and matches the ProgressBar's default maximum.
                findViewById<ProgressBar>(R.id.poster_web_progress).setProgress(newProgress)
            }
        }
        findViewById<WebView>(R.id.poster_web).webViewClient = object : NBSWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar is shown and reset on every navigation, so each new page starts from 0
                // instead of the previous page's last value.
                findViewById<ProgressBar>(R.id.poster_web_progress).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.poster_web_progress).progress = 0
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.poster_web_progress).visibility = View.GONE

            }
        }
    }

    private fun jumpByPosition() {
        if (this.posterBean != null) {
            // Position -2 posts a notice statistic and -1 a startup statistic; every other
            // position posts an ad-position statistic. Each call passes the poster id and the
            // value 1.
            when (posterBean!!.position) {
                -2 -> PosterManager.instance.postNoticeStatistics(this, posterBean!!.id, 1)
                -1 -> PosterManager.instance.postStartupStatistics(this, posterBean!!.id, 1)
                else -> PosterManager.instance.postAdPositionStatistics(this, posterBean!!.id, 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.poster_activity_html)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (buttonShowTask != null) {
            // Removes any pending run of the task so it does not touch the button after the
            // activity is destroyed.
            findViewById<TextView>(R.id.poster_web_button).handler.removeCallbacks(buttonShowTask!!)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * 启动
         *
         * @param context 启动的上下文
         */
        fun launch(context: Context, jumpType: Int, title: String, htmlContent: String, appAdManageId: Int) {
            val intent = Intent(context, PosterHtmlActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("poster_html_content", htmlContent)
            bundle.putInt("jumpType", jumpType)
            bundle.putInt("appAdManageId", appAdManageId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
