/*
 * Copies the bookkeeping entry groups that the list view reports into the title as the user's
 * answer.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.QbankFenLuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The entries of a bookkeeping sub-title: they are its answer. */
final class Grade1ClickConsumer implements QbankFenLuRecyclerView.FenLuAnswerChangeListener {
    private final QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter;
    private final Title title;

    Grade1ClickConsumer(QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter, Title title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onGroupsChanged(List<Title.FenluGroup> groups) {
        // The groups go into a new list, so the title keeps its own list object and later adds or
        // removes in the view's list do not reach it.
        title.setUserFenluAnswers(new ArrayList<>(groups));
    }
}
