package com.evdanix.cet.db.dao;

import com.evdanix.duiba.base_core.global.config.SkuHelper;

/**
 * The subject (sku) the words records are kept under: the app's current sku.
 */
public class SkuManager {
    private static final SkuManager INSTANCE = new SkuManager();

    public static SkuManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param high true for the high-frequency word list, which is kept under the same sku.
     */
    public int getSku(boolean high) {
        return SkuHelper.INSTANCE.getSKU_ID_CURRENT();
    }

    /** The same sku, under the name the words board and home call it. */
    public int getSkuId(boolean high) {
        return getSku(high);
    }
}
