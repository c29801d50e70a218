/*
 * Shows the daily word ranking screen. initData sets the title and sets up the WebView with
 * JavaScript and DOM storage, RankWebViewClient and a tab listener. It then requests the user's
 * own rank and score and hands the result to MyRankObserver; showMyRank fills the two rank views.
 * initVisibility decides whether to show the topic badge from a click time stored in SpUtils, and
 * onTopicClick writes that time. onShareClick builds a share link for the checked tab, and
 * releaseResources tears the WebView down.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.words.WordsRankMySelfInfo;
import com.evdanix.cet.http.ApiClient;
import com.evdanix.cet.http.RankShareHelper;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.util.ShareUtils;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EActivity(R.layout.activity_rank_list_wap)
public class RankListWapActivity extends BaseActivity {
    @ViewById
    TextView titleView;
    @ViewById
    RelativeLayout rankTabContainer;
    @ViewById
    RadioGroup rankTabs;
    @ViewById
    WebView webView;
    @ViewById
    SimpleDraweeView allRankAvatar;
    @ViewById
    TextView myRankText;
    @ViewById
    TextView myScoreText;
    @ViewById
    SimpleDraweeView schoolRankAvatar;
    @ViewById
    RelativeLayout topicLayout;
    @ViewById
    TextView shareHintText;
    @ViewById
    SimpleDraweeView shareAvatar;
    @ViewById
    SimpleDraweeView topicBanner;

    Integer topicId;

    final Context context = this;

    @Override
    public void initData2(Bundle savedinstance) {
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }

    public void initVisibility() {
        shareHintText.setVisibility(View.GONE);
        shareAvatar.setVisibility(View.VISIBLE);
        // the topic badge is shown again once a new day has started since the last click
        long clickTime = SpUtils.getLong(context, "clickWordRankListWapTopicTime", 0L);
        // Both days are parsed as integers, so the comparison only works while
        // DateUtils.formatDate returns a numeric day string that grows with the date. With no
        // stored click, the default 0 formats the epoch day, so the banner shows.
        int lastTopicDay = Integer.parseInt(DateUtils.formatDate(new Date(clickTime)));
        int nowDay = Integer.parseInt(DateUtils.formatDate(new Date()));
        if (nowDay > lastTopicDay) {
            topicBanner.setVisibility(View.VISIBLE);
        } else {
            topicBanner.setVisibility(View.GONE);
        }

        //隐藏话题相关设置
        topicLayout.setVisibility(View.GONE);
    }

    public void initData() {
        titleView.setText(getString(R.string.words_today_rank));

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new RankWebViewClient(this);
        // The client is installed through the NBS instrumentation helper rather than directly on
        // the WebView.
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);

        rankTabs.setOnCheckedChangeListener(new RankTabChangeListener(this));
        // The tab is checked after the listener is attached, so the listener is notified of this
        // first selection.
        rankTabs.check(R.id.cet_words_rank_all_bang_rb);

        // The request carries the SKU id, the constant 1 and the user id. It runs on the IO
        // scheduler and is observed on the main thread so the observer can touch views.
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        ApiClient.getService().getWordsRankMySelfInfo(SkuManager.getInstance().getSkuId(false), 1, LoginHelper.getInstance().getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MyRankObserver(this, context, true));
    }

    public void onPrepare() {
    }

    public void initListener() {

    }

    @Override
    public void releaseResources() {
        // The null check lets this run more than once. The WebView is emptied and detached from
        // its parent, pointed at a blank page and destroyed before the field is cleared. The cast
        // assumes the WebView still has a ViewGroup parent.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Click(R.id.img_action_back)
    void onBackClick() {
        finish();
    }

    @Click(R.id.rl_top_wap)
    void onTopicClick() {
        // Storing the click time makes initVisibility keep the banner hidden until a later day.
        topicBanner.setVisibility(View.GONE);
        SpUtils.putLong(context, "clickWordRankListWapTopicTime", System.currentTimeMillis());
        TopicDetailActivity.Companion.start(this, topicId, "聊一聊");
    }

    @Click(R.id.actionbar_right_img)
    void onShareClick() {
        MobclickAgent.onEvent(context, StringUtils2.concat("words_rank_fenxiang_", String.valueOf(SkuManager.getInstance().getSkuId(false))));
        String url;
        switch (rankTabs.getCheckedRadioButtonId()) {
            // The school tab needs the user's cached profile JSON, keyed by user id, to get a
            // school id. Without it a login toast is shown and nothing is shared.
            case R.id.cet_words_rank_school_bang_rb:
                UserOtherInformation info = null;
                String infoJson = SpUtils.getString(this, "userotherinformation" + LoginHelper.getInstance().getUserId(), "");
                if (!StringUtils2.isEmpty(infoJson)) {
                    info = JSONObject.toJavaObject(JSONObject.parseObject(infoJson), UserOtherInformation.class);
                }
                if (info == null) {
                    showToast(getString(R.string.cet_please_login));
                    return;
                } else {
                    url = RankShareHelper.getShareUrl(SkuManager.getInstance().getSkuId(false), info.getSchoolId());
                }
                break;
            case R.id.cet_words_rank_all_bang_rb:
            // Any other checked id, including none, shares the overall ranking link.
            default:
                url = RankShareHelper.getShareUrl(SkuManager.getInstance().getSkuId(false));
        }

        String shareTitle = OnlineConfigManager.getInstance().getValue(context, "cet_words_rank_share_title");
        String shareContent = OnlineConfigManager.getInstance().getValue(context, "cet_words_rank_share_des");
        // The online-config title and description are used only when both are non-empty. Otherwise
        // both fall back to local strings, so a remote title is never paired with a local
        // description.
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent)) {
            shareTitle = getString(R.string.cet_words_rank_share_title);
            shareContent = getString(R.string.cet_words_rank_share_des);
        }
        ShareUtils.share(context, shareTitle, shareContent, "", url);
    }

    void showMyRank(WordsRankMySelfInfo info) {
        // A missing result shows 0 for both rank and score. Otherwise, for example, rank 12 with
        // 30 scores shows "12" and "30" followed by the cet_text_ge unit string.
        if (info == null) {
            myRankText.setText("0");
            myScoreText.setText("0");
        } else {
            myRankText.setText(String.valueOf(info.getRank()));
            myScoreText.setText(StringUtils2.concat(String.valueOf(info.getScores()), getString(R.string.cet_text_ge)));
        }
    }
}
