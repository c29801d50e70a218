package com.evdanix.cet.activity.login.schoolInfo.view;

import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.List;

/** The nearby colleges of the school list, each with its province at the same position. */
public class SchoolSelectHolder {
    public List<SchoolProvince> getProvinces() {
        return SchoolDataManager.getInstance().getNearbyProvinces();
    }

    public List<SchoolInfo> getSchools() {
        return SchoolDataManager.getInstance().getNearbySchools();
    }

    public int getSize() {
        return getSchools().size();
    }
}
