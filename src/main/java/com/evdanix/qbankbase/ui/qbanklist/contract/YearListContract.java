package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.ListYearVo;

import java.util.List;

/** The real-paper list's year filter. */
public interface YearListContract {

    interface YearListView {
        /** the years that have papers of the type, latest first; null when the request failed */
        void showYearList(List<ListYearVo.Year> list);
    }
}
