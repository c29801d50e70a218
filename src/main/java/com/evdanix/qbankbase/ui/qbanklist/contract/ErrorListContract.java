package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.ErrorListNewVo;

/** The wrong-title list and what its presenter hands it. */
public interface ErrorListContract {

    interface ErrorListView {
        /** a page of wrong titles (a null list: none) */
        void showErrorList(ErrorListNewVo vo, boolean isLoadMore);

        /** the request of a page failed */
        void onRefreshFinished(boolean isLoadMore);

        /** the list starts again from its first page */
        void resetAndReload();
    }
}
