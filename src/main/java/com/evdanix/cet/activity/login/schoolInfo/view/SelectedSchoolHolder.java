/*
 * Holds one college in a static field between screens; setSchool replaces it, and getSchool
 * returns null until the first set.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import com.evdanix.cet.entity.schoolInfo.SchoolInfo;

/** The college handed to the edit-school screen. */
public final class SelectedSchoolHolder {
    private static SchoolInfo school;

    private SelectedSchoolHolder() {
    }

    public static void setSchool(SchoolInfo info) {
        school = info;
    }

    public static SchoolInfo getSchool() {
        return school;
    }
}
