package com.evdanix.qbankbase.view;

import com.evdanix.qbankbase.bean.Title;

import java.util.Comparator;

/**
 * Orders the answers of a multiple-choice question by option name (A before B ...).
 */
public class AnswerOrderComparator implements Comparator<Title.Answer> {
    private final QbankSelectLayout layout;

    public AnswerOrderComparator(QbankSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(Title.Answer a, Title.Answer b) {
        String x = a.getAnswer() == null ? "" : a.getAnswer();
        String y = b.getAnswer() == null ? "" : b.getAnswer();
        return x.compareTo(y);
    }
}
