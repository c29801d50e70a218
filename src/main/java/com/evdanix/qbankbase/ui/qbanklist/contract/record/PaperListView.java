package com.evdanix.qbankbase.ui.qbanklist.contract.record;

import com.evdanix.qbankbase.bean.PaperList;

/** The practice records: the user's papers of one type. */
public interface PaperListView {
    /** the user's papers; null when the request failed */
    void showPaperList(PaperList list);
}
