/*
 * Decides whether a scene should show, through a single shared instance that holds no mutable
 * state. It returns true when sharing is unavailable, or when more than three days have passed
 * since the version's recorded start time. It also returns true when any listed scene id already
 * has a count of at least one for today; otherwise it returns false.
 */
package app.scene;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.cet.application.tools.VersionSP;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.check.ShareAvailability;
import app.guide.popup.StudyPlanCounter;

/**
 * 按版本开始时间和当天的计数判断场景浮层。
 */
public final class VersionSceneChecker {


    public static final @NotNull
    VersionSceneChecker instance = new VersionSceneChecker();

    private VersionSceneChecker() {
    }

    /**
     * 判断 sceneCIdGropp 中对应的场景id是否显示
     *
     * @param versionName   版本名
     * @param sceneCIdGropp 场景id列表
     */
    public boolean shouldShow(@NotNull String versionName, @NotNull List<Integer> sceneCIdGropp) {
        if (!ShareAvailability.isAvailable()) {
            return true;
        }

        long startTime = VersionSP.INSTANCE.getVersionStartTime(versionName);
        long now = System.currentTimeMillis();
        // Example: a start time four days ago gives a gap of 345,600,000 ms, which is above
        // 259,200,000, so the counters are never read.
        if (now - startTime > THREE_DAYS) {
            //从版本开始时间起已超过三天
            return true;
        }
        // An empty list skips the loop, so inside the three-day window the result is false.
        for (int sceneCid : sceneCIdGropp) {
            //任一场景当天的计数达到一次即返回 true
            String date = TimeUtils.millis2String(now, "yyyyMMdd"); //按天统计
            if (StudyPlanCounter.INSTANCE.getClickToWxNum(date, sceneCid) >= 1) {
                return true;
            }
        }

        return false;
    }


    /**
     * The product, 259,200,000, is computed in int arithmetic and fits below Integer.MAX_VALUE, so
     * nothing overflows before it is widened to long.
     */
    private final long THREE_DAYS =
            1000 * 60 * 60 * 24 * 3; //三天的毫秒数


}
