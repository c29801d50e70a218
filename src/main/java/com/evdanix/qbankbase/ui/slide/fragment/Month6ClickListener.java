/*
 * Saves the words that the fill-in text view reports as the title's user answers.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;

import java.util.ArrayList;
import java.util.List;

/** The words written in the blanks of a fill-in sub-title: they are its answer. */
final class Month6ClickListener implements TianKongTextView.OnUserAnswerChangeListener {
    private final QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter;
    private final Title title;

    Month6ClickListener(QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter, Title title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onUserAnswersChanged(List<Title.Answer> answers) {
        // A new list is stored each time, so the previous answers are replaced and the title does
        // not share the view's list object.
        title.setUserAnswers(new ArrayList<>(answers));
    }
}
