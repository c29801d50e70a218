package com.evdanix.cet.entity.schoolInfo;

/** The learner's school info as the server keeps it: college and major. */
public class UserSchoolInfo {
    private String college;
    private String major;

    public String getCollege() {
        return college;
    }

    public String getMajor() {
        return major;
    }
}
