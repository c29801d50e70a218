package com.evdanix.qbank_transfer.bean;

/**
 * Posted when the question bank home sends the user from the past papers to the mini program.
 */
public class QbankZTToAppletEvent {
}
