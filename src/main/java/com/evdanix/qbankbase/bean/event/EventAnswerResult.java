package com.evdanix.qbankbase.bean.event;

/**
 * A sticky EventBus message to the answer page from the pages over it: code 1 jump to the title
 * (titleId), 2 submit the paper, 3 the exam time is up, 4 refresh the side-slip button.
 */
public class EventAnswerResult {
    public int eventCode;
    public int titleId;
}
