package com.evdanix.qbankbase.common;

import android.content.Context;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import app.helper.AppRouter;
import com.evdanix.cet.util.LoginJumpUtils;

/** Texts and entries the old question bank's lists and answer pages share about a paper type. */
public final class DiscussNavigator {

    private DiscussNavigator() {
    }

    /** the short label of a paper type, as the list rows show it next to the type icon */
    public static String typeLabel(int paperType) {
        PaperTypeConstants.PaperType t = PaperTypeConstants.paperType;
        if (paperType == t.special()) {
            return "专项";
        } else if (paperType == t.knowledgePoint()) {
            return "考点";
        } else if (paperType == t.pastExam()) {
            return "真题";
        } else if (paperType == t.quickPractice()) {
            return "刷一刷";
        } else if (paperType == t.draleLor()) {
            return "模考";
        } else if (paperType == t.homework()) {
            return "作业";
        }
        return "章节";
    }
    /** the forum topic where a title of a class paper is discussed */
    public static void openDiscuss(Context context, long topicId, int titleId, int titleOrder) {
        AppRouter.openTopicDetail(context, String.valueOf(topicId), titleId + "_" + titleOrder);
    }

    /**
     * Keeps a handed-in placement paper (with each title's state) in a file for the placement
     * report, which reads it back; returns its path, or null when it can't be written.
     */
    public static String buildPlacementResult(Context context, Paper<TitleGroup> paper) {
        File file = new File(context.getCacheDir(), "qbank_placement_paper");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(paper);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** the sku's subjects came to the subject picker: they are kept for the home (its title and drop-down) */
    public static void handleSubjectList(java.util.List<com.evdanix.qbankbase.bean.Subject> subjects, Context context) {
        if (subjects != null) {
            com.evdanix.qbankbase.utils.AnswerConverter.saveSubjectList(context, subjects);
        }
    }

    /** the consultation chat, from a report entry (its statistics source) */
    public static void openConsult(Context context, String source) {
        LoginJumpUtils.startConsult(context, true, 0, "题库报告", source);
    }

    /** the consultation chat from the AI report */
    public static void openReport(Context context, String source) {
        openConsult(context, source);
    }

    /** a score as a list row shows it: whole scores without ".0", others with one decimal */
    public static String formatScore(String score) {
        try {
            double value = Double.parseDouble(score);
            return value == Math.floor(value) ? String.valueOf((long) value)
                    : new java.math.BigDecimal(value).setScale(1, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return score == null ? "" : score;
        }
    }

    private static final int[] XQ_ICONS = {R.drawable.qbank_xq_1, R.drawable.qbank_xq_2, R.drawable.qbank_xq_3};

    /** the icon of an open chapter of the study-progress list, one of a few by the given number */
    public static int getXqIcon(int number) {
        return XQ_ICONS[number % XQ_ICONS.length];
    }
}
