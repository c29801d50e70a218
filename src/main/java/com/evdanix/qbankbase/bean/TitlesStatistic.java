package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/** The answer statistics of a paper: its groups (T, mostly TitleGroup) with the user's answers, under the server's key "as". */
public class TitlesStatistic<T> implements Serializable {

    private List<T> as;

    public List<T> getAs() {
        return as;
    }

    public void setAs(List<T> as) {
        this.as = as;
    }
}
