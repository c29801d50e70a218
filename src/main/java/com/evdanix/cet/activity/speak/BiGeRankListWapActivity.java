/*
 * Shows a speaking-rank page: a native header with the user's avatar, rank, score and praise count
 * above a WebView that loads the rank page for one spoken item. Setup in configImmersionBar reads
 * the spokenId extra and the logged-in user id. A guest gets zeros; otherwise a RankLoadTask
 * starts, and its results come back through the RankLoadCallback methods. The URL the WebView
 * loads is also kept for the share button. releaseResources tears down the WebView and nulls the
 * field, and the WebView client callbacks check that field before touching it.
 */
package com.evdanix.cet.activity.speak;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import com.jakewharton.rxbinding2.view.RxView;

import app.rx.ClickObserver;

import na.RankLoadTask;

import oa.RankLoadCallback;

import app.helper.ImageLoadHelper;
import app.helper.ShareHelper2;
import app.helper.StringUtils2;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import app.config.OnlineConfigManager;

import app.http.UrlBuilder;

@NBSInstrumented
@EActivity(R.layout.activity_bigerank_list_wap)
public class BiGeRankListWapActivity extends BaseActivity implements RankLoadCallback {


    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleView;

    @ViewById(R.id.cet_oral_rank_myself_img_sdv)
    SimpleDraweeView myAvatar;

    @ViewById(R.id.cet_oral_rank_myself_rank_tv)
    TextView rankView;

    @ViewById(R.id.cet_oral_rank_study_num_tv)
    TextView studyNumView;

    @ViewById(R.id.cet_oral_zan_num_tv)
    TextView zanNumView;

    @ViewById(R.id.cet_oral_rank_wb)
    WebView webView;

    @ViewById(R.id.cet_oral_rank_share_sdv)
    SimpleDraweeView shareView;//分享按钮

    private long userId;

    private long spokenId;

    /**
     * Set only in onRankLoaded. fillRankInfo reads it and relies on it being non-null.
     */
    OralDetailToptenInfo rankInfo;

    private RankLoadTask loadTask;

    /**
     * Same URL as the WebView's page, built from spokenId and userId in initWebView. share() sends
     * it as the link.
     */
    private String shareUrl;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;

