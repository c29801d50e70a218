/*
 * Carries the state of the extension entrance as two booleans and two int codes, each with a plain
 * getter and setter and no checks.
 */
package com.evdanix.cyleria.entity;

/** The class extension (delay) entrance: whether it shows, the apply status and result, and whether a notice is due. */
public class ExtensionEntranceBean {
    /**
     * Booleans default to false and the ints to 0, so a bean that was never filled reads as an
     * entrance not shown and no notice due.
     */
    private boolean showEntrance;
    /**
     * Status and result are separate codes; the bean does not tie the value of one to the other.
     */
    private int delayApplyStatus;
    private int delayApplyResult;
    private boolean noticeStatus;

    public boolean isShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(boolean showEntrance) {
        this.showEntrance = showEntrance;
    }

    public int getDelayApplyStatus() {
        return delayApplyStatus;
    }

    public void setDelayApplyStatus(int delayApplyStatus) {
        this.delayApplyStatus = delayApplyStatus;
    }

    public int getDelayApplyResult() {
        return delayApplyResult;
    }

    public void setDelayApplyResult(int delayApplyResult) {
        this.delayApplyResult = delayApplyResult;
    }

    public boolean isNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(boolean noticeStatus) {
        this.noticeStatus = noticeStatus;
    }
}
