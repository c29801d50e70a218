package com.evdanix.cet.entity.schoolInfo;

import java.util.ArrayList;
import java.util.List;

/** A province (region) of the school lists with its colleges. */
public class SchoolProvince {
    private int id;
    private String name;
    private List<SchoolInfo> schools = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SchoolInfo> getSchools() {
        return schools == null ? new ArrayList<SchoolInfo>() : schools;
    }
}
