/*
 * Plain data holder for a mock rank list payload: four private fields, each with a getter and
 * setter. Gson fills it by field name in QbankMockRankActivity, which checks getBs before passing
 * the whole object on.
 */
package com.evdanix.qbankbase.bean;

import java.util.ArrayList;

public class MockRankVo {
    private ArrayList<MockListUserInfoVo> bs;
    private int d;
    private MyMockRankInfo h;
    private String m;

    public ArrayList<MockListUserInfoVo> getBs() {
        return bs;
    }

    public void setBs(ArrayList<MockListUserInfoVo> bs) {
        this.bs = bs;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public MyMockRankInfo getH() {
        return h;
    }

    public void setH(MyMockRankInfo h) {
        this.h = h;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
