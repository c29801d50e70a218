package com.evdanix.qbankbase.config;

import com.evdanix.qbanklib.api.LibConstants;

/**
 * The question bank's start values (sku, subject and their names) until the user picks others; the
 * values are the question-bank library's (LibConstants).
 */
public enum DefaultSettings {
    DEFAULT_SKU,
    DEFAULT_SUBJECT,
    DEFAULT_SKU_NAME,
    DEFAULT_SUB_NAME;

    public int getCode() {
        switch (this) {
            case DEFAULT_SKU:
                return LibConstants.DEFAULT_SKU;
            case DEFAULT_SUBJECT:
                return LibConstants.DEFAULT_SUBJECT;
            default:
                return 0;
        }
    }

    public String getName() {
        switch (this) {
            case DEFAULT_SKU_NAME:
                return LibConstants.DEFAULT_SKU_NAME;
            case DEFAULT_SUB_NAME:
                return LibConstants.DEFAULT_SUB_NAME;
            default:
                return "";
        }
    }
}
