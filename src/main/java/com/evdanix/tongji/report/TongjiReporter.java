package com.evdanix.tongji.report;

import com.umeng.analytics.MobclickAgent;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/** Statistics of the question bank: a handed-in paper, by user, user paper and kind of paper. */
public final class TongjiReporter {

    private TongjiReporter() {
    }

    public static void reportSubmit(long userId, String userPaperId, String paperKind) {
        Map<String, Object> values = new HashMap<>();
        values.put("userId", userId);
        values.put("userPaperId", userPaperId);
        values.put("kind", paperKind);
        MobclickAgent.onEventObject(AppContextHolder.getContext(), "qbank_submit_paper", values);
    }
}
