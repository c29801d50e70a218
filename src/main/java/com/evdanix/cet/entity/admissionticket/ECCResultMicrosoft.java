/*
 * Carries a single microsoftId string, set through the constructor or the setter; the empty
 * constructor leaves it null.
 */
package com.evdanix.cet.entity.admissionticket;

public class ECCResultMicrosoft {

    private String microsoftId;

    public ECCResultMicrosoft() {
    }

    public ECCResultMicrosoft(String microsoftId) {
        this.microsoftId = microsoftId;
    }

    public String getMicrosoftId() {
        return microsoftId;
    }

    public void setMicrosoftId(String microsoftId) {
        this.microsoftId = microsoftId;
    }
}
