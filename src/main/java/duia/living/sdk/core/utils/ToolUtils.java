package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.widget.QuestionPostsView;

/** Small helpers of the live/replay rooms. */
public class ToolUtils {

    /** True when every object given is non-null (and at least one is given). */
    public static boolean NonNull(Object... objects) {
        if (objects == null || objects.length == 0) return false;
        for (Object o : objects) {
            if (o == null) return false;
        }
        return true;
    }

    /** True when the container holds the question panel (so it can be taken out again). */
    public static boolean instanceofQuestionView(ViewGroup container) {
        if (container == null) return false;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof QuestionPostsView) return true;
        }
        return false;
    }

    /** The app's open activities (the application's own stack, kept by the utility library). */
    public static List<Activity> getActivitiesByApplication(Application application) {
        return ActivityUtils.getActivityList();
    }

    /** Now (ms since 1970) by the server-corrected clock of the live room. */
    public static long getSystemTimeStamp() {
        return duia.living.sdk.core.helper.common.SystemTimeHelper.getInstance().currentTimeMillis();
    }

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Now (by the room's clock) as text in the given date format ("" = yyyy-MM-dd HH:mm:ss). */
    public static String getCurrentTime(String format) {
        String f = format == null || format.isEmpty() ? TIME_FORMAT : format;
        return new SimpleDateFormat(f, Locale.CHINA).format(new Date(getSystemTimeStamp()));
    }

    /**
     * How much later time1 is than time2 (both yyyy-MM-dd HH:mm:ss), in the given unit: "d" days,
     * "h" hours, "m" minutes, "s" seconds; 0 when either can't be read.
     */
    public static long getContrastTime(String unit, String time1, String time2) {
        if (time1 == null || time2 == null) return 0;
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        try {
            long diff = f.parse(time1).getTime() - f.parse(time2).getTime();
            switch (unit) {
                case "d": return diff / 86400000L;
                case "h": return diff / 3600000L;
                case "m": return diff / 60000L;
                default: return diff / 1000L;
            }
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The questions of a paper, its groups' questions one after another. */
    public static List<LivingTitle> resetQuestionList(LivingPaper<LivingTitleGroup> paper) {
        List<LivingTitle> out = new ArrayList<>();
        if (paper == null || paper.getTitleGroups() == null) return out;
        for (LivingTitleGroup group : paper.getTitleGroups()) {
            if (group != null && group.getTitles() != null) out.addAll(group.getTitles());
        }
        return out;
    }

    /** The letter of option number n (1 is A). */
    public static String getQbankOption(int n) {
        return n < 1 ? "" : String.valueOf((char) ('A' + n - 1));
    }

    /** The index (0 is A) of the option letter an answer starts with; -1 when it has none. */
    public static int getQbankOption(String answer) {
        if (answer == null || answer.isEmpty()) return -1;
        char c = Character.toUpperCase(answer.charAt(0));
        return c >= 'A' && c <= 'Z' ? c - 'A' : -1;
    }

    /** The answer text of a true/false option number: 1 is "对", 2 is "错". */
    public static String getQbankOptionJudge(int n) {
        return n == 1 ? "对" : n == 2 ? "错" : "";
    }

    /** The index of a true/false answer: "对" is 0, "错" is 1, else -1. */
    public static int getQbankOptionJudge(String answer) {
        return "对".equals(answer) ? 0 : "错".equals(answer) ? 1 : -1;
    }

    /** The text without the one <p>...</p> the question bank wraps it in. */
    public static String removeOuterPTag(String html) {
        if (html == null) return "";
        String t = html.trim();
        if (t.startsWith("<p>") && t.endsWith("</p>")) t = t.substring(3, t.length() - 4);
        return t;
    }
}
