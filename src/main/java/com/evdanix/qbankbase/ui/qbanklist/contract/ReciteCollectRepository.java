package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.AiCollectListVo;

/** The collected / remembered list (QbankReciteCollectActivity) and what its presenter hands it. */
public interface ReciteCollectRepository {

    interface Callback {
        /** the exam points with collected (or remembered) entries */
        void onCollectListLoaded(AiCollectListVo vo);

        /** the request failed */
        void showEmpty();
    }
}
