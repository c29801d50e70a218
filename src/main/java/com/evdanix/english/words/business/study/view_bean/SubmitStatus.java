/*
 * Lists the submit states of an answer part; AnswerPart defaults to COMPLETE.
 */
package com.evdanix.english.words.business.study.view_bean;

public enum SubmitStatus {
    WAIT,
    SUBMITTING,
    COMPLETE;
}
