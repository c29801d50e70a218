/*
 * Wraps a single list, as, of TikuSecondDetailInfo items for a second-level question set; the list
 * stays null until setAs is called.
 */
package com.evdanix.cet.entity;

import java.util.ArrayList;

//题库二级试题
public class TikuSecondInfo {
    private ArrayList<TikuSecondDetailInfo> as;

    public ArrayList<TikuSecondDetailInfo> getAs() {
        return as;
    }

    public void setAs(ArrayList<TikuSecondDetailInfo> as) {
        this.as = as;
    }
}
