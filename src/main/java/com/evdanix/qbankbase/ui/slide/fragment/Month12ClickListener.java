/*
 * Stores the chosen options as the title's user answers and marks the title right or wrong by
 * comparing them with its right answers.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.QbankSelectLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The options chosen for a choice sub-title: they are its answer, right (1) or wrong (0). */
final class Month12ClickListener implements QbankSelectLayout.AnswerListener {
    private final QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter;
    private final Title title;

    Month12ClickListener(QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter, Title title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onAnswersChanged(ArrayList<Title.Answer> answers) {
        title.setUserAnswers(new ArrayList<>(answers));
        // With nothing chosen, the state becomes -1 and no comparison runs.
        if (answers.isEmpty()) {
            title.setTitleState(-1);
            return;
        }
        // Both sides become sets of option strings, so neither order nor duplicates count.
        Set<String> right = new HashSet<>();
        for (Title.Answer a : title.getRightAnswers()) {
            right.add(a.getAnswer());
        }
        Set<String> mine = new HashSet<>();
        for (Title.Answer a : answers) {
            mine.add(a.getAnswer());
        }
        // Equal sets give 1 and anything else gives 0. With right answers {A, C}, choosing [C, A]
        // gives 1 and choosing [A] gives 0.
        title.setTitleState(right.equals(mine) ? 1 : 0);
    }
}
