/*
 * Holds two counts for one day; the number answered is their sum, for example 7 right and 3 wrong
 * give 10.
 */
package com.evdanix.cet.entity;

/**
 * 某天做题数：答对和答错的题数
 */
public class SomedayDoTiNum {

    private int rightNum;
    private int errorNum;

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

}
