package com.evdanix.cet.entity;

import java.util.Objects;

/**
 * A home-grid entry made on the device rather than sent by the server (real papers, mock exam): a
 * drawable icon and a name. Equal when both are.
 */
public class MainPageFakeSpecial {
    private final int iconResId;
    private final String name;

    public MainPageFakeSpecial(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MainPageFakeSpecial)) return false;
        MainPageFakeSpecial that = (MainPageFakeSpecial) o;
        return iconResId == that.iconResId && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iconResId, name);
    }
}
