package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.CollectListNewVo;

/** The favourites list and what its presenter and requests hand it. */
public interface CollectListContract {

    interface CollectListView {
        /** a page of collected titles (a null list: none) */
        void showCollectList(CollectListNewVo vo, boolean isLoadMore);

        /** the request of a page failed */
        void onLoadFailed(boolean isLoadMore);

        /** a request failed: the list starts again from its first page */
        void onError();
    }
}
