/*
 * Each public method builds a form on top of base(context), which adds the shared app and device
 * fields. It then hands the form to post, which sends it asynchronously through one shared
 * OkHttpClient and returns at once. Callers get no result or error back. register is the only
 * report that reads stored preferences and changes them before sending.
 */
package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.ServerUrls;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The consultation statistics reports: app start, registration, opening a consultation, and the
 * start and end of viewing a page. Each is posted (form fields) to the app's API server under
 * tongji/EVENT, with the app, exam type, channel and device ids set by XnTongjiUtils; a report
 * that fails is dropped.
 */
public class XnTongjiCall {

    /**
     * A single client serves every report, so connections and threads are shared instead of a new
     * pool being built per call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Returns a fresh builder on each call, so reports never share form fields; the six shared
     * fields always come first.
     */
    private static FormBody.Builder base(Context context) {
        return new FormBody.Builder()
                .add("appType", String.valueOf(XnTongjiUtils.appType))
                .add("examType", String.valueOf(XnTongjiUtils.examType))
                .add("channel", XnTongjiUtils.channel)
                .add("deviceId", XnTongjiUtils.getDeciceId(context))
                .add("imei", XnTongjiUtils.getIMEI(context))
                .add("platform", "android");
    }

    /**
     * The URL is the API base plus tongji/ and the event name; for example, startup posts to the
     * base followed by tongji/startup. The call is queued, and the method returns before any
     * reply.
     */
    private static void post(String event, FormBody.Builder form) {
        Request request = new Request.Builder().url(ServerUrls.getApiUrl() + "tongji/" + event).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            // Only the response is closed, which releases its connection; the status is not
            // checked, so a server error ends the same way as a success.
            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * Turns null into an empty string, so a missing argument is sent as an empty field instead of
     * being passed as null to the form builder.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * All three values are sent as given once null is mapped to empty; time comes from the caller,
     * unlike register, which stamps its own.
     */
    public static void startup(Context context, String sku, String time, String userId) {
        post("startup", base(context).add("sku", text(sku)).add("time", text(time)).add("userId", text(userId)));
    }

    /**
     * Reports a registration with the source that XnTongjiUtils.setRegisterParams kept; nothing
     * is sent when none was kept, and the kept source is used once.
     */
    public static void register(Context context) {
        // Values come from preferences rather than arguments, each with a fallback when missing;
        // for example, an absent reg_sku sends -1 and an absent reg_scene sends an empty field.
        // time is the current clock in milliseconds.
        SharedPreferences prefs = XnTongjiUtils.prefs(context);
        if (!prefs.getBoolean("reg_set", false)) {
            return;
        }
        FormBody.Builder form = base(context)
                .add("sku", String.valueOf(prefs.getInt("reg_sku", -1)))
                .add("scene", prefs.getString("reg_scene", ""))
                .add("position", prefs.getString("reg_position", ""))
                .add("serialNumber", prefs.getString("reg_serialNumber", ""))
                .add("userId", prefs.getString("reg_userId", "-1"))
                .add("mobile", prefs.getString("reg_mobile", "-1"))
                .add("wx", prefs.getString("reg_wx", "-1"))
                .add("xnType", String.valueOf(prefs.getInt("reg_xnType", -1)))
                .add("chatId", prefs.getString("reg_chatId", ""))
                .add("optionIds", prefs.getString("reg_optionIds", ""))
                .add("time", String.valueOf(System.currentTimeMillis()));
        // The flag is cleared before the post is queued, so a second registration response in the
        // same run sends nothing even if this send fails; apply saves in the background.
        prefs.edit().putBoolean("reg_set", false).apply();
        post("register", form);
    }

    public static void consultation(Context context, int sku, String scene, String position, String type, String time,
                                    String userId, String mobile, String wx, int xnType) {
        post("consultation", consultationForm(context, sku, scene, position, type, time, userId, mobile, wx, xnType));
    }

    /**
     * A consultation opened from a class: the class id and title and the class state go along.
     */
    public static void consultation(Context context, int sku, String scene, String position, String type, String time,
                                    String userId, String mobile, String wx, int xnType,
                                    int classId, String classTitle, int classState) {
        // Reuses consultationForm and appends three class fields, so both overloads post to the
        // same consultation event; classId and classState are sent as decimal text.
        post("consultation", consultationForm(context, sku, scene, position, type, time, userId, mobile, wx, xnType)
                .add("classId", String.valueOf(classId))
                .add("classTitle", text(classTitle))
                .add("classState", String.valueOf(classState)));
    }

    /**
     * Shared by both consultation overloads: sku and xnType become decimal text, and the strings
     * pass through text so that null becomes empty.
     */
    private static FormBody.Builder consultationForm(Context context, int sku, String scene, String position, String type,
                                                     String time, String userId, String mobile, String wx, int xnType) {
        return base(context)
                .add("sku", String.valueOf(sku))
                .add("scene", text(scene))
                .add("position", text(position))
                .add("type", text(type))
                .add("time", text(time))
                .add("userId", text(userId))
                .add("mobile", text(mobile))
                .add("wx", text(wx))
                .add("xnType", String.valueOf(xnType));
    }

    /**
     * startSee and endSee send identical forms built by seeForm and differ only in the event name,
     * so start and end are told apart by the path alone.
     */
    public static void startSee(Context context, int sku, String scene, String position, String time, String userId,
                                String subjectCode, String paperType, String source, String mode, String paperId) {
        post("startSee", seeForm(context, sku, scene, position, time, userId, subjectCode, paperType, source, mode, paperId));
    }

    public static void endSee(Context context, int sku, String scene, String position, String time, String userId,
                              String subjectCode, String paperType, String source, String mode, String paperId) {
        post("endSee", seeForm(context, sku, scene, position, time, userId, subjectCode, paperType, source, mode, paperId));
    }

    /**
     * Adds ten fields after the shared ones; only sku is numeric, and all the others pass through
     * text.
     */
    private static FormBody.Builder seeForm(Context context, int sku, String scene, String position, String time,
                                            String userId, String subjectCode, String paperType, String source,
                                            String mode, String paperId) {
        return base(context)
                .add("sku", String.valueOf(sku))
                .add("scene", text(scene))
                .add("position", text(position))
                .add("time", text(time))
                .add("userId", text(userId))
                .add("subjectCode", text(subjectCode))
                .add("paperType", text(paperType))
                .add("source", text(source))
                .add("mode", text(mode))
                .add("paperId", text(paperId));
    }
}
