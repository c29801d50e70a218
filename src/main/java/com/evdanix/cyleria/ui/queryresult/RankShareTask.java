package com.evdanix.cyleria.ui.queryresult;

import android.content.Context;

/**
 * Share picture of a sku's exam-result ranking (the page's cpa/middle/tax ranking lists): the
 * ranking reply is drawn by RankingShareImage.
 */
public class RankShareTask {
    final int skuId;
    final int extType;

    public RankShareTask(int skuId, Context context, String result, RankingCallback callback) {
        this(skuId, 1, context, result, callback);
    }

    public RankShareTask(int skuId, int extType, Context context, String result, RankingCallback callback) {
        this.skuId = skuId;
        this.extType = extType;
        new RankingShareImage(context, result, callback);
    }
}
