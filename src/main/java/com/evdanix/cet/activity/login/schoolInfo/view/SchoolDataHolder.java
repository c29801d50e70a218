package com.evdanix.cet.activity.login.schoolInfo.view;

import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.List;

/** The provinces with colleges the submit screen loaded, to tell whether a college already exists. */
public final class SchoolDataHolder {
    static List<SchoolProvince> schoolProvinces;

    private SchoolDataHolder() {
    }
}
