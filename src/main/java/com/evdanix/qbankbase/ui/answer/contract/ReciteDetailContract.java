package com.evdanix.qbankbase.ui.answer.contract;

/** One entry page of the recite page (QbankRecitePageDetailFragment) and what its presenter hands it. */
public interface ReciteDetailContract {

    interface ReciteRememberCallback {
        /** the entry's remembered state after the request: 1 remembered, 0 not */
        void onRememberChanged(int whetherRemember);
    }
}
