package com.evdanix.qbankbase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.qbank_transfer.QbankActionKeys;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.launch.VersionCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** Answers and title texts as the answer views take them: answer lists without empty answers, texts from HTML. */
public final class AnswerConverter {

    private AnswerConverter() {
    }

    public static List<Title.Answer> convert(List<Title.Answer> answers) {
        ArrayList<Title.Answer> out = new ArrayList<>();
        if (answers != null) {
            for (Title.Answer answer : answers) {
                if (answer != null && answer.getAnswer() != null && !answer.getAnswer().isEmpty()) {
                    out.add(answer);
                }
            }
        }
        return out;
    }

    /** a title's text (simple HTML) as the title body view shows it */
    public static CharSequence convertTitleBody(String titleDes) {
        return titleDes == null ? "" : Html.fromHtml(titleDes);
    }

    private static final String SP_SPACE_NAME = "qbank-setting";

    /** the subjects of the current sku as the server last listed them (null before the first list) */
    public static List<Subject> getSubjectList(Context context) {
        String json = context.getSharedPreferences(SP_SPACE_NAME, Context.MODE_PRIVATE)
                .getString("qbank_subject_list_" + VersionCache.getConfig().getSkuCode(), null);
        return json == null ? null : new Gson().<List<Subject>>fromJson(json, new TypeToken<List<Subject>>() {
        }.getType());
    }

    public static void saveSubjectList(Context context, List<Subject> subjects) {
        context.getSharedPreferences(SP_SPACE_NAME, Context.MODE_PRIVATE).edit()
                .putString("qbank_subject_list_" + VersionCache.getConfig().getSkuCode(), new Gson().toJson(subjects)).apply();
    }

    /** when a page last loaded from the server (ms), by page name */
    public static void saveTime(Context context, String key, long time) {
        context.getSharedPreferences(SP_SPACE_NAME, Context.MODE_PRIVATE).edit().putLong("qbank_time_" + key, time).apply();
    }

    public static long getTime(Context context, String key) {
        return context.getSharedPreferences(SP_SPACE_NAME, Context.MODE_PRIVATE).getLong("qbank_time_" + key, 0L);
    }

    public static void saveRecordTime(Context context, String key, long time) {
        saveTime(context, "record_" + key, time);
    }

    /** reloads the resources after a theme change (themed drawables and colours) */
    public static void refreshResources(Resources resources) {
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
    }

    /** a guest tapped an entry that needs a user: the app's login opens (QBankReceiver), with the entry as position */
    public static void showMessage(Context context, String testModule) {
        openVipPage(context, testModule);
    }

    public static void openVipPage(Context context, String position) {
        Intent intent = new Intent(context.getPackageName() + QbankActionKeys.actionKeys.getActionPrefix());
        intent.putExtra(QbankActionKeys.actionKeys.getActionTypeKey(), QbankActionKeys.actionKeys.getTypeQuiz());
        intent.putExtra(QbankActionKeys.actionKeys.getLoginSceneKey(), "qbank");
        intent.putExtra(QbankActionKeys.actionKeys.getLoginPositionKey(), position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** a score without a trailing ".0" (80.0 -> "80", 80.5 -> "80.5") */
    public static String formatScore(double score) {
        return new DecimalFormat("0.#").format(score);
    }
}
