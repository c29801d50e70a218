package com.evdanix.qbankbase.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.bean.Title;

/** The amount typed for a bookkeeping entry (an empty or unreadable amount is "none", -1). */
final class Grade4ClickConsumer extends FenLuTextWatcher {

    Grade4ClickConsumer(QbankFenLuRecyclerView.AnswerAdapter adapter, BaseViewHolder helper) {
        super(adapter, helper);
    }

    @Override
    void apply(Title.FenluAnswer answer, String text) {
        try {
            answer.setFenluAnswerMoney(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            answer.setFenluAnswerMoney(-1);
        }
    }
}
