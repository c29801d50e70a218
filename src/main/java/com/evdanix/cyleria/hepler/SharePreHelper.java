package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Small stored flags of the class module: a class's intercept status, whether the user's roll card
 * is filled in, how often the study QR tip showed per class student, and whether the class home
 * may show it now.
 */
public class SharePreHelper {

    private static final String NAME = "cyleria_class_prefs";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setClassInterceptStatus(int classId, int status) {
        prefs().edit().putInt("intercept_" + classId, status).apply();
    }

    public static int getClassInterceptStatus(int classId, int defValue) {
        return prefs().getInt("intercept_" + classId, defValue);
    }

    public static void setClassFillTip(long userId, int fill) {
        prefs().edit().putInt("fill_" + userId, fill).apply();
    }

    public static int getClassFillTip(long userId, int defValue) {
        return prefs().getInt("fill_" + userId, defValue);
    }

    /** Counts one more showing of the study QR tip for the class student. */
    public static void setClassShowDialog(int classStudentId) {
        prefs().edit().putInt("qr_tip_" + classStudentId, getClassShowDialog(classStudentId) + 1).apply();
    }

    public static int getClassShowDialog(int classStudentId) {
        return prefs().getInt("qr_tip_" + classStudentId, 0);
    }

    public static void setClassShowDialogHomeDimension(boolean show) {
        prefs().edit().putBoolean("qr_tip_home", show).apply();
    }

    public static boolean getClassShowDialogHomeDimension() {
        return prefs().getBoolean("qr_tip_home", false);
    }
}
