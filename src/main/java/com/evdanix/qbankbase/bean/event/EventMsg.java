package com.evdanix.qbankbase.bean.event;

/**
 * An EventBus message of the question bank: its code says what happened (subject changed, home
 * refresh, go to the class homework, show/hide the analysis).
 */
public class EventMsg {
    public static final int SUBJECT_CHANGE_MSG_CODE = 1;
    public static final int HOME_REFRESH_MSG_CODE = 2;
    public static final int HOME_REFRESH_DISPATCH_MSG_CODE = 3;
    public static final int GO_HOMEWORK_MSG_CODE = 4;
    public static final int SHOW_ANALYZE_VIEW = 5;
    public static final int HIDEN_ANALYZE_VIEW = 6;

    public int eventCode;
    /** what goes with the message (the home's statistics for HOME_REFRESH_DISPATCH_MSG_CODE) */
    public Object obj;
}
