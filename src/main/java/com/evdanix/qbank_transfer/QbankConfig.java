/*
 * Reads and writes feature switches kept in the SPUtils store named qbank_service_cofing, through
 * one eagerly created shared instance.
 */
package com.evdanix.qbank_transfer;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * 配置信息
 */

public class QbankConfig {
    private static QbankConfig instance = new QbankConfig();

    private QbankConfig() {
    }

    /**
     * The context is not used; every call returns the same instance.
     */
    public static QbankConfig getInstance(Context context) {
        return instance;
    }

    //错题导出pdf开关
    public boolean isErrorExportPdfEnabled() {
        // Each getter reads its key afresh and yields false when the key has never been stored.
        return SPUtils.getInstance("qbank_service_cofing").getBoolean("key_error_export_pdf_state", false);
    }

    //是否为题库app
    public boolean isQbankAppEnabled() {
        return SPUtils.getInstance("qbank_service_cofing").getBoolean("key_is_duiaqbank_app_state", false);
    }

    //资讯开关
    public boolean isZixunEnabled() {
        return SPUtils.getInstance("qbank_service_cofing").getBoolean("key_qbank_zixun_state", false);
    }

    //报告分享海报开关
    public boolean isReportSharePicEnabled() {
        return SPUtils.getInstance("qbank_service_cofing").getBoolean("key_report_share_pic_state", false);
    }

    /**
     * Writes only the error-export flag and returns the shared instance so calls can be chained.
     */
    public QbankConfig setErrorExportPdfEnabled(boolean value) {
        SPUtils.getInstance("qbank_service_cofing").put("key_error_export_pdf_state", value);
        return instance;
    }

}
