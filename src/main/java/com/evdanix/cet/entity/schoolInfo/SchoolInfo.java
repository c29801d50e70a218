package com.evdanix.cet.entity.schoolInfo;

/** A college of the school lists: its id, name and the id of its province (region). */
public class SchoolInfo {
    private int id;
    private String name;
    private int regionId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRegionId() {
        return regionId;
    }
}
