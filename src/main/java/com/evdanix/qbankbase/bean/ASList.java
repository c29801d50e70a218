package com.evdanix.qbankbase.bean;

import java.util.List;

/** A list reply of the old question bank: its rows under "as". */
public class ASList<T> {
    private List<T> as;

    public List<T> getAs() {
        return as;
    }
}
