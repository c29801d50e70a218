package com.evdanix.cet.entity;

import java.util.Objects;

/**
 * One special topic of the home grid (learn-app getEnItems): its id, name, icon and the target
 * ("from") that decides where a tap goes. Equal when all fields are, so the home page can tell
 * whether a new list differs from the one shown.
 */
public class HomeZhuanXiangInfo {
    private int id;
    private String name;
    private String iconUrl;
    private String target;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeZhuanXiangInfo)) return false;
        HomeZhuanXiangInfo that = (HomeZhuanXiangInfo) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(iconUrl, that.iconUrl)
                && Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, iconUrl, target);
    }
}
