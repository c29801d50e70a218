package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.XqListVo;

/** The study-progress (学情) planets and what their presenter hands them. */
public interface XqContract {

    interface View {
        /** the parts with their levels; null when the server gave none */
        void showXqList(XqListVo vo);

        /** the request failed */
        void showNoNet();
    }
}
