/*
 * Tracks per mobile number whether it was added to wx, as comma-joined text in ACache, and whether
 * it entered the study plan on a date, as string sets in preferences keyed by that date.
 */
package app.studyplan;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import com.evdanix.tool_core.net.ACache;
import kotlin.text.StringsKt;

public final class StudyPlanMobileStore {

    @NotNull public static final DateKeyBuilder keys = new DateKeyBuilder();

    public final boolean isAddedToWx(@NotNull String mobile) {
        String mobileWx = ACache.get(Utils.getApp())
                .getAsString("whether_added_SP_wx");
        List<String> split;
        // Splits the stored text on commas and checks for an exact match; with no stored value the
        // answer is false.
        if ((split = (mobileWx != null ? StringsKt.split(mobileWx, new String[]{","}, false, 0) : null)) != null) {
            return split.contains(mobile);
        } else {
            return false;
        }
    }

    public final boolean isInStudyPlan(@NotNull String date, @NotNull String mobile) {
        String key = keys.keyFor(date);
        Set<String> mobileSet = SPUtils.getInstance("v657_study_plan").getStringSet(key);
        return mobileSet.contains(mobile);
    }

    public final void markAddedToWx(@NotNull String mobile) {
        ACache cfg = ACache.get(Utils.getApp());
        String cache = cfg.getAsString("whether_added_SP_wx");
        ACache.get(Utils.getApp())
                .put("whether_added_SP_wx", cache + "," + mobile, 17280);
    }

    public final void addToStudyPlan(@NotNull String date, @NotNull String mobile) {
        String key = keys.keyFor(date);
        // A new LinkedHashSet is written back, since the set that SharedPreferences returns must
        // not be changed in place; the new number comes first, then the stored ones.
        Set<String> mobileSet = new LinkedHashSet<>();
        Set<String> mobileSetFromPref = SPUtils.getInstance("v657_study_plan").getStringSet(key, mobileSet);
        mobileSet.add(mobile);
        mobileSet.addAll(mobileSetFromPref);
        SPUtils.getInstance("v657_study_plan").put(key, mobileSet);
    }

    public static final class DateKeyBuilder {
        @NotNull
        public final String keyFor(@NotNull String date) {
            return "whether_enter_SP_mp_" + date;
        }

        /**
         * The private constructor leaves the static keys field as the only instance; keyFor("x")
         * gives "whether_enter_SP_mp_x".
         */
        private DateKeyBuilder() {
        }
    }
}
