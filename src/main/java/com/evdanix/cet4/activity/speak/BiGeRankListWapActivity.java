/*
 * Shows the user's ranking for one spoken item. A native header holds the avatar, rank, score and
 * praise count, and below it a web view loads the rank page for the same item and user. initView
 * reads the item id from the intent and the session id from UserManager. A logged-in user gets a
 * presenter request whose result arrives in onSuccess or onError, while a guest just sees zeros.
 * The URL loaded into the web view is also kept as the link that share() sends.
 */
package com.evdanix.cet4.activity.speak;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.speak.presenter.BiGeRankPresenter;
import com.evdanix.cet4.activity.speak.view.BiGeRankView;
import com.evdanix.cet4.api.ForumUrlBuilder;
import com.evdanix.cet4.data.manager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.OralDetailToptenInfo;
import com.evdanix.cet4.entity.User;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import com.evdanix.onlineconfig.api.OnlineConfig;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EActivity(R.layout.activity_bigerank_list_wap)
public class BiGeRankListWapActivity extends BaseActivity implements BiGeRankView {

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleText;

    @ViewById(R.id.cet_oral_rank_myself_img_sdv)
    SimpleDraweeView myselfImage;

    @ViewById(R.id.cet_oral_rank_myself_rank_tv)
    TextView myRankText;

    @ViewById(R.id.cet_oral_rank_study_num_tv)
    TextView studyNumText;

    @ViewById(R.id.cet_oral_zan_num_tv)
    TextView zanNumText;

    @ViewById(R.id.cet_oral_rank_wb)
    WebView webView;

    @ViewById(R.id.cet_oral_rank_share_sdv)
    SimpleDraweeView shareImage;


    /**
     * Read from the "spokenId" intent extra in initView, with -1 when the extra is absent; it
     * feeds both the rank request and the rank URL.
     */
    private long spokenId;
    /**
     * Taken from UserManager.getUserId(true) before the request and the URL are built, since both
     * depend on it.
     */
    private long sessionId;
    OralDetailToptenInfo topTenInfo;
    User user;
    /**
     * Stays null until setupWebView runs at the end of initView.
     */
    private String shareUrl;//分享地址


    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;

    private BiGeRankPresenter presenter;


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        titleText.setText(getString(R.string.oraldetail_tobigebang));

        spokenId = getIntent().getLongExtra("spokenId", -1);

