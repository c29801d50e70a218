package duia.living.sdk.core.widget.stk;

import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.core.model.VodSTKInfoEntity;

/** States and callbacks of the in-class practice (STK) panel of live rooms and replays. */
public interface STKContract {

    /** Where a live practice stands: published to the students, or closed by the teacher. */
    enum STKSTATUS {
        STK_PUBLISH, STK_END_ANSWER
    }

    /**
     * What the panel shows: a true-or-false, single (O) or multiple (M) choice practice to answer,
     * the same with its statistics after the end (INFOEND), or the replay's practice history.
     */
    enum STKShowStatus {
        STK_JUDGE, STK_JUDGE_INFOEND, STK_SELECTOR_O, STK_SELECTOR_O_INFOEND, STK_SELECTOR_M, STK_SELECTOR_M_INFOEND, STK_VOD_HISTORY
    }

    /** A practice of the replay's history was picked. */
    interface STKVodItemClickListener {
        void stkItemClick(VodSTKEntity.Practice practice);
    }

    /** Result of sending a replay practice's answer: its statistics, or a failure. */
    interface STKVodDataPostCallBack {
        void backVodSTKInfo(VodSTKInfoEntity vodSTKInfoEntity);

        void backVodSTKErro();
    }
}