    private void bindClicks() {
        RxView.clicks(backLayout)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        finish();
                    }


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxView.clicks(shareView)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        share();
                    }


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }


    /**
     * The avatar comes from the rank entry's own user picture when it has one, otherwise from the
     * logged-in user's picture. If neither URL is non-empty, the avatar is left as it was. This
     * method is called only after rankInfo has been checked for null.
     */
    private void fillRankInfo() {
        if(rankInfo.getUser()==null){
            if(!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                ImageLoadHelper.setImageOrResource(myAvatar, ImageLoadHelper.toUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
        }else{
            if (!StringUtils2.isEmptyString(rankInfo.getUser().getPicUrl())) {
                ImageLoadHelper.setImageOrResource(myAvatar, ImageLoadHelper.toUri(rankInfo.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }else{
                if(!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                    ImageLoadHelper.setImageOrResource(myAvatar, ImageLoadHelper.toUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
            }
        }
        rankView.setText(String.valueOf(rankInfo.getRank()));
        studyNumView.setText(String.valueOf(rankInfo.getScores()));
        zanNumView.setText(String.valueOf(rankInfo.getPraise()));
    }

    @Override
    public void initContent() {

    }

    @Override
    public void configImmersionBar() {
        // When the app type reports 7, the share button is hidden, so share() cannot be reached
        // from it.
        if(AppTypeHelper.INSTANCE.getAPP_TYPE()==7){
            shareView.setVisibility(View.GONE);
        }
        titleView.setText(getString(R.string.oraldetail_tobigebang));
        // A missing extra gives -1, and that value is still passed to both the rank request and
        // the page URL.
        spokenId = getIntent().getLongExtra("spokenId", -1);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        // Guests get zeroed counters and no rank request. The WebView page below is still loaded.
        if(!LoginUserInfoHelper.getInstance().isLogin()){
            rankView.setText("0");
            studyNumView.setText("0");
            zanNumView.setText("0");

        }else {
            // This activity is passed as the callback, so results arrive in onRankLoaded or
            // onLoadError.
            loadTask = new RankLoadTask(this, true, this);
            loadTask.load(spokenId, userId, this);
        }
        bindClicks();
        initWebView();
    }

    /**
     * 分享排行榜页面
     */
    private void share() {
        // Remote config values are used only as a pair. If either the title or the description is
        // empty, both are replaced by the bundled string resources, so a remote title is never
        // mixed with a local description.
        String shareTitle = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_oral_rank_share_title");
        String shareDesc = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_oral_rank_share_des");
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareDesc)) {
            shareTitle = getString(R.string.cet_oral_rank_share_title);
            shareDesc = getString(R.string.cet_oral_rank_share_des);
        }
        ShareHelper2.shareLink(appContext, shareTitle, shareDesc, "", shareUrl);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    /**
     * 初始化WebWiew
     */
    private void initWebView() {
        // Zoom is turned off, and JavaScript and DOM storage are turned on for the rank page.
        WebSettings setting = WebSettingsProxy.getSettingsNoFileAccess(webView);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists from API 21, so older devices skip it. On newer devices, HTTP
        // content inside an HTTPS page is blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient());


        WebView currentWebView = webView;
        NBSWebViewClient client = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // releaseResources nulls webView, so a callback that arrives after teardown
                // returns before touching the dialog.
                if(webView==null){
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(webView==null){
                    return;
                }
                dismissProgressDialog();
                // Loading about:blank replaces the WebView's own error page. This blank load
                // starts a new page, so onPageStarted shows the dialog again and onPageFinished
                // dismisses it.
                webView.loadUrl("about:blank");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps all navigation inside this WebView. Ordinary
                // links load here, while mailto: and tel: links are simply not loaded.
                if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }
        };
        // currentWebView is declared as WebView, so for a non-null view the instanceof test holds
        // and the client is installed through NBSWebLoadInstrument.setWebViewClient.
        if (!(currentWebView instanceof WebView)) {
            currentWebView.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(currentWebView, client);
        }
        webView.loadUrl(UrlBuilder.rankSpokenUrl(spokenId, userId));
        shareUrl = UrlBuilder.rankSpokenUrl(spokenId, userId);
    }

    @Override
    public void releaseResources() {
        // The view is detached from its parent and blanked before destroy. The field is then
        // nulled so the client callbacks above stop early.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra(){

    }

    @Override
    public void onRankLoaded(BaseModle<OralDetailToptenInfo> model) {
        // Any earlier error panel is hidden as soon as a result arrives. A null model leaves the
        // header unchanged.
        errorLayout.setVisibility(View.GONE);
        if (null != model) {
            rankInfo = model.getResInfo();
            if (rankInfo != null) {
                fillRankInfo();
            }else{
                if(!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                    ImageLoadHelper.setImageOrResource(myAvatar, ImageLoadHelper.toUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
                rankView.setText("0");
                studyNumView.setText("0");
                zanNumView.setText("0");
            }
        }

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onLoadError(Throwable ex, int errorType) {
        // Types 0 and 1 show the generic request error in the error panel, and type 3 shows the
        // no-network text. Type 2 keeps the panel hidden and fills the header with the user's
        // avatar and zeros instead. Any other type changes nothing.
        if (0 == errorType) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        }else if(3 == errorType){
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_nonet));
        }else if(2 == errorType){
            if(!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                ImageLoadHelper.setImageOrResource(myAvatar, ImageLoadHelper.toUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
            rankView.setText("0");
            studyNumView.setText("0");
            zanNumView.setText("0");
        }else if (1 == errorType) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        }
    }

    @Override
    public void onLoadFinished() {

    }
}
