package com.evdanix.qbank.bean.event;

/**
 * The sticky event posted when the day/night skin changes; the report pages recreate on it.
 */
public class DayNightEntity {

    private int skinType;

    public DayNightEntity(int skinType) {
        this.skinType = skinType;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }
}