        sessionId = UserManager.getInstance().getUserId(true);
        //未登录需要初始化默认值
        if (!UserManager.getInstance().isLogin()) {
            // Guests get no presenter, so onSuccess and onError never run for them and the header
            // keeps these zeros.
            myRankText.setText("0");
            studyNumText.setText("0");
            zanNumText.setText("0");
        } else {
            // The result of loadRankInfo comes back through onSuccess or onError.
            presenter = new BiGeRankPresenter(this, true, this);
            presenter.loadRankInfo(spokenId, sessionId, this);
        }
        // Listeners and the web view are set up in both branches, so the rank page loads even for
        // a guest.
        bindClickListeners();
        setupWebView();
    }

    private void setupWebView(){//设置webview

    WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false); // 是否展示
        webSettings.setSupportZoom(false);
        // JavaScript and DOM storage are turned on because the rank page is web content that needs
        // them.
        webSettings.setJavaScriptEnabled(true); // 使android支持js
        webSettings.setDomStorageEnabled(true);//是应用可以读取 DOM storage， strage用于存储的。另外，还有StorageList。
        webSettings.setPluginState(WebSettings.PluginState.ON);
    webView.setWebChromeClient(new WebChromeClient());
        NBSWebLoadInstrument.setWebViewClient(webView, new RankWebViewClient(this));
        webView.loadUrl(ForumUrlBuilder.buildRankUrl(spokenId,sessionId));
        // Built from the same two ids as the loaded URL, so the shared link matches the page on
        // screen.
        shareUrl= ForumUrlBuilder.buildRankUrl(spokenId,sessionId);
}

    private void bindClickListeners(){
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout).subscribe(new BackClickAction(this));


        com.jakewharton.rxbinding2.view.RxView.clicks(shareImage).subscribe(new ShareClickAction(this));

    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void onStopView() {

    }

    @Override
    public void onDestroyView() {
        // The null check plus the final null assignment make a repeated call do nothing. The web
        // view is emptied and detached from its parent before destroy(), because Android expects a
        // WebView to be out of the view hierarchy when it is destroyed.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onSuccess(BaseModle<OralDetailToptenInfo> obj) {
        // Any result, even one without data, hides an error layout left by an earlier failure.
        errorLayout.setVisibility(View.GONE);
        if (obj != null) {
            topTenInfo = obj.getResInfo();
            // A response without resInfo is shown like having no rank yet. The local user's avatar
            // appears if it has a URL, and all three counters read zero.
            if (topTenInfo == null) {
                user = UserManager.getInstance().getUser();
                if (!StringUtils.isEmpty(user.getPicUrl())) {
                    ImageLoader.loadImage(myselfImage, ImageLoader.getImageUri(user.getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
                myRankText.setText("0");
                studyNumText.setText("0");
                zanNumText.setText("0");
            } else {
                fillRankData();
            }
        }
    }

    private void fillRankData() {
        // Avatar priority is the server's user picture, then the locally stored user's picture. If
        // both are empty, the image view keeps what it already shows. For example, a response user
        // with an empty picUrl and a local user with a URL shows the local picture.
        if (topTenInfo.getUser() == null) {//有可能为空
            user = UserManager.getInstance().getUser();//获取本地user保存的值

            if (!StringUtils.isEmpty(user.getPicUrl())) {
                ImageLoader.loadImage(myselfImage, ImageLoader.getImageUri(user.getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
        } else {//如果返回的值不为空，则加载返回的值
            if (!StringUtils.isEmpty(topTenInfo.getUser().getPicUrl())) {
                ImageLoader.loadImage(myselfImage, ImageLoader.getImageUri(topTenInfo.getUser().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            } else {//如果返回的值为空,则加载本地user保存的值
                user = UserManager.getInstance().getUser();
                if (!StringUtils.isEmpty(user.getPicUrl())) {
                    ImageLoader.loadImage(myselfImage, ImageLoader.getImageUri(user.getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
            }
        }
        // Scores go into the study-number view and praise into the like-count view, each as a
        // plain decimal string.
        myRankText.setText(String.valueOf(topTenInfo.getRank()));
        studyNumText.setText(String.valueOf(topTenInfo.getScores()));
        zanNumText.setText(String.valueOf(topTenInfo.getPraise()));
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(Throwable e, int flag) {
        // Flags 0 and 1 both show the generic request error and 3 shows the no-network message.
        // Flag 2 (no data) shows no error, only the same zero header as a response without
        // resInfo. Any other flag changes nothing.
        if (flag == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        } else if (3 == flag) {//无网络
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_nonet));
        } else if (2 == flag) {//无返回的数据
            user = UserManager.getInstance().getUser();//获取本地user保存的值
            if (!StringUtils.isEmpty(user.getPicUrl())) {
                ImageLoader.loadImage(myselfImage, ImageLoader.getImageUri(user.getPicUrl()), R.drawable.kouyuliebiao_bigebang);
            }
            myRankText.setText("0");
            studyNumText.setText("0");
            zanNumText.setText("0");
        } else if (1 == flag) {//请求错误
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        }
    }

   final void share(){

    // If either config value is empty, both fall back to the bundled strings, so a remote title is
    // never paired with a local description.
    String title = OnlineConfig.getInstance().getConfigValue(context, "cet_oral_rank_share_title");
    String desc = OnlineConfig.getInstance().getConfigValue(context, "cet_oral_rank_share_des");

    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)){
            title = getString(R.string.cet_oral_rank_share_title);
            desc = getString(R.string.cet_oral_rank_share_des);
            }
    ShareUtil.share(context, title, desc, "", shareUrl);
    }

}
