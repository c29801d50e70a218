package com.evdanix.community.entity;

/**
 * One entry of a community "more" menu: its icon and its label (the screens tell entries apart by
 * the label).
 */
public class MoreFunctionBean {
    private int iconRes;
    private String label;

    public MoreFunctionBean(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
