/*
 * Holds the methods page script can call through the JavaScript bridge; WebviewNologinActivity
 * registers an instance as supportJs. Script can store a list id and open the main screen, open a
 * goods detail page, or fetch tracking values as a JSON string.
 */
package com.evdanix.cet.view.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evdanix.cet.activity.main.MainActivity_;
import pay.freelogin.StatisticInfo;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.duiba.base_core.global.config.ChannelHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;

import pay.clientZfb.PageEventIds;
import pay.freelogin.WapJumpUtils;

public class SupportJS{

    private Activity mcontext;
    private WebviewNologinActivity mWebviewNologinActivity;
    public SupportJS(Activity cal, WebviewNologinActivity webviewNologinActivity) {
        this.mcontext = cal;
        this.mWebviewNologinActivity = webviewNologinActivity;
    }

    /**
     * 跳转到商品列表
     *
     * @param parentId
     */
    @JavascriptInterface
    public void jumpToGoodsList(String parentId) {
        try {
            // A parentId that is not an integer is only logged, and the main screen still opens.
            SpUtils.putInt(mcontext, "conpouslistid", Integer
                    .parseInt(parentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity_
                .intentBuilder(mcontext).start();
    }

    /**
     * 跳转到商品详情
     *
     * @param url
     */
    @JavascriptInterface
    public void jumpToGoodsDetail(String url) {
        try {
            // An empty url is ignored. Otherwise the url is forwarded as is, with the channel and
            // a fixed registration source.
            if (!StringUtils2.isEmpty(url)) {
                WapJumpUtils.jumpToGoodsDetail(mcontext, url,
                        PageEventIds.other.getValue(),
                        new ChannelHelper().getChannel(mcontext), "r_spxqyzcwz_goodsregister", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取统计所需参数
     */
    @JavascriptInterface
    public String getStatisticInfo() {
        StatisticInfo json = new StatisticInfo();
        // Device id, ad-tracking value, channel, scene and user id are filled into one object,
        // which Gson turns into the JSON string script receives.
        json.setDeviceId(XnTongjiUtils.getDeciceId(mWebviewNologinActivity.getApplicationContext()));
        json.setAdverTrack(XnTongjiUtils.getIMEI(mWebviewNologinActivity.getApplicationContext()));
        json.setCellType(new ChannelHelper().getChannel(mcontext));
        // The activity replaces scene with the launching intent's value in loadFirstUrl.
        json.setScence(mWebviewNologinActivity.scene);
        json.setUserId(UserHelper.INSTANCE.getCRMUserId());
        Gson gson = new Gson();
        return gson.toJson(json);
    }
}
