/*
 * Holds an express delivery record, with its id, carrier choice, courier number and deal time, and
 * orders such records by deal time.
 */
package com.evdanix.cet.entity.forum;

public class Express implements Comparable<Express> {
    private int id;
    /**
     * A boxed Long, so it stays null until setDealTime is called, and compareTo depends on it.
     */
    private Long dealTime;
    private String expressChoose;
    private String courierNum;

    public Express() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getDealTime() {
        return dealTime;
    }

    public void setDealTime(Long dealTime) {
        this.dealTime = dealTime;
    }

    public String getExpressChoose() {
        return expressChoose;
    }

    public void setExpressChoose(String expressChoose) {
        this.expressChoose = expressChoose;
    }

    public String getCourierNum() {
        return courierNum;
    }

    public void setCourierNum(String courierNum) {
        this.courierNum = courierNum;
    }


    /**
     * Sorts in ascending order of dealTime: 100 against 200 gives a negative result, so 100 comes
     * first. A null dealTime on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Express model) {
        return this.getDealTime().compareTo(model.getDealTime());
    }
}
