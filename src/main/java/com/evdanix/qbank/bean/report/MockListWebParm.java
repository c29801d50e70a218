package com.evdanix.qbank.bean.report;

import pay.freelogin.WapLoginFree;

/**
 * Parameters passed to a web page for a mock paper, on top of the login fields it inherits.
 */
public class MockListWebParm extends WapLoginFree {

    private String mockName;
    private long paperId;
    /**
     * Kept as a string while paperId is numeric, so the two ids are not interchangeable.
     */
    private String userPaperId;
    //竞赛学科id
    private long contestId;

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getContestId() {
        return contestId;
    }

    public void setContestId(long contestId) {
        this.contestId = contestId;
    }
}
