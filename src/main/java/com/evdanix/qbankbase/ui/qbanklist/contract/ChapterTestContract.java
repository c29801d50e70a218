package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.PaperList;

/** The paper lists (chapter tests, special practice) and what their presenter hands them. */
public interface ChapterTestContract {

    interface ChapterTestView {
        /** the papers asked for; null when the request failed */
        void showPapers(PaperList papers);

        /** the child papers of the group that was opened; null when the request failed */
        default void showPapersAndExpand(PaperList papers) {
        }
    }
}
