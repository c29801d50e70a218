/*
 * Carries one ticket number as a package-visible string with a getter and setter.
 */
package com.evdanix.cet.entity;

public class ExamcardSaveSuccess {
String ticketNum;

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }
}
