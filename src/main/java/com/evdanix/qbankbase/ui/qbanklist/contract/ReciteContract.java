package com.evdanix.qbankbase.ui.qbanklist.contract;

import com.evdanix.qbankbase.bean.AiExampointListVo;

/** The recite home (QbankReciteActivity) and what its presenter hands it. */
public interface ReciteContract {

    interface View2 {
        /** the recite home of the requested exam points; null when the request failed */
        void showReciteInfo(AiExampointListVo vo);
    }
}
