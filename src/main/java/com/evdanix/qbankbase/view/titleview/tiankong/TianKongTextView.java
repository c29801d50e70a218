package com.evdanix.qbankbase.view.titleview.tiankong;

import com.evdanix.qbankbase.bean.Title;

import java.util.List;

/** The blanks of a fill-in title body and who hears of the answers written in them. */
public final class TianKongTextView {

    private TianKongTextView() {
    }

    public interface OnUserAnswerChangeListener {
        void onUserAnswersChanged(List<Title.Answer> answers);
    }
}
