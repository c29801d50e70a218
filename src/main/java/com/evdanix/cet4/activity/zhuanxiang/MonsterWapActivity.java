/*
 * Hosts a ranking web page for the current sku, with a header for the user's own rank and score.
 * setupViews uses a stored click time to decide whether the topic red dot shows, and tapping the
 * topic clears it by storing the current time. initData sets up the WebView and registers the tab
 * listener before checking the all-users tab. It then requests the user's own rank on an IO
 * thread, observing the result on the main thread for the screen's lifetime. Sharing builds its
 * URL from whichever tab is checked.
 */
package com.evdanix.cet4.activity.zhuanxiang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.data.user.UserInfoManager;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.entity.User;
import com.evdanix.cet4.entity.words.WordsRankMySelfInfo;
import com.evdanix.cet4.network.ApiClient;
import com.evdanix.cet4.network.ForumUrlBuilder;
import com.evdanix.cet4.util.DateUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.duiba.kjb_lib.util.ForumJumper;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rank_list_wap)
public class MonsterWapActivity extends BaseActivity   {

    @ViewById
    TextView titleText;

    @ViewById
    RelativeLayout headerLayout;

    @ViewById
    RadioGroup rankTypeGroup;

    @ViewById
    WebView webView;

    @ViewById
    SimpleDraweeView avatar;
    @ViewById
    TextView rankText;
    @ViewById
    TextView scoreText;

    @ViewById
    SimpleDraweeView shareIcon;

    @ViewById
    RelativeLayout loadingLayout;

    @ViewById
    TextView tipText;

    @ViewById
    SimpleDraweeView rankBadge;

    @ViewById
    SimpleDraweeView topicRedDot;

    /**
     * Boxed topic id handed to ForumJumper.openTopic when the topic area is tapped.
     */
    Integer topicId;


    @Override
    public void initPresenter(Bundle bundle) {

    }

    @Override
    public void setupViews() {
        tipText.setVisibility(View.GONE);
        rankBadge.setVisibility(View.VISIBLE);

        // The 0L default stands for a topic that was never opened.
        long topicShowTime = PrefsUtil.getLong(context, "clickWordRankListWapTopicTime", 0L);
        // Both dates go through DateUtils.formatDate and Integer.parseInt, so the comparison holds
        // only while that format is purely numeric and orders like the calendar; the dot comes
        // back on the first later date, not 24 hours after the click.
        int clickTopicData = Integer.parseInt(DateUtils.formatDate(new Date(topicShowTime)));
        int today = Integer.parseInt(DateUtils.formatDate(new Date()));
        if (today > clickTopicData) {
            topicRedDot.setVisibility(View.VISIBLE);
        } else {
            topicRedDot.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        titleText.setText(getString(R.string.words_today_rank));

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);// 设置画面两根手指缩放
        webSettings.setSupportZoom(false);
        // JavaScript and DOM storage are enabled for the loaded rank page; both zoom settings are
        // off, so a pinch does not rescale it.
        webSettings.setJavaScriptEnabled(true);// 支持javascript
        webSettings.setDomStorageEnabled(true);


        webSettings.setPluginState(WebSettings.PluginState.ON);


        webView.setWebChromeClient(new WebChromeClient());
        NBSWebLoadInstrument.setWebViewClient(webView, new RankWebViewClient(this));

        // RadioGroup.check only notifies a listener that is already registered, so this order is
        // what lets the default all-users tab reach RankTypeCheckedListener.
        rankTypeGroup.setOnCheckedChangeListener(new RankTypeCheckedListener(this));
        rankTypeGroup.check(R.id.cet_words_rank_all_bang_rb);

        // The request runs on Schedulers.io, its result is delivered on the main thread, and
        // bindToLifecycle ends the subscription with the screen.
        ApiClient.getService()
                .getMySelfRank(UserInfoManager.getInstance().getSkuId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MySelfRankObserver(MonsterWapActivity.this, context, true));

    }

    @Override
    public void onResumeHook() {

    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onStopHook() {

    }

    /**
     * The web view is detached, blanked and destroyed when the screen is destroyed, not on stop,
     * so the rank page is still there when the user comes back from sharing or the topic.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Children are cleared and the WebView is detached from its parent before destroy(),
            // which the platform requires; loading about:blank first stops the current page.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.destroy();
            // Nulling the field makes a repeated call skip this block.
            webView = null;
        }
    }

    @Click(R.id.backBtn)
    void onBackClick() {
        finish();
    }

    @Click(R.id.rank_topic_fl)
    void onTopicClick() {
        // Storing now as the click time keeps the dot hidden until the formatted date moves past
        // today.
        topicRedDot.setVisibility(View.GONE);
        PrefsUtil.putLong(context, "clickWordRankListWapTopicTime", System.currentTimeMillis());
        ForumJumper.openTopic(MonsterWapActivity.this, topicId);
    }

    @Click(R.id.shareBtn)
    void onShareClick() {
        // The event name is the fixed prefix joined with the sku id, e.g. sku 3 gives
        // words_rank_fenxiang_3.
        MobclickAgent.onEvent(context, StringUtils.concat("words_rank_fenxiang_", String.valueOf(UserInfoManager.getInstance().getSkuId())));

        String url = "";
        // The URL follows the checked tab; any other id, including -1 when nothing is checked,
        // falls back to the all-users URL.
        switch (rankTypeGroup.getCheckedRadioButtonId()) {
            case R.id.cet_words_rank_all_bang_rb:
                url = ForumUrlBuilder.buildAllRankUrl(UserInfoManager.getInstance().getSkuId());
                break;

            case R.id.cet_words_rank_school_bang_rb:
                User user = UserManager.getInstance().getUser();
                // The school URL needs the user's school id, so without a signed-in user a login
                // toast is shown and nothing is shared.
                if (user == null) {
                    showToast(getString(R.string.cet_please_login));
                    return;
                } else {
                    url = ForumUrlBuilder.buildSchoolRankUrl(UserInfoManager.getInstance().getSkuId(), user.getSchoolId());
                }
                break;

            default:
                url = ForumUrlBuilder.buildAllRankUrl(UserInfoManager.getInstance().getSkuId());
                break;
        }

        String title = OnlineConfig.getInstance().getConfigParams(context, "cet_words_rank_share_title");
        String content = OnlineConfig.getInstance().getConfigParams(context, "cet_words_rank_share_des");



        // Remote title and description are used only as a pair; if either is empty, both switch to
        // the bundled strings, so the two sources are never mixed.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            title = getString(R.string.cet_words_rank_share_title);
            content = getString(R.string.cet_words_rank_share_des);
        }
        ShareUtil.share(context, title, content, "", url);
    }

    /**
     * Fills the header from the signed-in user's avatar, or the default drawable when there is no
     * user, and from the given rank entry.
     */
    private void updateMySelfInfo(WordsRankMySelfInfo myselfRank) {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            avatar.setImageURI(ImageLoader.parseUri(user.getPicUrl()));
        } else {
            avatar.setImageURI(ImageLoader.resourceUri(R.drawable.usercenter_defaultimg));
        }

        // A null entry shows 0 for both rank and score; otherwise the score gets the cet_text_ge
        // suffix, e.g. 120 becomes "120" followed by that string.
        if (myselfRank == null) {
            rankText.setText("0");
            scoreText.setText("0");
        } else {
            rankText.setText(String.valueOf(myselfRank.getRank()));
            scoreText.setText(StringUtils.concat(String.valueOf(myselfRank.getScores()), getString(R.string.cet_text_ge)));
        }
    }




}
