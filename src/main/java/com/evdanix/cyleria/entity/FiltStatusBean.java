/*
 * Gathers the sign-up state of a class as plain int and long fields with a getter and setter each;
 * no method reads one field to decide another.
 */
package com.evdanix.cyleria.entity;

/**
 * Sign-up state of a class: whether the opening notice was signed (and when), the service agreement's\nstate and type, and the insurance.
 */
public class FiltStatusBean {

    /**
     * An int code that reads 0 when not set, so an unfilled bean cannot be told apart from
     * whatever state the code 0 stands for.
     */
    private int classOpenNoticeStatus;
    /**
     * Held independently of the status above; a time can be set with any status, or left at 0.
     */
    private long classOpenNoticeTime;
    private int agreementStatus;
    /**
     * Agreement type and agreement state are separate codes and are not checked against each
     * other.
     */
    private int agreementType;
    /**
     * Reads 0 when not set, which is also what an id never given looks like.
     */
    private int insuranceId;

    public int getClassOpenNoticeStatus() {
        return classOpenNoticeStatus;
    }

    public void setClassOpenNoticeStatus(int classOpenNoticeStatus) {
        this.classOpenNoticeStatus = classOpenNoticeStatus;
    }

    public long getClassOpenNoticeTime() {
        return classOpenNoticeTime;
    }

    public void setClassOpenNoticeTime(long classOpenNoticeTime) {
        this.classOpenNoticeTime = classOpenNoticeTime;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }
}
