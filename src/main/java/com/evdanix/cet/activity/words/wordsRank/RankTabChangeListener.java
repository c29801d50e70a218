package com.evdanix.cet.activity.words.wordsRank;

import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.http.RankShareHelper;
import com.evdanix.cet4.R;

import app.helper.StringUtils2;
import app.util.SpUtils;
import duia.duiaapp.login.core.helper.LoginHelper;

/**
 * The board's tabs: all learners of the sku, or the learners of the learner's school (known from
 * the profile cached for the signed-in user; without it the learner is asked to sign in).
 */
public class RankTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RankListWapActivity activity;

    RankTabChangeListener(RankListWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int sku = SkuManager.getInstance().getSkuId(false);
        if (checkedId == R.id.cet_words_rank_school_bang_rb) {
            String infoJson = SpUtils.getString(activity, "userotherinformation" + LoginHelper.getInstance().getUserId(), "");
            UserOtherInformation info = StringUtils2.isEmpty(infoJson) ? null
                    : JSONObject.toJavaObject(JSONObject.parseObject(infoJson), UserOtherInformation.class);
            if (info == null) {
                activity.showToast(activity.getString(R.string.cet_please_login));
                return;
            }
            activity.webView.loadUrl(RankShareHelper.getShareUrl(sku, info.getSchoolId()));
        } else {
            activity.webView.loadUrl(RankShareHelper.getShareUrl(sku));
        }
    }
}
