/*
 * Plain holder for three int values named change, rebuild and dropout, each 0 until set, with a
 * getter, a setter and a toString.
 */
package com.evdanix.banji.entity;

/**
 * 用户服务bean
 */
public class StudentServiceBean {

    private int change;
    private int rebuild;
    private int dropout;

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public int getRebuild() {
        return rebuild;
    }

    public void setRebuild(int rebuild) {
        this.rebuild = rebuild;
    }

    public int getDropout() {
        return dropout;
    }

    public void setDropout(int dropout) {
        this.dropout = dropout;
    }

    /**
     * With change=1, rebuild=0 and dropout=2, this returns StudentServiceBean{change=1, rebuild=0,
     * dropout=2}.
     */
    @Override
    public String toString() {
        return "StudentServiceBean{" +
                "change=" + change +
                ", rebuild=" + rebuild +
                ", dropout=" + dropout +
                '}';
    }
}
