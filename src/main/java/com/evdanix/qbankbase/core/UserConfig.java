package com.evdanix.qbankbase.core;

import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.VersionInfo;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.utils.AnswerConverter;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.List;

/** The old question bank's current user and sku/subject settings, as the home reads them. */
public final class UserConfig {

    private UserConfig() {
    }

    /** the current sku and subject (VersionInfo) */
    public static VersionInfo getInstance() {
        return VersionCache.getConfig();
    }

    public static int getCurrentSubjectId() {
        return getInstance().getSubjectCode();
    }

    /** the current subject from the sku's stored subject list, or null when it is not listed */
    public static Subject getCurrentSubject() {
        List<Subject> list = AnswerConverter.getSubjectList(AppContextHolder.getContext());
        if (list != null) {
            for (Subject s : list) {
                if (s.getSubjectCode() == getCurrentSubjectId()) {
                    return s;
                }
            }
        }
        return null;
    }

    public static long getUserId() {
        return VersionCache.getUserId();
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }

    public static boolean isVip() {
        return VersionCache.isVip();
    }
}
