/*
 * Each constant pairs an online-config key with its default. isEnabled asks OnlineConfigManager,
 * with the app context, on every call and keeps nothing, so a changed configuration takes effect
 * at the next check. Callers use isEnabled or isOpen, which give the same answer.
 */
package com.evdanix.qbankbase.common;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Switches of the old question bank, read from the online configuration (value "1" = on, "0" = off);
 * without a configured value each switch keeps its default.
 */
public enum QbankFeatureSwitch {
    QBANK_MOCK_SHARE("qbank_mock_share", true),
    SHOW_RALE_QUESTION_BOTTOM("qbank_show_real_question_bottom", true),
    SHOW_RALE_QUESTION_HEAD("qbank_show_real_question_head", true),
    REPORT_STYLE_IS_CLASS("qbank_report_style_is_class", false),
    IS_YATI_HIDE_MORE("qbank_yati_hide_more", false),
    IS_EXAM_GAME_HIDE_COLLECT("qbank_exam_game_hide_collect", false),
    HOME_ITEM_SLIDE_ENABLE("qbank_home_item_slide", true);

    private final String key;
    private final boolean defaultValue;

    QbankFeatureSwitch(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Only the exact texts "1" and "0" count. Null, "true" or any other value falls back to the
     * default: with "yes" configured, HOME_ITEM_SLIDE_ENABLE stays on and REPORT_STYLE_IS_CLASS
     * stays off.
     */
    public boolean isEnabled() {
        String value = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), key);
        if ("1".equals(value)) return true;
        if ("0".equals(value)) return false;
        return defaultValue;
    }

    public boolean isOpen() {
        return isEnabled();
    }
}
