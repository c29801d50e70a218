package util;

import android.content.Context;

import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;

/** Notices of the video players: a short tip on a line/definition switch, and the event log of player changes. */
public class ClassReportNoticeUtil {
    private Context context;

    /** the screen the next notices belong to */
    public void bindContext(Context context) {
        this.context = context;
    }

    /** logs that the playback changed (next lecture started, definition switched, background play toggled) */
    public void reportPlayback(Context context) {
        StatisticsHelper.recordEvent("video_playback_change");
    }

    /** takes away the notice still showing */
    public void dismissNotice(Context context) {
        com.evdanix.tool_core.helper.ToastUtils2.cancelToast();
    }

    public static void showSwitchingTip(String text) {
        ToastHelper.showCenter(text);
    }

    public static void showNotice(String text) {
        ToastHelper.showCenter(text);
    }

    public static void show(String text) {
        ToastHelper.show(text);
    }
}
