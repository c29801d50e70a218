package com.evdanix.qbankbase.utils;

import android.text.Html;

import com.evdanix.qbankbase.bean.Title;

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
}
