package com.evdanix.qbankbase.common.share;

import android.content.Context;
import android.view.View;

import com.evdanix.qbank.bean.report.MockRankBean;
import com.evdanix.qbankbase.bean.MockListUserInfoVo;
import com.evdanix.qbankbase.bean.MockRankVo;

import java.util.ArrayList;

import app.qbank.share.MockRankShareView2;

/**
 * Builds the rank-list share image view from the rank page's data (MockRankVo: bs = the list,
 * h = the user's own row) with app.qbank.share.MockRankShareView2.
 */
public class RankShareFactory {
    private final MockRankShareView2 builder;

    public RankShareFactory(Context context) {
        builder = new MockRankShareView2(context);
    }

    public View createShareView(MockRankVo rankVo, String shareUrl) {
        MockRankBean bean = new MockRankBean();
        ArrayList<MockRankBean.AllRankingBean> rows = new ArrayList<>();
        if (rankVo.getBs() != null) {
            for (MockListUserInfoVo row : rankVo.getBs()) rows.add(row);
        }
        bean.setAllRanking(rows);
        bean.setMyRanking(rankVo.getH());
        return builder.buildView(bean, shareUrl);
    }
}
