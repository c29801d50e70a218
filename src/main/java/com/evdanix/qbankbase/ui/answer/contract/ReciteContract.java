package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.bean.ReciteCollectASVo;

/** The recite page (QbankRecitePageActivity) and what its presenter hands it. */
public interface ReciteContract {

    interface ReciteCollectListener {
        void onLoadStart();

        /** 1: the entry is collected now, 0: it is not (also when the request failed) */
        void onCollectResult(int result);

        /** the entries of the exam point */
        void onDataLoaded(ReciteCollectASVo data);
    }
}
