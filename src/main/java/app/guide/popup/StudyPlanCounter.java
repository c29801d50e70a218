/*
 * Keeps two separate per-day, per-scene integer counters in one SPUtils preferences store. Each
 * key joins a fixed prefix, the caller's day string and the scene code. Reading a missing key
 * yields 0, and an increment reads the value and writes back that value plus one. Different day
 * strings produce different keys, and nothing here removes old ones.
 */
package app.guide.popup;

import com.blankj.utilcode.util.SPUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StudyPlanCounter {

    @NotNull
    public static final StudyPlanCounter INSTANCE = new StudyPlanCounter();

    private StudyPlanCounter() {}

    private final String showNumKey(String yyyyMMdd, int studyPlanScene){
        // For scene 5 and day string D the key is "show_num_" + D + "_5". The day string is not
        // validated, so any text gets its own key.
        return "show_num_" + yyyyMMdd + "_" + studyPlanScene;
    }

    private final String clickToWxKey(String yyyyMMdd, int studyPlanScene){
        // This prefix ends in two underscores, so for scene 5 the key is "click_to_wx_num__" + D +
        // "_5" and it can't match any show key.
        return "click_to_wx_num__" + yyyyMMdd + "_" + studyPlanScene;
    }

    public final void incrementShowNum(@NotNull String yyyyMMdd, int studyPlanScene) {
        Intrinsics.checkNotNullParameter(yyyyMMdd, "yyyyMMdd");
        String key = showNumKey(yyyyMMdd, studyPlanScene);
        // A missing key reads as 0, so the first increment for a new day and scene stores 1.
        int count = SPUtils.getInstance("v657_study_plan").getInt(key, 0);
        SPUtils.getInstance("v657_study_plan").put(key, count + 1);
    }


    public final void incrementClickToWxNum(@NotNull String yyyyMMdd, int studyPlanScene){
        Intrinsics.checkNotNullParameter(yyyyMMdd, "yyyyMMdd");
        String key=clickToWxKey(yyyyMMdd, studyPlanScene);
        int count=SPUtils.getInstance("v657_study_plan").getInt(key,0);
        SPUtils.getInstance("v657_study_plan").put(key,count+1);
    }

    public final int getShowNum(@NotNull String yyyyMMdd, int studyPlanScene){
        Intrinsics.checkNotNullParameter(yyyyMMdd, "yyyyMMdd");
        String key=showNumKey(yyyyMMdd,studyPlanScene);
        return SPUtils.getInstance("v657_study_plan")
                .getInt(key, 0);
    }

    public final int getClickToWxNum(@NotNull String yyyyMMdd, int studyPlanScene){
        Intrinsics.checkNotNullParameter(yyyyMMdd, "yyyyMMdd");
        String key=clickToWxKey(yyyyMMdd,studyPlanScene);
        // Returns 0 for a day and scene pair that was never incremented.
        return SPUtils.getInstance("v657_study_plan").getInt(key,0);
    }



}
