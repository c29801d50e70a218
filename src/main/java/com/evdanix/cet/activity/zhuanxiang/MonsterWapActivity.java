/*
 * Shows the daily word ranking: a WebView page, a radio group that switches between the all-users
 * board and the school board, the user's own rank and score, and a topic entry marked with a red
 * dot. configImmersionBar decides the red dot from the last topic-tap time stored in SpUtils, and
 * onTopicClick rewrites that time, so after a tap the dot stays hidden until a later day.
 * initContent configures the WebView and attaches the rank-mode listener before selecting the
 * all-users board. It then requests the word rank for the current sku on an io thread and delivers
 * the result on the main thread through RankInfoSubscriber. The share button builds a
 * board-specific URL, and the share text comes from online config with local fallbacks.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.annotation.SuppressLint;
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

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.data.manager.SkuManager;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.words.WordsRankMySelfInfo;
import com.evdanix.cet.net.GeeksService;
import com.evdanix.cet.net.RankShareHelper;
import com.evdanix.cet.util.DateUtils;
import app.util.SpUtils;
import com.evdanix.cet.util.ShareUtils;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import duia.duiaapp.login.core.helper.LoginHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 排行榜wap
 */
@NBSInstrumented
@SuppressLint("SetJavaScriptEnabled")
@EActivity(R.layout.activity_rank_list_wap)
public class MonsterWapActivity extends BaseActivity {

    @ViewById TextView titleText;
    @ViewById RelativeLayout backLayout;
    @ViewById RadioGroup rankTypeGroup;
    @ViewById WebView webView;
    @ViewById SimpleDraweeView avatarView;
    @ViewById TextView rankText;
    @ViewById TextView scoreText;
    @ViewById SimpleDraweeView shareIcon;

    @ViewById RelativeLayout redDotLayout;
    @ViewById TextView hintText;
    @ViewById SimpleDraweeView wordImage;
    @ViewById SimpleDraweeView redDot;

    /**
     * Handed to TopicDetailActivity as the topic to open when the topic entry is tapped.
     */
    Integer topicId;


    @Override
    public void configImmersionBar() {
        hintText.setVisibility(View.GONE);
        wordImage.setVisibility(View.VISIBLE);
        // Time of the last topic tap, or 0L when the key has never been written.
        long clickTime = SpUtils.getLong(context, "clickWordRankListWapTopicTime", 0L);
        // Both days are turned into ints with parseInt, so formatDate must return digits only, and
        // the comparison assumes numeric order follows the calendar.
        int clickDay = Integer.parseInt(DateUtils.formatDate(new Date(clickTime)));

        int currentDay = Integer.parseInt(DateUtils.formatDate(new Date()));

        // Example: a tap stored yesterday makes currentDay greater than clickDay, so the dot
        // shows; a tap earlier today gives equal values, so it stays hidden.
        if (currentDay > clickDay) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
        // The whole red-dot layout is hidden whatever the dot decision above.
        redDotLayout.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        titleText.setText(getString(R.string.words_today_rank));

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false); //隐藏缩放控件
        webSettings.setSupportZoom(false);         //禁用缩放
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient());
        NBSWebLoadInstrument.setWebViewClient(webView, new MonsterWapWebViewClient(this));

        // The listener is attached first so that selecting the all-users board below can reach
        // RankModeChangeListener; RadioGroup reports a check only when it changes the selected id.
        rankTypeGroup.setOnCheckedChangeListener(new RankModeChangeListener(this));
        rankTypeGroup.check(R.id.cet_words_rank_all_bang_rb);


        int sku = SkuManager.getInstance().getSku(true);

        // Page 1 of the rank for this sku is fetched on the io scheduler and handled on the main
        // thread, and bindToLifecycle ties the subscription to the activity's lifecycle.
        GeeksService.getService().getWordRank(sku, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new RankInfoSubscriber(this, context, true));
    }

    @Override
    public void initData2(Bundle args) {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }


    @Override
    public void releaseResources() {
        // Detaches, blanks and destroys the WebView, then nulls the field so a second call skips
        // the block.
        if (null != webView) {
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

    @Click(R.id.word_rank_topic)
    void onTopicClick() {
        redDot.setVisibility(View.GONE);
        // Saving the tap time makes configImmersionBar find equal days next time, so the dot stays
        // off for the rest of today.
        SpUtils.putLong(context, "clickWordRankListWapTopicTime", System.currentTimeMillis());
        TopicDetailActivity.Companion.start(this, topicId, "聊一聊");
    }

    @Click(R.id.cet_action_bar_right_tv)
    void onShareClick() {
        // The event id is built by StringUtils2.format from the prefix and the current sku.
        MobclickAgent.onEvent(context, StringUtils2.format(new Object[]{"words_rank_fenxiang_",
                String.valueOf(SkuManager.getInstance().getSku(true))}));
        //词汇排行榜分享链接
        //不传id是全点榜，否则是学校榜

        int checkedRadioButtonId = rankTypeGroup.getCheckedRadioButtonId();
        String shareUrl = "";
        switch (checkedRadioButtonId) {
            // The default label has no break and falls into the all-users case, so any other
            // checked id, including -1 when nothing is checked, shares the all-users board.
            default:
            case R.id.cet_words_rank_all_bang_rb:
                shareUrl = RankShareHelper.getShareUrl(SkuManager.getInstance().getSku(true));
                break;
            case R.id.cet_words_rank_school_bang_rb: {
                String json;
                UserOtherInformation userOtherInformation = null;
                // The user's extra information is cached as JSON under a key suffixed with the
                // user id, and a blank or missing value leaves userOtherInformation null.
                json = SpUtils.getString(this, "userotherinformation" + LoginHelper.getInstance().getUserId(), "");
                if (!StringUtils2.isBlank(json)) {
                    userOtherInformation = JSONObject.toJavaObject(JSONObject.parseObject(json), UserOtherInformation.class);
                }
                // Without cached information the share is cancelled and the user is asked to log
                // in; otherwise the school id selects the school-board URL.
                if (userOtherInformation != null) {
                    int id = userOtherInformation.getSchoolId();
                    shareUrl = RankShareHelper.getShareUrl(SkuManager.getInstance().getSku(true), id);
                } else {
                    showToast(getString(R.string.cet_please_login));
                    return;
                }
                break;
            }
        }

        String shareTitle = OnlineConfigManager.getInstance().getConfig(context, "cet_words_rank_share_title");
        String shareDes = OnlineConfigManager.getInstance().getConfig(context, "cet_words_rank_share_des");

        // The two texts are replaced together: if either config value is empty, both title and
        // description come from local strings, so a remote title is never paired with a local
        // description.
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareDes)) {
            shareTitle = getString(R.string.cet_words_rank_share_title);
            shareDes = getString(R.string.cet_words_rank_share_des);
        }

        ShareUtils.share(context, shareTitle, shareDes, "", shareUrl);
    }

    private void showMySelfInfo(WordsRankMySelfInfo me) {
        // A null result shows 0 for both rank and score; otherwise the score is formatted together
        // with the cet_text_ge string.
        if (me == null) {
            rankText.setText("0");
            scoreText.setText("0");
        } else {
            rankText.setText(String.valueOf(me.getRank()));

            String score = StringUtils2.format(new Object[]{String.valueOf(me.getScores()), getString(R
                    .string.cet_text_ge)});
            scoreText.setText(score);
        }

    }
}
