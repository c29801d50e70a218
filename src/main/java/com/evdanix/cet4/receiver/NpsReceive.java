/*
 * Acts on one package-prefixed action whose nps_castType extra chooses between sharing and opening
 * customer feedback. Sharing pulls URL, title and text from online config, substitutes defaults,
 * and hands the result with a ShareCallback bound to this receiver to ShareUtil.
 */
package com.evdanix.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet4.R;
import com.evdanix.cet4.application.MyApp;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.onlineconfig.api.OnlineConfig;

/**
 * Description : 接受nps的反馈和分享
 */
public class NpsReceive extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringUtils.concat(context.getPackageName(), ".npsFeedbackShare"))) {
            //分享获取分享平台的返回结果
            String nps_castType = intent.getStringExtra("nps_castType");
            if (nps_castType.equals("nps_share")) {
                String npsShareUrl = OnlineConfig.getInstance().getValue(MyApp.getInstance(), "npsShareUrl");
                String npsShareTitle = OnlineConfig.getInstance().getValue(MyApp.getInstance(), "npsShareTitle");
                String npsShareText = OnlineConfig.getInstance().getValue(MyApp.getInstance(), "npsShareText");

                String mUrl = StringUtils.isEmpty(npsShareUrl) ? "http://a.app.example/o/simple.jsp?pkgname=" + context.getPackageName() : npsShareUrl;
                mUrl = (mUrl.contains("http")) ? mUrl : "http://a.app.example/o/simple.jsp?pkgname=" + context.getPackageName();
                // The title defaults to the app name resource and the text to a fixed placeholder;
                // no title image is sent.
                final String mTitle = StringUtils.isEmpty(npsShareTitle) ? context.getResources().getString(R.string.cet_app_name) : npsShareTitle;
                final String mText = StringUtils.isEmpty(npsShareText) ? "暂无" : npsShareText;
                final String mTitleImgUrl = "";

                ShareUtil.shareWithCallback(context, mTitle, mText, mTitleImgUrl, mUrl, new ShareCallback(this));

            } else if (nps_castType.equals("nps_feedback")) {
                //跳转到客服页面
                NavigationUtils.startFeedback(context);
            }
        }
    }
}
