/*
 * Wraps a list of OpenLive entries as livings; the list stays null until setLivings supplies one.
 */
package com.lanlevio.base.pojo.entity.business.openLive;

import java.util.ArrayList;

public class LivingArrys {

    private ArrayList<OpenLive> livings;

    public ArrayList<OpenLive> getLivings() {
        return livings;
    }

    public void setLivings(ArrayList<OpenLive> livings) {
        this.livings = livings;
    }
}
