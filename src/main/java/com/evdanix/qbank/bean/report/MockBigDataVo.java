package com.evdanix.qbank.bean.report;

/**
 * The big-data figures of a mock exam that the ranking page hands to the app for its share image
 * (JSON from the page's setMockBigDataShareData): a the average score, b the average time used
 * (seconds), c the highest score, d the number of people who took it, and the exam's name.
 */
public class MockBigDataVo {
    private double a;
    private long b;
    private double c;
    private int d;
    private String mockName;

    public double getA() {
        return a;
    }

    public void setA(double a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }
}
