/*
 * Click handler for an entry's type field. It flips the entry between the debit and credit strings
 * from resources and shows the new value in the row at once.
 */
package com.evdanix.qbankbase.view;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;

import io.reactivex.functions.Consumer;

/** A tap on the side of a bookkeeping entry switches it between debit and credit. */
final class Year1ClickConsumer implements Consumer<Object> {
    private final QbankFenLuRecyclerView.AnswerAdapter adapter;
    private final BaseViewHolder helper;
    private final RelativeLayout parent;

    Year1ClickConsumer(QbankFenLuRecyclerView.AnswerAdapter adapter, BaseViewHolder helper, RelativeLayout parent) {
        this.adapter = adapter;
        this.helper = helper;
        this.parent = parent;
    }

    @Override
    public void accept(Object click) {
        // The position is looked up at click time, and a row that is no longer in the list is
        // ignored.
        int position = helper.getLayoutPosition();
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        Title.FenluAnswer answer = adapter.getData().get(position);
        String borrow = parent.getContext().getString(R.string.qbank_fenlu_borrow);
        // Only the debit string flips to credit; credit, null or any other value becomes debit.
        answer.setFenluAnswerType(borrow.equals(answer.getFenluAnswerType())
                ? parent.getContext().getString(R.string.qbank_fenlu_lend) : borrow);
        // This sets the row's text directly instead of notifying the adapter, so the row is not
        // rebound.
        helper.setText(R.id.qbank_tv_fenlu_answer_type, answer.getFenluAnswerType());
    }
}
