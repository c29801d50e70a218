package com.evdanix.cet.http;

import com.evdanix.cet.http.url.HttpUrl;

/**
 * Addresses of the words hero board's web page on the English server: the board of all learners of
 * a sku, or of one school's learners. The page is shown in the board screen and shared as it is.
 */
public final class RankShareHelper {

    private RankShareHelper() {
    }

    public static String getShareUrl(int skuId) {
        return HttpUrl.getENGLISH_URL_ENV() + "wap/words-rank?skuId=" + skuId;
    }

    public static String getShareUrl(int skuId, int schoolId) {
        return getShareUrl(skuId) + "&schoolId=" + schoolId;
    }

    /** The web page of a goods (its detail, shown by the old goods detail screens). */
    public static String getGoodsDetailUrl(int goodsId) {
        return HttpUrl.getENGLISH_URL_ENV() + "wap/goods-detail?goodsId=" + goodsId;
    }
}
