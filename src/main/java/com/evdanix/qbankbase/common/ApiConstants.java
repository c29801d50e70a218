package com.evdanix.qbankbase.common;

import com.evdanix.qbankbase.launch.VersionCache;

/** The sku and subject that the old question bank's requests are made for: the current ones. */
public final class ApiConstants {

    private ApiConstants() {
    }

    public static int getSku() {
        return VersionCache.getVersion().getSkuCode();
    }

    public static int getSubject() {
        return VersionCache.getVersion().getSubjectCode();
    }
}
