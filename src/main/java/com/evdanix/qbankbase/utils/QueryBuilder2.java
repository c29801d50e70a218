package com.evdanix.qbankbase.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The query of a title's analysis video request: its video parameter and the user's sku. */
public final class QueryBuilder2 {

    private QueryBuilder2() {
    }

    public static String build(String videoAnalyze) {
        try {
            return "videoAnalyze=" + URLEncoder.encode(videoAnalyze == null ? "" : videoAnalyze, "UTF-8")
                    + "&skuId=" + com.evdanix.qbank.api.QbankConfig.INSTANCE.getSkuId();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
