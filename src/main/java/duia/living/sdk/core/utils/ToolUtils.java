package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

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

    /** True when the container holds the in-class test view (so it can be taken out again). */
    public static boolean instanceofAnyTimeClassRoomExaminationView(ViewGroup container) {
        if (container == null) return false;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView) return true;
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

    /** Lets swipes start right at the pager's edges (ViewPager keeps a margin, mGutterSize, where they don't). */
    public static void clearGutterSize(ViewPager viewPager) {
        if (viewPager == null) return;
        try {
            Field field = ViewPager.class.getDeclaredField("mGutterSize");
            field.setAccessible(true);
            field.setInt(viewPager, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether the activity runs in split-screen (the rooms close then). */
    public static boolean IsInMultiWindowMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode();
    }

    /** Fits the video view in the container to the video's own width:height, centred. */
    public static void changeCCVideoSize(final double videoWidth, final double videoHeight, final ViewGroup container) {
        if (container == null || videoWidth <= 0 || videoHeight <= 0) return;
        View video = findVideoView(container);
        if (video == null || video.getLayoutParams() == null) return;
        int cw = container.getWidth();
        int ch = container.getHeight();
        if (cw == 0 || ch == 0) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (container.getWidth() > 0 && container.getHeight() > 0) {
                        changeCCVideoSize(videoWidth, videoHeight, container);
                    }
                }
            });
            return;
        }
        double scale = Math.min(cw / videoWidth, ch / videoHeight);
        ViewGroup.LayoutParams lp = video.getLayoutParams();
        lp.width = (int) (videoWidth * scale);
        lp.height = (int) (videoHeight * scale);
        center(lp);
        video.setLayoutParams(lp);
    }

    /**
     * Sizes the slides (doc view) in the container for the chosen PPT ratio: 1 the page's own 4:3
     * inside the container, 2 stretched over the whole container, 3 the full width at 4:3.
     */
    public static void setRatioStatus(int status, View docView, ViewGroup container) {
        if (docView == null || container == null || docView.getLayoutParams() == null) return;
        ViewGroup.LayoutParams lp = docView.getLayoutParams();
        int cw = container.getWidth();
        int ch = container.getHeight();
        if (status == 2 || cw == 0 || ch == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (status == 3) {
            lp.width = cw;
            lp.height = cw * 3 / 4;
        } else {
            float scale = Math.min(cw / 4f, ch / 3f);
            lp.width = (int) (4 * scale);
            lp.height = (int) (3 * scale);
        }
        center(lp);
        docView.setLayoutParams(lp);
    }

    private static void center(ViewGroup.LayoutParams lp) {
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
    }

    private static View findVideoView(ViewGroup group) {
        View surface = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextureView) return child;
            if (surface == null && child instanceof SurfaceView) surface = child;
            if (child instanceof ViewGroup) {
                View found = findVideoView((ViewGroup) child);
                if (found instanceof TextureView) return found;
                if (surface == null && found != null) surface = found;
            }
        }
        return surface;
    }

    /** The folder that a downloaded replay (its .zip file) was unpacked into: the path without ".zip". */
    public static String getUnzipDir(String filePath) {
        if (filePath == null) return "";
        return filePath.endsWith(".zip") ? filePath.substring(0, filePath.length() - 4) : filePath;
    }
}
