package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;

/**
 * The host's copy of com.evdanix.qbank.bean.home.HomeExamInfosEntity, filled from it by a JSON round trip.
 * The exam date of a city for the home countdown: type 1 gives the expected month (ext, maybe of next
 * year), otherwise ext is the days left ("000" on the exam day).
 */
public class HomeExamInfosEntity implements Serializable {

    private String cityName;
    private int type;
    private String ext;
    private boolean nextYear;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isNextYear() {
        return nextYear;
    }

    public void setNextYear(boolean nextYear) {
        this.nextYear = nextYear;
    }
}
