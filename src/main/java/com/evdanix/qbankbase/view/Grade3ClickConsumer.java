/*
 * Watcher for an entry's subject field: every edit copies the whole current text into the entry's
 * subject, replacing the earlier value.
 */
package com.evdanix.qbankbase.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.bean.Title;

/** The subject typed for a bookkeeping entry. */
final class Grade3ClickConsumer extends FenLuTextWatcher {

    Grade3ClickConsumer(QbankFenLuRecyclerView.AnswerAdapter adapter, BaseViewHolder helper) {
        super(adapter, helper);
    }

    @Override
    void apply(Title.FenluAnswer answer, String text) {
        answer.setFenluAnswerSubject(text);
    }
}
