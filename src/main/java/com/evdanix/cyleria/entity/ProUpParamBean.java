package com.evdanix.cyleria.entity;

/**
 * Promotion settings of a class: the promotion shown when the class is open (openProPu, text) and\nwhether one is shown when it is not (noOpenProPu "1").
 */
public class ProUpParamBean {

    private String openProPu;
    private String noOpenProPu;

    public String getOpenProPu() {
        return openProPu;
    }

    public void setOpenProPu(String openProPu) {
        this.openProPu = openProPu;
    }

    public String getNoOpenProPu() {
        return noOpenProPu;
    }

    public void setNoOpenProPu(String noOpenProPu) {
        this.noOpenProPu = noOpenProPu;
    }
}
