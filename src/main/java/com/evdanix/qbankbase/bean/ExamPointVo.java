package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** An exam point of the exam-point practice: a its id, b its name. */
public class ExamPointVo implements Serializable {
    private long a;
    private String b;

    public long getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
