package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** The years that hold exam points. */
public class ListYearVo implements Serializable {

    /** a year (a): -1 stands for all years */
    public static class Year implements Serializable {
        private int a;

        public Year(int a) {
            this.a = a;
        }

        public int getA() {
            return a;
        }
    }
}
