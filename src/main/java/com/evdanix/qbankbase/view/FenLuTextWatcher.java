/*
 * Base for the watchers on a bookkeeping entry's text fields. Each edit goes to the entry that the
 * holder shows at that moment, and each subclass decides which field of that entry takes the text.
 */
package com.evdanix.qbankbase.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.bean.Title;

/** What is typed in a field of a bookkeeping entry goes into the entry (subject or amount). */
abstract class FenLuTextWatcher implements TextWatcher {
    private final QbankFenLuRecyclerView.AnswerAdapter adapter;
    private final BaseViewHolder helper;

    FenLuTextWatcher(QbankFenLuRecyclerView.AnswerAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    abstract void apply(Title.FenluAnswer answer, String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The position is read when the text changes, not when the row is bound, so the watcher
        // still finds the right entry after rows are added or removed. A position outside the
        // list, such as a row that is gone, drops the edit.
        int position = helper.getLayoutPosition();
        if (position >= 0 && position < adapter.getData().size()) {
            apply(adapter.getData().get(position), s.toString());
        }
    }
}
