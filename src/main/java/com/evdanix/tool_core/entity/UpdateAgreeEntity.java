package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * An updated user agreement / privacy policy: its name, the texts of the two pages of the privacy
 * prompt (with links), and the time from which it applies.
 */
public class UpdateAgreeEntity implements Serializable {

    private String protocolName;
    private String firstContent;
    private String secondContent;
    private long effectiveDate;

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }

    public String getSecondContent() {
        return secondContent;
    }

    public void setSecondContent(String secondContent) {
        this.secondContent = secondContent;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
